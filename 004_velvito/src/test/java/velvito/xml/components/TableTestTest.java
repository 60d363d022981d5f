package velvito.xml.components;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.DIC;
import velvito.ToolButton;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

public class TableTestTest {
	static {
		DIC.l = 1; // before Location's defaults are made, as VelviTo.main does (LogInOutTest relies on them)
	}

	/** the toolbar and status bar buttons the components use, without a frame */
	public static void bars() {
		// The components reach these static buttons. Fresh ones for each test keep state from
		// another test out.
		VelviToToolBar.okButton = new JButton();
		VelviToToolBar.solutionButton = new ToolButton();
		VelviToStatusBar.messageLabel = new JButton();
	}

	public static Element element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	public static String demo(String file) {
		return TableTestTest.class.getResource("/Documentation/Demo/" + file).toString();
	}

	public static int score() {
		String s = VelviToPointButton.getScores().getAttribute("SCORE");
		// An empty SCORE counts as 0.
		return s.isEmpty() ? 0 : Integer.parseInt(s);
	}

	/** runs an answer on the event thread as the OK button does, closing the (modal) result dialogs */
	public static void answer(Runnable check) throws Exception {
		// A FutureTask keeps what check throws, so get rethrows it on the test thread, wrapped in
		// an ExecutionException.
		FutureTask<Void> task = new FutureTask<Void>(check, null);
		SwingUtilities.invokeLater(task);
		// This waits up to 400 x 50 ms, 20 s. A modal result dialog would hold check until it is
		// hidden.
		for (int i = 0; i < 400 && !task.isDone(); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					w.setVisible(false);
			Thread.sleep(50);
		}
		task.get();
	}

	@Test
	void rightAnswerGainsTheBonusWrongOneLosesTheMalus() throws Exception {
		bars();
		TableTest test = new TableTest();
		test.init(element("<response_extension><param name='matrix' value='" + demo("Series/Product.xml") + "'/>"
				+ "<param name='matrix' value='" + demo("Series/Determinant.xml") + "'/></response_extension>"));
		// The tables come in the order of the matrix parameters.
		TableOfValues product = test.table[0], det = test.table[1];
		assertEquals("4", product.X[0][0].getText()); // given, not editable
		assertFalse(product.X[0][0].isEditable());
		product.X[0][1].setText("6");
		product.X[1][0].setText("10");
		product.X[1][1].setText("12");
		det.X[0][0].setText("2"); // wrong sign
		int before = score();
		answer(test::checkAnswer);
		assertEquals(before - 1, score()); // malus of Product.xml
		det.X[0][0].setText("-2,0"); // a decimal comma counts
		answer(test::checkAnswer);
		assertEquals(before - 1 + 3, score()); // its bonus
	}
}

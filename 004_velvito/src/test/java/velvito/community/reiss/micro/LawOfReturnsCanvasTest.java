/*
 * Runs a law of returns canvas from its parameters through its answer sections, using the shown
 * solution each time, then clicks the average return points in the lower diagram and checks that
 * the canvas records them and moves on to the marginal returns.
 */
package velvito.community.reiss.micro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import velvito.DIC;
import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.Items;
import velvito.utilities.MessageWindow;

class LawOfReturnsCanvasTest {

	@Test
	void averageReturnPointsClickedInTheLowerDiagramLeadOnToTheMarginalReturns() throws Exception {
		// The canvas reaches the toolbar buttons and status labels through these static fields, so
		// they are filled in before it is built.
		VelviToToolBar.okButton = new JButton();
		VelviToToolBar.repaintButton = VelviToToolBar.parameterButton = new ToolButton();
		VelviToToolBar.solutionButton = new ToolButton();
		VelviToStatusBar.messageLabel = VelviToStatusBar.helpinfoLabel = new JButton();
		LawOfReturnsCanvas c = new LawOfReturnsCanvas();
		int l = DIC.l;
		DIC.l = 1; // its table loads velvito.Location, whose defaults take the language VelviTo's main sets first
		c.init(Items.element("<response_extension class='velvito.community.reiss.micro.LawOfReturnsCanvas'>"
				+ "<param name='p' value='1'/><param name='x_00' value='0'/><param name='x_01' value='-2'/>"
				+ "<param name='x_02' value='8'/><param name='x_max' value='10'/></response_extension>"));
		// The language value is restored once init has loaded the table.
		DIC.l = l;
		new JPanel(new BorderLayout()).add(c);
		c.begin();
		c.checkAnswer(); // the note, then the E column
		for (int section = 1; section <= 4; section++) {
			// Four rounds of showing the solution and checking it move the canvas through the
			// first answer sections.
			c.showSolution();
			c.checkAnswer();
		}
		Component paintPanel = c.getComponent(1);
		paintPanel.paint(new BufferedImage(600, 480, BufferedImage.TYPE_INT_RGB).getGraphics());
		// the lower diagram: x 0..6 to pixels 10..590, y 0..3 to pixels 470..250
		double[] point = {c.table.x[2][0], c.table.x[2][2]};
		// Converts table values to pixels in the lower diagram, 580/6 px per x unit and 220/3 px
		// per y unit; x = 3, y = 1.5 gives pixel (300, 360).
		int X = (int) Math.round(10 + 580 / 6. * point[0]), Y = (int) Math.round(470 - 220 / 3. * point[1]);
		paintPanel.dispatchEvent(new MouseEvent(paintPanel, MouseEvent.MOUSE_CLICKED, 0, 0, X, Y, 1, false));
		// The point clicked for row 2 is stored as that row's point to plot.
		assertArrayEquals(point, c.PointsToPlot[2], 1e-9);
		for (int i = 0; i < c.table.x.length; i++) { // the other average returns, then on to the marginal returns
			X = (int) Math.round(10 + 580 / 6. * c.table.x[i][0]);
			Y = (int) Math.round(470 - 220 / 3. * c.table.x[i][2]);
			// Row 2 is skipped because it has already been clicked.
			if (i != 2) paintPanel.dispatchEvent(new MouseEvent(paintPanel, MouseEvent.MOUSE_CLICKED, 0, 0, X, Y, 1, false));
		}
		// Once every row's point has been clicked, the canvas is at section 6.
		assertEquals(6, c.section);
		c.checkAnswer(); // the average return curve
		c.checkAnswer(); // the marginal return curve
		assertEquals(9, c.section);
		// Checking opens message windows, which are disposed so that none stay open after the
		// test.
		for (Window w : Window.getWindows())
			if (w instanceof MessageWindow) w.dispose();
	}
}

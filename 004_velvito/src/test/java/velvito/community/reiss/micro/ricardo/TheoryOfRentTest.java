/*
 * Walks the rent table: its cells sit in the control panel, and OK enables column 1 in section 1.
 * A click on the component enables column 2 in section 2, and the right averages typed into column
 * 2 let OK move on to section 3.
 */
package velvito.community.reiss.micro.ricardo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.Items;
import velvito.utilities.MessageWindow;

class TheoryOfRentTest {

	@Test
	void okOpensTheFirstColumnOfTheTableAClickTheSecondAndRightAveragesTheThird() throws Exception {
		VelviToToolBar.okButton = new JButton();
		VelviToStatusBar.messageLabel = new JButton();
		TheoryOfRent rent = new TheoryOfRent();
		rent.init(Items.element("<response_extension class='velvito.community.reiss.micro.ricardo.TheoryOfRent'/>"));
		rent.begin();
		assertTrue(rent.getControlJPanel().isAncestorOf(rent.cells[1][0]));
		VelviToToolBar.okButton.doClick();
		assertEquals(1, rent.section);
		assertTrue(rent.cells[1][1].isEnabled());
		rent.dispatchEvent(new MouseEvent(rent, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertEquals(2, rent.section);
		assertTrue(rent.cells[1][2].isEnabled());
		for (int i = 1; i < rent.cells.length; i++) {
			// Row i holds x = i + 1, so row 1 gets 2·2 - 12·2 = -20, written as Double.toString of
			// the value.
			double x = i + 1; // f(x) = x^3 - 12 x^2, its average x^2 - 12 x
			rent.cells[i][2].setText("" + (x * x - 12 * x));
		}
		VelviToToolBar.okButton.doClick();
		assertEquals(3, rent.section);
		// Message windows left open by the checks are disposed.
		for (Window w : Window.getWindows())
			if (w instanceof MessageWindow) w.dispose();
	}
}

/*
 * Steps a Gossen table of interpersonal comparison through its columns: OK enables the first, a
 * click on the component the second, and OK with the second column filled in enables the third.
 */
package velvito.community.reiss.micro.gossen;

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

class InterpersonalTest {

	@Test
	void okOpensTheFirstColumnAndAClickTheSecondWhichIsChecked() throws Exception {
		VelviToToolBar.okButton = new JButton();
		VelviToStatusBar.messageLabel = new JButton();
		Interpersonal gossen = new Interpersonal();
		gossen.init(Items.element("<response_extension class='velvito.community.reiss.micro.gossen.Interpersonal'/>"));
		gossen.begin();
		VelviToToolBar.okButton.doClick();
		assertTrue(gossen.cells[1][1].isEnabled());
		// The click lands near the corner at (5, 5); the test checks only that it enables column
		// 2.
		gossen.dispatchEvent(new MouseEvent(gossen, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertTrue(gossen.cells[1][2].isEnabled());
		// Every row of column 2 gets "0", the answer the OK below is expected to accept.
		for (int i = 1; i < gossen.cells.length; i++)
			gossen.cells[i][2].setText("0");
		VelviToToolBar.okButton.doClick(); // the second column checked: right
		assertTrue(gossen.cells[1][3].isEnabled());
		// Message windows opened by the checks are disposed.
		for (Window w : Window.getWindows())
			if (w instanceof MessageWindow) w.dispose();
	}
}

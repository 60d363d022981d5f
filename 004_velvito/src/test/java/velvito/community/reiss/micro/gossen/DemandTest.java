/*
 * Runs the Gossen demand exercise through its sections with the toolbar's OK and solution buttons.
 * The price column must parse to finite numbers, the solution must fill the x1 column, and typed
 * answers move on to section 5. There each solution click plots the next table point, and section
 * 7 plots the last column's points in the second diagram.
 */
package velvito.community.reiss.micro.gossen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.Items;
import velvito.utilities.MessageWindow;

class DemandTest {

	@Test
	void tablesPricesAreFiniteAndTheSolutionButtonShowsEachStepsSolution() throws Exception {
		VelviToToolBar.okButton = new JButton();
		VelviToToolBar.repaintButton = new ToolButton();
		VelviToToolBar.solutionButton = VelviToToolBar.gridButton = new ToolButton();
		VelviToStatusBar.messageLabel = VelviToStatusBar.helpinfoLabel = new JButton();
		Demand demand = new Demand();
		demand.init(Items.element("<response_extension class='velvito.community.reiss.micro.gossen.Demand'/>"));
		// Column 1 of each row is parsed as a double; a text that is not a number throws before
		// the assertion runs.
		for (int i = 0; i < demand.CC.length; i++)
			assertTrue(Double.isFinite(Double.parseDouble(demand.CC[i][1].getText())), "price of row " + i);
		new JPanel(new BorderLayout()).add(demand);
		demand.begin();
		VelviToToolBar.okButton.doClick(); // the task's message, then the x1 column
		VelviToToolBar.solutionButton.doClick(); // fills the column, and the section takes it
		// String concatenation uses Double.toString, so the cell must hold exactly that text of √2
		// · 0.5 · 2.
		assertEquals("" + Math.sqrt(2) * 0.5 * 2, demand.CC[2][2].getText());
		assertTrue(demand.CC[1][3].isEnabled());
		// Row i gets √2 / i, so row 1 gets √2, the value plotted for it below; row 0 is left as it
		// is.
		for (int i = 1; i < demand.CC.length; i++)
			demand.CC[i][3].setText("" + Math.sqrt(2) / i);
		VelviToToolBar.okButton.doClick(); // section 5: the table's points, one by one
		// Bounds and one paint give the diagrams their size before points are plotted.
		demand.setBounds(0, 0, 400, 400);
		demand.paint(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
		// One solution click per table row, so each row's point is plotted.
		for (int i = 0; i < demand.CC.length; i++)
			VelviToToolBar.solutionButton.doClick();
		assertArrayEquals(new double[] {3, Math.sqrt(2) * 0.5}, demand.PointsToPlot1[1], 1e-9);
		VelviToToolBar.okButton.doClick(); // section 7: the points of the last column, in the second diagram
		VelviToToolBar.solutionButton.doClick();
		assertArrayEquals(new double[] {3, Math.sqrt(2)}, demand.PointsToPlot[1], 1e-9);
		// Message windows left open by the exercise are closed.
		for (Window w : Window.getWindows())
			if (w instanceof MessageWindow) w.dispose();
	}
}

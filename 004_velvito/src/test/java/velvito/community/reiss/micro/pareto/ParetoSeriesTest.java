/*
 * Opens a Pareto series exercise and asks for its result as the QTI page would, which acts as OK
 * and marks the first pair. It then clicks a point and checks that the point was plotted and that
 * the step counter moved to 1.
 */
package velvito.community.reiss.micro.pareto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.Items;

class ParetoSeriesTest {

	@Test
	void okMarksThePairAndAClickOnItsPointPlotsIt() throws Exception {
		VelviToToolBar.okButton = new JButton();
		VelviToToolBar.solutionButton = VelviToToolBar.gridButton = new ToolButton();
		VelviToStatusBar.messageLabel = new JButton();
		ParetoSeries p = new ParetoSeries();
		p.init(Items.element("<response_extension class='velvito.community.reiss.micro.pareto.ParetoSeries'/>"));
		new JPanel(new BorderLayout()).add(p);
		p.begin();
		p.setBounds(0, 0, 410, 410); // bread and wine 0..2 on 390 pixels from (10, 400)
		p.paint(new BufferedImage(410, 410, BufferedImage.TYPE_INT_RGB).getGraphics());
		p.getResult(); // OK, as the QTI page asks for the result
		assertEquals(1, p.section);
		// One unit is 390/2 = 195 pixels, so 1.6 is X = 10 + 312 = 322 and 0.7 is Y = 400 - 136.5
		// = 263.5, sent as 263.
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, 322, 263, 1, false)); // (1.6, 0.7)
		// No tolerance is given, so the click must map back to exactly 1.6 and 0.7.
		assertArrayEquals(new double[] {1.6, 0.7}, p.PointsToPlot[0]);
		assertEquals(1, p.step);
	}
}

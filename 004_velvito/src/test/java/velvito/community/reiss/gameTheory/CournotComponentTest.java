package velvito.community.reiss.gameTheory;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static velvito.community.reiss.chaos.ChaosCanvasTest.drawnAt;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import velvito.community.reiss.chaos.ChaosCanvasTest;

class CournotComponentTest {

	@Test
	void equilibriumLinesMeetWhereTheReactionLinesCross() throws Exception {
		CournotComponent c = new CournotComponent();
		// A = 1.2, k = 0.2 and b = 0.5 give (1.2 - 0.2) / 2.5 = 0.4.
		BufferedImage image = ChaosCanvasTest.paint(c, "<response_extension class='velvito.community.reiss.gameTheory.CournotComponent'>"
				+ "<param name='A' value='1.2'/><param name='b' value='0.5'/><param name='k' value='0.2'/>"
				+ "<param name='nrIter' value='0'/></response_extension>");
		// reaction lines x2 = (A - k - b x1) / 2 and x1 = (A - k - b x2) / 2 cross at (A - k) / (2 + b) = 0.4
		assertTrue(drawnAt(image, c.G, Color.red, 0.4, 0.4));
		// Both reaction lines pass through the equilibrium.
		assertTrue(drawnAt(image, c.G, Color.blue, 0.4, 0.4));
		assertTrue(drawnAt(image, c.G, Color.lightGray, 0.4, 0.2)); // the equilibrium's vertical line
		assertTrue(drawnAt(image, c.G, Color.lightGray, 0.2, 0.4)); // and its horizontal one
		// The grey lines lie only at 0.4, so (0.5, 0.2) stays clear.
		assertTrue(!drawnAt(image, c.G, Color.lightGray, 0.5, 0.2));
	}
}

/*
 * Builds an EquiPricesCanvas with only a task text and checks that a point y = AA x / (C - B x) of
 * its contract curve makes both consumers' marginal rates of substitution equal.
 */
package velvito.community.reiss.micro.edgeworth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.community.reiss.Items;

import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

class EquiPricesCanvasTest {

	@Test
	void contractCurvePointEqualsBothMarginalRatesOfSubstitution() throws Exception {
		Element e = Items.element("<response_extension class='velvito.community.reiss.micro.edgeworth.EquiPricesCanvas'>"
				+ "<material><mat_extension>Find the prices.</mat_extension></material></response_extension>");
		VelviToStatusBar.messageLabel = new ToolButton("");
		VelviToToolBar.repaintButton = VelviToToolBar.gridButton = VelviToToolBar.parameterButton = new ToolButton("");
		EquiPricesCanvas c = new EquiPricesCanvas();
		c.init(e);
		// At x = 2 the equality y/2 = (3/7)(6 - y)/5 gives 41y = 36, so y = 36/41, which is
		// 1.8/2.05.
		double x = 2, y = c.AA * x / (c.C - c.B * x);
		// Cobb-Douglas a = {{.5,.5},{.3,.7}}, total endowment (7, 6)
		assertEquals(0.5 / 0.5 * y / x, 0.3 / 0.7 * (6 - y) / (7 - x), 1e-12);
		assertEquals(1.8 / 2.05, y, 1e-12);
	}
}

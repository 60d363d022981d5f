/*
 * Builds a cost and revenue item from inline parameters, paints it once and checks the two
 * quantities where marginal cost equals the price of 1, which painting leaves in Opt_x1 and
 * Opt_x2.
 */
package velvito.community.reiss.micro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.community.reiss.Items;

import velvito.DIC;

class CostRevenueFunctionTest {

	static final String ITEM = "<response_extension class='velvito.community.reiss.micro.CostRevenueFunction'>"
			+ "<param name='Size_0' value='0|0|5|5'/><param name='Size_1' value='0|-1|5|3'/>"
			+ "<param name='a_0' value='0.2'/><param name='a_1' value='1.2'/><param name='a_2' value='-0.6'/>"
			+ "<param name='a_3' value='0.1'/><param name='p_0' value='0'/><param name='p_1' value='1'/>"
			+ "<param name='p_2' value='0'/><param name='p_3' value='0'/></response_extension>";

	@Test
	void profitIsLargestWhereMarginalCostRisesToThePrice() throws Exception {
		Element e = Items.element(ITEM);
		CostRevenueFunction c = new CostRevenueFunction();
		// The language index is saved and restored around init, so the change does not carry over
		// into other tests.
		int l = DIC.l;
		DIC.l = 1; // its table loads velvito.Location, whose defaults take the language VelviTo's main sets first
		c.init(e);
		DIC.l = l;
		(c.paintPanel = new JPanel()).setBounds(0, 0, 400, 400);
		c.paintThePanel(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
		// C'(x) = 1.2 - 1.2 x + 0.3 x^2 = 1 at x = 2 -+ sqrt(10/3); the larger one is the maximum
		assertEquals(2 + Math.sqrt(10. / 3), c.Opt_x1, 1e-9);
		// The comment's equation becomes x^2 - 4x + 2/3 = 0, with roots about 3.826 and 0.174; the
		// larger is expected in Opt_x1.
		assertEquals(2 - Math.sqrt(10. / 3), c.Opt_x2, 1e-9);
	}
}

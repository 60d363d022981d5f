/*
 * Runs the price steps of CESTatonnement on a two-good exchange economy whose rho values near zero
 * bring the CES utilities close to Cobb-Douglas, and checks the prices it settles at.
 */
package velvito.community.reiss.micro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.community.reiss.Items;

import velvito.VelviToStatusBar;

class CESTatonnementTest {

	static final String ITEM = "<response_extension class='velvito.community.reiss.micro.CESTatonnement'>"
			+ "<param name='a1' value='0.3'/><param name='a2' value='0.7'/>"
			+ "<param name='w11' value='4'/><param name='w12' value='1'/><param name='w21' value='1'/><param name='w22' value='2'/>"
			+ "<param name='rho1' value='0.000001'/><param name='rho2' value='0.000001'/>"
			+ "<param name='p1' value='1'/><param name='p2' value='0.5'/></response_extension>";

	@Test
	void stepsReachTheCobbDouglasEquilibriumPrices() throws Exception {
		Element e = Items.element(ITEM);
		VelviToStatusBar.messageLabel = new JButton();
		CESTatonnement t = new CESTatonnement();
		t.init(e);
		assertEquals(2.0, t.supply[1][1]); // the lesson's endowment, not the default
		// 3000 steps from the lesson's start p2 = 0.5; the target 3.1 / 1.7 is about 1.8235, to be
		// met within 0.001, while price[0] stays at 1.
		for (int i = 0; i < 3000; i++)
			t.setValues(); // OK with "Iter." ticked: one price step
		// good 1 clears when 0.3 (4 + p) + 0.7 (1 + 2 p) = 5, i.e. p = 3.1 / 1.7
		assertEquals(1.0, t.price[0]);
		assertEquals(3.1 / 1.7, t.price[1], 1e-3);
	}
}

/*
 * Loads a CES isoquant item, paints it into an image and checks that red pixels lie where the
 * test's formula puts the isoquant, and not on a point of higher utility. A second test opens the
 * parameter dialog and checks that a value typed into the CES tab reaches the component's Values
 * array.
 */
package velvito.community.reiss.micro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.Items;

class CesIsoquantMapTest {

	/**
	 * The series holds the numbers whose isoquant the formula in the first test describes; both
	 * axes run from 0 to 4.
	 */
	static final String ITEM = "<response_extension class='velvito.community.reiss.micro.CesIsoquantMap'>"
			+ "<param name='type' value='CES'/><param name='titel' value='u = 1'/><param name='xlabel' value='x1'/><param name='ylabel' value='x2'/><param name='series' value='1|0.5|0.5|0.5'/><param name='x_min' value='0'/><param name='x_max' value='4'/>"
			+ "<param name='y_min' value='0'/><param name='y_max' value='4'/></response_extension>";

	@Test
	void isoquantOfUtilityOneRunsThroughItsPoints() throws Exception {
		Element e = Items.element(ITEM);
		CesIsoquantMap c = new CesIsoquantMap();
		c.init(e);
		c.paintPanel = new javax.swing.JPanel();
		// On 420 pixels with a 10-pixel margin on each side, 0..4 spans 400 pixels, so one unit is
		// 100 pixels; x = 1 gives y = (2 - 1)^2 = 1 and the pixel (110, 310).
		c.paintPanel.setBounds(0, 0, 420, 420);
		BufferedImage image = new BufferedImage(420, 420, BufferedImage.TYPE_INT_RGB);
		c.paintThePanel(image.getGraphics());
		// (0.5 x^0.5 + 0.5 y^0.5)^2 = 1: y = (2 - x^0.5)^2; pixels: X = 10 + 100 x, Y = 410 - 100 y
		for (double x : new double[] {0.25, 1, 2, 3})
			assertTrue(red(image, 10 + 100 * x, 410 - 100 * Math.pow(2 - Math.sqrt(x), 2)), "x = " + x);
		// At (2, 2) utility is (0.5·√2 + 0.5·√2)^2 = 2, so pixel (210, 210) lies off the curve for
		// 1.
		assertTrue(!red(image, 10 + 100 * 2, 410 - 100 * 2), "(2,2) has utility 2");
	}

	/**
	 * Searches a 5 by 5 square around the rounded pixel, so a curve drawn a pixel or two away from
	 * the exact point still counts.
	 */
	static boolean red(BufferedImage image, double X, double Y) {
		for (int i = -2; i <= 2; i++)
			for (int j = -2; j <= 2; j++)
				if (image.getRGB((int) Math.round(X) + i, (int) Math.round(Y) + j) == Color.red.getRGB())
					return true;
		return false;
	}

	@Test
	void theCesTabsRhoReachesTheIsoquants() throws Exception {
		VelviToToolBar.okButton = new JButton();
		VelviToToolBar.parameterButton = new ToolButton();
		VelviToStatusBar.messageLabel = new JButton();
		CesIsoquantMap c = new CesIsoquantMap();
		c.init(Items.element(ITEM));
		// A parent panel is given so the component sits in a container when begin runs.
		new JPanel().add(c);
		c.begin();
		c.setParameter(); // the dialog opens on the CES tab
		// Field [0][3][0] is the one whose value the assertion reads back as Values[0][3], the rho
		// of the test's name.
		c.valueField[0][3][0].setText("-2");
		c.setValues();
		assertEquals(-2, c.Values[0][3]);
	}
}

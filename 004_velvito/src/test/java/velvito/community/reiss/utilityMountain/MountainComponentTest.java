/*
 * Builds a utility mountain of type 4 and checks its mesh: the number of grid vertices, the
 * highest grid point, and that every contour vertex lies on the surface function F.
 */
package velvito.community.reiss.utilityMountain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.community.reiss.Items;

class MountainComponentTest {

	static final String ITEM = "<response_extension class='velvito.community.reiss.utilityMountain.MountainComponent'>"
			+ "<param name='typ' value='4'/><param name='Parameter' value='0.5'/><param name='Parameter' value='0.4'/>"
			+ "<param name='Parameter' value='2.718281828459'/><param name='Utility' value='0'/><param name='Utility' value='0.5'/>"
			+ "</response_extension>";

	@Test
	void logCobbDouglasMountainHasItsGridHeightAndContours() throws Exception {
		Element e = Items.element(ITEM);
		MountainComponent c = new MountainComponent();
		c.init(e);
		// The parameters repeat the item's three, with Math.E for the last.
		c.selectMountain(4, new double[] {0.5, 0.4, Math.E}, 70, 30, 7);
		// The mountain is the second child of the component's first child; con[2 * nPartiellX] is
		// read as the index where contour vertices begin, 4 + 2 · 11 · 51 = 1126.
		Mountain m = (Mountain) ((Container) c.getComponent(0)).getComponent(1);
		// 4 axis points, then 11 lines of 51 points along x and 11 along y; the contours follow
		assertEquals(4 + 2 * 11 * 51, m.con[2 * m.nPartiellX]);
		// vert holds x, y and z for each vertex, so index 3i + 2 is a height; the four axis points
		// are skipped.
		float top = 0;
		for (int i = 4; i < m.con[2 * m.nPartiellX]; i++)
			top = Math.max(top, m.vert[3 * i + 2]);
		// ln 2 is about 0.693.
		assertEquals(Math.log(2), top, 1e-6); // u(2, 2) = 0.5 ln 2 + 0.5 ln 2
		// One label position per Utility param, two here.
		assertEquals(2, m.uLabPos.length);
		// Each contour vertex's height must match F at its x and y to within 1e-4.
		for (int i = m.con[2 * m.nPartiellX]; i < m.nvert; i++)
			assertEquals(m.vert[3 * i + 2], m.F(m.vert[3 * i], m.vert[3 * i + 1]), 1e-4);
	}
}

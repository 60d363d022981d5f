/*
 * Paints PaintComponent into a 300×200 image. It checks, column by column, that the curve of 2 +
 * 0.1x² shows green pixels where the component's own screen-to-Cartesian mapping places the curve,
 * and that nothing green appears above the area.
 */
package velvito.xml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class PaintComponentTest {

	static final String PARAMS = "<response_extension class='velvito.xml.PaintComponent'>"
			+ "<param name='area' value='white|-10|-10|-1|10'/>"
			+ "<param name='xaxis' value='red|-10|-1|0|x|4|2|1|1|1|0.1'/>"
			+ "<param name='yaxis' value='blue|-1|-10|10|y|2|2|1|1|1|0.1'/>"
			+ "<param name='polynomial' value='#00c000|2|0|0.1'/>"
			+ "</response_extension>";

	/**
	 * Mirrors the polynomial param, whose coefficients 2, 0 and 0.1 run from the lowest degree up.
	 */
	static double p(double x) { return 2 + 0.1 * x * x; }

	@Test
	void polynomialRunsThroughThePixelsOfTheMapping() throws Exception {
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(PARAMS.getBytes("UTF-8"))).getDocumentElement();
		PaintComponent pc = new PaintComponent();
		pc.init(e);
		pc.setBounds(0, 0, 300, 200);
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		pc.paint(image.getGraphics());

		int green = new Color(0x00c000).getRGB(), columns = 0;
		// Each column from 11 to 290 is mapped back to its x value.
		for (int X = 11; X <= 290; X++) {
			double x = pc.graphics.ScreenToCart(new int[] {X, 0})[0];
			// The curve leaves the area above y = 10 when |x| > √80 ≈ 8.94, so those columns are
			// skipped.
			if (p(x) > 10)
				continue; // above the drawing area
			columns++;
			boolean hit = false;
			for (int Y = 0; Y < 200; Y++)
				if (image.getRGB(X, Y) == green)
					hit |= Math.abs(pc.graphics.ScreenToCart(new int[] {X, Y})[1] - p(x)) <= pc.graphics.pixelYLength();
			assertTrue(hit, "no curve pixel at x = " + x);
		}
		// At least 100 columns must have been checked, so an almost empty mapping cannot pass.
		assertTrue(columns > 100);
		for (int Y = 0; Y < 10; Y++) // nothing drawn above the area where p(-10) = 12
			assertTrue(image.getRGB(11, Y) != green);
	}
}

/*
 * Draws through VelviToGraphics onto a 200 x 100 off-screen image and checks the lit pixels
 * against worked world-to-pixel mappings for two viewports, a turned map, colour specs, a pole and
 * a grid.
 */
package velvito;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class VelviToGraphicsTest {

	final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
	final Graphics g = image.getGraphics();
	/** left: x,y in [-5,5]; right: x in [0,100], y in [0,1] */
	final VelviToGraphics G = new VelviToGraphics(g,
			new double[][] {{-5, -5, 5, 5}, {0, 0, 100, 1}},
			new int[][] {{10, 90, 90, 10}, {110, 90, 190, 10}});

	/** the one pixel that is lit; the image is cleared again */
	int[] litPixel() {
		// A second non-black pixel fails the test; the image is then painted black and the colour
		// reset to white, so each draw is checked alone.
		int[] found = null;
		for (int X = 0; X < image.getWidth(); X++)
			for (int Y = 0; Y < image.getHeight(); Y++)
				if (image.getRGB(X, Y) != Color.black.getRGB()) {
					assertEquals(null, found, "more than one pixel lit");
					found = new int[] {X, Y};
				}
		g.setColor(Color.black);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.white);
		return found;
	}

	@Test
	void worldPointToPixelAndBackInTwoViewports() {
		g.setColor(Color.white);
		G.DrawLine(2.5, -1.25, 2.5, -1.25);
		// Left viewport: X = 10 + (2.5 + 5) / 10 * 80 = 70, Y = 90 - (-1.25 + 5) / 10 * 80 = 60,
		// with y growing upwards.
		assertArrayEquals(new int[] {70, 60}, litPixel());
		assertArrayEquals(new double[] {2.5, -1.25}, G.ScreenToCart(new int[] {70, 60}), 1e-9);

		G.select(1);
		G.DrawLine(37.5, 0.75, 37.5, 0.75);
		int[] P = litPixel();
		// Right viewport: X = 110 + 37.5 * 0.8 = 140, Y = 90 - 0.75 * 80 = 30.
		assertArrayEquals(new int[] {140, 30}, P);
		assertArrayEquals(new double[] {37.5, 0.75}, G.ScreenToCart(P), 1e-9);

		G.select(0);
		assertArrayEquals(new double[] {-5, 5}, G.ScreenToCart(new int[] {10, 10}), 1e-9);
	}

	@Test
	void clickInATurnedMapGivesItsOwnCoordinates() {
		// the map of the second consumer in an Edgeworth box: turned by pi, origin moved to (4, 3)
		g.setColor(Color.white);
		// (1.5, 0.5) turned by pi is (-1.5, -0.5); moved by (4, 3) it becomes world (2.5, 2.5),
		// the pixel (70, 30).
		G.DrawLine(1.5, 0.5, 1.5, 0.5, Math.PI, 1.0, 4, 3);
		int[] P = litPixel();
		assertArrayEquals(new int[] {70, 30}, P);   // world (2.5, 2.5)
		assertArrayEquals(new double[] {1.5, 0.5}, G.ScreenToCart(P, Math.PI, 1.0, 4, 3), 1e-9);
	}

	/** the colours in the image, with the number of their pixels */
	java.util.Map<Integer, Integer> colours() {
		java.util.Map<Integer, Integer> m = new java.util.HashMap<>();
		for (int X = 0; X < image.getWidth(); X++)
			for (int Y = 0; Y < image.getHeight(); Y++)
				m.merge(image.getRGB(X, Y), 1, Integer::sum);
		return m;
	}

	@Test
	void specWithoutColourDrawsNothingAndColourNamesAreJavaColours() {
		G.DrawLine(new String[] {"", "-5", "-5", "5", "5"});
		G.plotPolynomial(new String[] {" ", "1", "2"});
		assertEquals(1, colours().size());
		G.DrawLine(new String[] {"magenta", "-5", "-5", "5", "5"});
		G.DrawLine(new String[] {"#0000ff", "-5", "5", "5", "-5"});
		assertEquals(java.util.Set.of(Color.black.getRGB(), Color.magenta.getRGB(), Color.blue.getRGB()), colours().keySet());
	}

	@Test
	void rationalFunctionIsNotJoinedAcrossItsPole() {
		// World x = 0 of the left viewport lies on pixel column 50; that column must stay black
		// while the curve still lights more than 50 pixels.
		G.plotRationalFunction(new double[] {1}, new double[] {0, 1}, Color.white);   // 1/x, pole at X = 50
		for (int Y = 0; Y < 100; Y++)
			assertEquals(Color.black.getRGB(), image.getRGB(50, Y));
		assertTrue(colours().get(Color.white.getRGB()) > 50);
	}

	@Test
	void gridsWithoutColourOrDistanceAreLeftOut() {
		// as CobbDouglasIndifference asks for it: only the coarse grid
		G.drawGrid(-5, -5, 5, 5, 1, .5, 0, 1, .5, 0, Color.white, null, null);
		// Eleven vertical and eleven horizontal lines at unit spacing, each 81 pixels long (10 to
		// 90), minus the 121 crossings counted twice.
		assertEquals(11 * 81 + 11 * 81 - 11 * 11, (int) colours().get(Color.white.getRGB()));
	}
}

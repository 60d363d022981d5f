package velvito.community.reiss.chaos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.DIC;
import velvito.ToolButton;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.Items;
import velvito.xml.XMLComponent;

/** Chaos canvases built from a lesson's response_extension as Response_extensionPanel does, painted off screen. */
public class ChaosCanvasTest {

	/** the component initialised from the element text and painted on a 400 x 300 image */
	public static BufferedImage paint(XMLComponent c, String extension) throws Exception {
		DIC.l = 1; // as VelviTo.main does before the lesson location is first used
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(extension.getBytes("UTF-8"))).getDocumentElement();
		c.init(e);
		c.setBounds(0, 0, 400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		return image;
	}

	/** whether a pixel of the colour lies within one pixel of the point (x, y) of the current viewport */
	public static boolean drawnAt(BufferedImage image, VelviToGraphics G, Color color, double x, double y) {
		double[] p0 = G.ScreenToCart(new int[] {0, 0}), p1 = G.ScreenToCart(new int[] {1, 1});
		int X = (int) Math.round((x - p0[0]) / (p1[0] - p0[0])), Y = (int) Math.round((y - p0[1]) / (p1[1] - p0[1]));
		for (int i = X - 1; i <= X + 1; i++)
			for (int j = Y - 1; j <= Y + 1; j++)
				if (image.getRGB(i, j) == color.getRGB())
					return true;
		return false;
	}

	@Test
	void logisticTimeSeriesFollowsTheOrbit() throws Exception {
		VelviToToolBar.repaintButton = new ToolButton("repaint"); // the frame's button, enabled by the canvas
		LogisticCanvas c = new LogisticCanvas();
		BufferedImage image = paint(c, "<response_extension class='velvito.community.reiss.chaos.LogisticCanvas'>"
				+ "<LogisticParams a='3.7' x0='0.3' nrIter='8' figureCheckboxFlag='5' cycleCheckboxFlag='0'/></response_extension>");
		double x = 0.3; // the time series (lower viewport, the last one selected) joins x(t+1) = 3.7 x(t) (1 - x(t))
		for (int t = 1; t < 8; t++) {
			x = 3.7 * x * (1 - x);
			assertTrue(drawnAt(image, c.G, Color.red, t, x), "x(" + t + ") = " + x);
		}
	}

	@Test
	void diffEquationsWithoutStartPointsStartAtTheDefaultPoint() throws Exception {
		VelviToToolBar.okButton = new ToolButton("");
		VelviToToolBar.repaintButton = VelviToToolBar.parameterButton = new ToolButton("");
		VelviToStatusBar.messageLabel = new ToolButton("");
		NonLinearDiffEquations c = new NonLinearDiffEquations();
		c.init(Items.element("<response_extension class='velvito.community.reiss.chaos.NonLinearDiffEquations'>"
				+ "<param name='nrIter' value='3'/><param name='nrHide' value='0'/><param name='yFac' value='0'/>"
				+ "<param name='zFac' value='1'/></response_extension>"));
		c.setBounds(0, 0, 400, 300);
		c.begin(); // the x-z plane from -10 to 10
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		assertTrue(drawnAt(image, c.G, Color.black, 5, 5)); // no coefficients: (5, 5, 5) stays
	}

	@Test
	void henonPointsAreTheIterates() throws Exception {
		HenonCanvas c = new HenonCanvas();
		BufferedImage image = paint(c, "<response_extension class='velvito.community.reiss.chaos.HenonCanvas'>"
				+ "<param name='a' value='1.4'/><param name='b' value='0.3'/><param name='x_0' value='0.5'/>"
				+ "<param name='y_0' value='0.2'/><param name='nrIter' value='1'/></response_extension>");
		// (x, y) -> (1 + y - a x^2, b x): (0.5, 0.2) -> (0.85, 0.15) -> (0.1385, 0.255)
		assertTrue(drawnAt(image, c.G, Color.black, 0.85, 0.15));
		assertTrue(drawnAt(image, c.G, Color.black, 0.1385, 0.255));
		assertTrue(!drawnAt(image, c.G, Color.black, 0.5, 0.2)); // the start point itself is not drawn
	}

	@Test
	void henonTableBesideTheMapAppliesAnEditedValue() throws Exception {
		VelviToToolBar.repaintButton = new ToolButton("repaint"); // the frame's buttons and label the page uses
		VelviToToolBar.parameterButton = new ToolButton("parameter");
		VelviToToolBar.okButton = new ToolButton("ok");
		VelviToStatusBar.messageLabel = new ToolButton("");
		HenonCanvas c = new HenonCanvas();
		paint(c, "<response_extension class='velvito.community.reiss.chaos.HenonCanvas'>"
				+ "<param name='a' value='1.4'/><param name='b' value='0.3'/><param name='x_0' value='0.5'/>"
				+ "<param name='y_0' value='0.2'/><param name='nrIter' value='1'/></response_extension>");
		JPanel page = new JPanel(new BorderLayout()); // Response_extensionPanel
		page.add("Center", c);
		SwingUtilities.invokeAndWait(c::begin);
		assertTrue(SwingUtilities.isDescendingFrom(c.table, page)); // the table is shown beside the map
		c.table.X[0][0].setText("1.0"); // the user types a = 1.0 and presses the repaint button
		VelviToToolBar.repaintButton.doClick();
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		// (0.5, 0.2) -> (1 + 0.2 - 1.0 * 0.25, 0.3 * 0.5) = (0.95, 0.15)
		assertTrue(drawnAt(image, c.G, Color.black, 0.95, 0.15));
	}
}

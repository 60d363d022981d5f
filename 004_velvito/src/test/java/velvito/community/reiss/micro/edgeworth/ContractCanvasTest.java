/*
 * Loads the CONTRACT item from the demo chapter on the classpath and presses OK to open the first
 * task. It then checks that a click outside consumer one's better set leaves the section at 1,
 * while a click inside it moves on to 2.
 */
package velvito.community.reiss.micro.edgeworth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.ToolButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

class ContractCanvasTest {

	/** the response_extension of a demo item of the chapter Microeconomics */
	static Element demoItem(String ident) throws Exception {
		// The ident is put into the XPath expression as is; the first matching response_extension
		// is returned, or null when none matches.
		return (Element) XPathFactory.newInstance().newXPath().evaluate("//item[@ident='" + ident + "']//response_extension",
				DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(ContractCanvasTest.class.getResource("/Documentation/Demo/Micro.oCnt").toString()),
				XPathConstants.NODE);
	}

	@Test
	void okShowsTheFirstTaskAndAClickInTheBetterSetOfConsumerOneSolvesIt() throws Exception {
		VelviToToolBar.okButton = new JButton();
		VelviToToolBar.solutionButton = VelviToToolBar.repaintButton = new ToolButton();
		VelviToStatusBar.messageLabel = VelviToStatusBar.helpinfoLabel = new JButton();
		ContractCanvas c = new ContractCanvas();
		c.init(demoItem("CONTRACT"));
		c.begin();
		Component plot = c.getComponent(1);
		plot.setSize(600, 400); // the box (5 x 5) is 380 pixels from (10, 390)
		// Painting once sets the component's scale before the clicks are mapped back to goods.
		plot.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
		VelviToToolBar.okButton.doClick();
		assertEquals(1, c.section);
		// One unit is 380/5 = 76 pixels, so (0.5, 0.5) is X = 10 + 38 = 48, Y = 390 - 38 = 352,
		// and (3, 3) below is 238, 162.
		plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0, 48, 352, 1, false)); // (0.5, 0.5): worse
		assertEquals(1, c.section);
		plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0, 238, 162, 1, false)); // (3, 3): better
		assertEquals(2, c.section);
	}
}

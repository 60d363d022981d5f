/*
 * Checks a graph exercise and the graph drawing. One test fills answer boxes in the demo network
 * and follows the score through checkAnswer; the other paints a two-node file onto an image.
 */
package velvito.orms.graph;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.xml.components.TableTestTest.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import velvito.xml.components.TableTestTest;

class GraphTestTest {

	@Test
	void labelsAreScoredOnOk() throws Exception {
		TableTestTest.bars();
		GraphTest test = new GraphTest();
		test.init(element("<response_extension><param name='xgmml' value='" + demo("Series/Network.xgmml") + "'/></response_extension>"));
		test.begin();
		Node t = (Node) test.graph.nodeVector.get(3);
		Edge at = (Edge) test.graph.edgeVector.get(3);
		assertNull(((Node) test.graph.nodeVector.get(0)).graphics.box); // only boxes are asked for
		t.graphics.box.setText("t");
		at.graphics.box.setText("8"); // the other edge into t
		int before = score();
		answer(test::checkAnswer);
		assertEquals(before - 1, score()); // malus of the file
		// The padded answer " 6 " is accepted, so surrounding spaces do not stop the bonus of 3
		// being added after the earlier malus of 1.
		at.graphics.box.setText(" 6 ");
		answer(test::checkAnswer);
		assertEquals(before - 1 + 3, score()); // its bonus
	}

	@Test
	void edgesJoinTheNodesTheirIdsName() throws Exception {
		File file = File.createTempFile("ids", ".xgmml");
		Files.writeString(file.toPath(), "<graph directed='0'>"
				+ "<node id='1' label='a'><graphics x='60' y='150' w='30' h='30'/></node>"
				+ "<node id='2' label='b'><graphics x='300' y='150' w='30' h='30'/></node>"
				+ "<edge source='1' target='2' label=''><graphics/></edge></graph>");
		Graph graph = new Graph(new JPanel(), file.toURI().toURL());
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		graph.paint(image.getGraphics());
		// The nodes sit at x 60 and x 300 on y 150, so x = (60 + 300) / 2 = 180 lies in the middle
		// of the edge that joins ids 1 and 2.
		assertEquals(Color.black.getRGB(), image.getRGB(180, 150)); // the line between a and b
		file.delete();
	}
}

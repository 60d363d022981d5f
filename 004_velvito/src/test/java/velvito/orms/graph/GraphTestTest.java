/*
 * Loads the demo network into GraphTest and fills the label boxes of node 3 and edge 3. It checks
 * that the score drops by the file's malus when the edge label is wrong and rises by its bonus
 * once the label is right.
 */
package velvito.orms.graph;

import static org.junit.jupiter.api.Assertions.*;
import static velvito.xml.components.TableTestTest.*;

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
		// Node 0 gets no label box.
		assertNull(((Node) test.graph.nodeVector.get(0)).graphics.box); // only boxes are asked for
		t.graphics.box.setText("t");
		at.graphics.box.setText("8"); // the other edge into t
		int before = score();
		answer(test::checkAnswer);
		assertEquals(before - 1, score()); // malus of the file
		// The spaces around 6 are ignored, since this answer earns the bonus.
		at.graphics.box.setText(" 6 ");
		answer(test::checkAnswer);
		assertEquals(before - 1 + 3, score()); // its bonus
	}
}

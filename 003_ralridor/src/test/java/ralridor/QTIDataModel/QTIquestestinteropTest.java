/*
 * Reads the sample test from the classpath into the QTI model and checks values deep in many
 * element kinds: choices, fill-in, numeric, slider, hotspot, grouped and extension responses,
 * response conditions, feedback and selection rules. It then writes the whole model back with
 * toXML and compares it with the original file as DOM trees. Before the comparison,
 * whitespace-only text nodes are stripped from both trees, so that layout differences do not
 * count.
 */
package ralridor.QTIDataModel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/** The QTI 1.2 data model reads the sample test into its classes and writes it back. */
class QTIquestestinteropTest {

  @Test
  void sampleTestReadsIntoTheModelAndWritesBackEquivalentXml() throws Exception {
    QTIquestestinterop qti = new QTIquestestinterop();
    qti.fromXML(getClass().getResourceAsStream("/qti-sample.xml"));

    QTIsection[] sections = qti.getAssessment().getSection();
    // The indices rely on the order of items in the sample's first section; each index is checked
    // for one kind of response.
    QTIitem[] items = sections[0].getItem();
    QTIpresentation choice = items[0].getPresentation();
    assertEquals("Madrid", choice.getResponse_lid()[0].getRender_choice().getResponse_label()[0].getMaterial()[0].getMattext()[0].getText());
    assertEquals("String", items[1].getPresentation().getResponse_str()[0].getRender_fib().getFibtype().string());
    assertEquals("Decimal", items[2].getPresentation().getResponse_num()[0].getNumtype().string());
    assertEquals("40", items[4].getPresentation().getResponse_lid()[0].getRender_slider().getUpperbound().string());
    // A hotspot label keeps its coordinates as its plain text, exactly as written.
    assertEquals("120,80,10,10", items[5].getPresentation().getResponse_lid()[0].getRender_hotspot().getResponse_label()[0].getText());
    assertEquals("map.png", items[5].getPresentation().getResponse_xy()[0].getRender_hotspot().getMaterial()[0].getMatimage()[0].getUri().string());
    assertEquals("X", items[6].getPresentation().getResponse_grp()[0].getRender_choice().getResponse_label()[0].getIdent().string());
    QTIresponse_extension extension = items[6].getPresentation().getResponse_extension()[0];
    assertEquals("velvito.community.reiss.chaos.MandelbrotCanvas", extension.getSclass().string());
    // The extension's content survives reading, so its DOM still has the param element as its
    // first child.
    assertEquals("param", extension.toDOM("response_extension").getDocumentElement().getFirstChild().getNodeName());

    QTIrespcondition[] conditions = items[0].getResprocessing()[0].getRespcondition();
    // Two not elements under one conditionvar are read into an array of length 2.
    assertEquals(2, conditions[1].getConditionvar().getNot().length);
    assertEquals("solution", conditions[1].getDisplayfeedback()[1].getFeedbacktype().string());
    assertEquals("Add", conditions[0].getSetvar()[0].getAction().string());
    QTIitemfeedback[] feedback = items[0].getItemfeedback();
    // Markup inside a mattext comes back as its text, not as child elements.
    assertEquals("<b>Madrid</b>", feedback[2].getSolution()[0].getSolutionmaterial()[0].getMaterial()[0].getMattext()[0].getText());
    assertEquals("It lies in the middle of the country.", feedback[3].getHint()[0].getHintmaterial()[0].getMaterial()[0].getMattext()[0].getText());
    assertEquals("Betis", items[1].getResprocessing()[0].getRespcondition()[0].getConditionvar().getOr()[0].getVarsubstring()[0].getText());

    QTIselection_ordering ordering = sections[1].getSelection_ordering();
    assertEquals("difficulty", ordering.getSelection()[0].getSelection_metadata().getMdname().string());
    assertEquals("2", ordering.getSelection()[0].getSelection_number().getText());
    assertEquals("Sequential", ordering.getOrder().getOrder_type().string());
    assertArrayEquals(new String[] { "hard" }, sections[1].getItem()[1].getItemmetadata().getMetadataValues());

    // Only layout whitespace is removed, so isEqualNode still compares element names, attributes
    // and all text that has content.
    Node original = withoutLayout(parse(getClass().getResourceAsStream("/qti-sample.xml")));
    Node written = withoutLayout(parse(new ByteArrayInputStream(qti.toXML("questestinterop", true).getBytes("UTF-8"))));
    assertTrue(original.isEqualNode(written));
  }

  private static Document parse(InputStream in) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
  }

  /** The element without the blank text that only lays out its children. */
  private static Node withoutLayout(Document document) {
    // The tree is walked in document order without recursion. next is computed before the current
    // node can be removed, because a removed node no longer has a sibling to step to.
    Node root = document.getDocumentElement();
    for (Node n = root; n != null; ) {
      Node next = n.getFirstChild() != null ? n.getFirstChild() : following(n, root);
      // A text node has no children, so its next node always comes from following.
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())
        n.getParentNode().removeChild(n);
      n = next;
    }
    return root;
  }

  /**
   * Climbs the ancestors until one has a next sibling. It stops at root, so the walk never leaves
   * the root element, and it returns null when the walk is done.
   */
  private static Node following(Node n, Node root) {
    for (; n != root; n = n.getParentNode())
      if (n.getNextSibling() != null)
        return n.getNextSibling();
    return null;
  }
}

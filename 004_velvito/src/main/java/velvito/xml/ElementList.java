package velvito.xml;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The elements of a node list (text, comments etc. left out).
 */
public class ElementList extends ArrayList<Element> {

    public ElementList(NodeList nodes) {
        this(nodes, null);
    }

    /** only the elements named tag (all if tag is null) */
    public ElementList(NodeList nodes, String tag) {
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE
                    && (tag == null || tag.equals(nodes.item(i).getNodeName()))) {
                add((Element) nodes.item(i));
            }
        }
    }

    public Element getElement(int i) {
        return get(i);
    }
}

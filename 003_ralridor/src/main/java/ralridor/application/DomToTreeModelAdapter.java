package ralridor.application;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A Swing TreeModel over a DOM: the root wraps the given node (usually the
 * Document); the children of a node are its child elements whose names are
 * listed (showFlag 0) or all its child elements (other showFlag).
 * Each tree node is an AdapterNode, labelled by its "ident" attribute.
 */
public class DomToTreeModelAdapter implements TreeModel {

    protected Node document;
    protected List names;
    protected int showFlag;
    /** attributes tried in turn for a node's label */
    protected String[] labelAttributes = { "ident" };

    public DomToTreeModelAdapter(Node document, String[] names, int showFlag) {
        this.document = document;
        this.names = Arrays.asList(names);
        this.showFlag = showFlag;
    }

    /** A DOM node as a tree node. */
    public class AdapterNode {
        private Node domNode;

        public AdapterNode(Node node) {
            domNode = node;
        }

        public Node getDomNode() {
            return domNode;
        }

        public String showNodeName() {
            return domNode.getNodeName();
        }

        /** the attribute's value, "" if absent */
        public String getAttribute(String name) {
            return domNode instanceof Element ? ((Element) domNode).getAttribute(name) : "";
        }

        /** the value of the i-th attribute, "" if absent */
        public String getAttribute(int i) {
            NamedNodeMap attributes = domNode.getAttributes();
            return attributes == null || i >= attributes.getLength() ? "" : attributes.item(i).getNodeValue();
        }

        /** the first non-empty label attribute, else the node name */
        public String toString() {
            for (int i = 0; i < labelAttributes.length; i++) {
                String label = getAttribute(labelAttributes[i]);
                if (label.length() > 0) {
                    return label;
                }
            }
            return domNode.getNodeName();
        }

        Vector children() {
            Vector children = new Vector();
            for (Node n = domNode.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && (showFlag != 0 || names.contains(n.getNodeName()))) {
                    children.add(new AdapterNode(n));
                }
            }
            return children;
        }
    }

    public Object getRoot() {
        return new AdapterNode(document);
    }

    public Object getChild(Object parent, int index) {
        return ((AdapterNode) parent).children().get(index);
    }

    public int getChildCount(Object parent) {
        return ((AdapterNode) parent).children().size();
    }

    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        Vector children = ((AdapterNode) parent).children();
        for (int i = 0; i < children.size(); i++) {
            if (((AdapterNode) children.get(i)).domNode == ((AdapterNode) child).domNode) {
                return i;
            }
        }
        return -1;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /** the DOM is shown as it is: no changes to report */
    public void addTreeModelListener(TreeModelListener listener) {
    }

    public void removeTreeModelListener(TreeModelListener listener) {
    }
}

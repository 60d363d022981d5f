package com.zallador.commons.xml;

import org.apache.commons.jxpath.AbstractFactory;
import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.Pointer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * JXPath factory that creates the missing DOM elements of a path,
 * used by {@link XMLUtils} to create elements and values through XPath.
 */
public class JXPathDOMFactory extends AbstractFactory {

  /**
   * Creates a child element <code>name</code> of the DOM node <code>parent</code>.
   */
  public boolean createObject(JXPathContext context, Pointer pointer, Object parent,
                              String name, int index) {
    if (!(parent instanceof Node)) return false;
    Node node = (Node) parent;
    Document doc = (node instanceof Document) ? (Document) node : node.getOwnerDocument();
    node.appendChild(doc.createElement(name));
    return true;
  }	//createObject()

  /**
   * Attributes are created by the DOM pointer itself.
   */
  public boolean declareVariable(JXPathContext context, String name) {
    return false;
  }	//declareVariable()

}	//JXPathDOMFactory

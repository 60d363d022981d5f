/*
 * Wraps DOM nodes in a fixed array behind the NodeList interface, built once from an iterator of
 * JXPath pointers or from a list.
 */
package com.zallador.commons.xml;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.jxpath.Pointer;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of DOM NodeList class for JXPath integration
 */
public class JXPathNodeList implements NodeList {

  Node[] nodeList;

  public JXPathNodeList(Iterator it) {
    ArrayList al = new ArrayList();
    while (it.hasNext()) {
      // Each element must be a Pointer, or the cast throws ClassCastException.
      al.add( ((Pointer)it.next()).getNode() );
    }
    nodeList = createNodeArray(al);
  }

  public JXPathNodeList(ArrayList al) {
    nodeList = createNodeArray(al);
  }

  private Node[] createNodeArray(ArrayList al) {
    // Every list element must be a Node, or toArray throws ArrayStoreException.
    return (Node[])al.toArray( new Node[]{} );
  }

  public Node item(int i) {
    return nodeList[i];
  }

  public int getLength() {
    return nodeList.length;
  }
}

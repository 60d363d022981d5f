package velvito.orms.graph;

import java.awt.Color;

import org.w3c.dom.Element;

	class Node extends GraphElement {
	/** Edge anchor of this node. */
	protected String edgeanchor;

	/** Construct a node deriving from graph element.*/
	public Node(Element el) {
	 	super(el);
		// Runs after super(el), so every node is filled light grey, whatever fill the XGMML gives.
		graphics.fill = new Color(230,230,230);
		edgeanchor = el.getAttribute("edgeanchor");
	}
	
	/**
	 * Same rule as for edges: a node without a box, or one that throws, counts as correct.
	 */
	public boolean inputEqualsLabel(){
		if(graphics.box == null)
			return true;
		try{
			if(label.trim().equals(graphics.box.getText().trim()))
			return true;
			return false;
		}
		catch (Exception exc) {
			System.err.println("* Node inputEqualsLabel e="+exc);
		}
		return true;
	}
	
	
}

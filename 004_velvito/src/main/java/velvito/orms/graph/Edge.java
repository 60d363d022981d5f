/*
 * Reads an XGMML edge element's source and target attributes as integers, which Graph uses as
 * positions in its node list; inputEqualsLabel compares the inherited label with the edge's text
 * box, treating a missing box or any exception as a match.
 */
package velvito.orms.graph;

import org.w3c.dom.Element;

class Edge extends GraphElement {
	private int source;
	private int target;

	public Edge(Element el) {
		super(el);
		source = Integer.valueOf(el.getAttribute("source"));
		target = Integer.valueOf(el.getAttribute("target"));
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}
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

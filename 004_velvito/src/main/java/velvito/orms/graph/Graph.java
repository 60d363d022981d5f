/*
 * Loads a graph from an XGMML document and paints it with AWT. The constructor parses the document
 * into nodeVector and edgeVector. paint then clears the container's area, draws every node and
 * then every edge. Nodes must be painted first: paintNode stores a computed width and height on a
 * node whose size is unset, and paintEdge reads those sizes to end each line at the node borders.
 * Shapes of type "box" are shown by adding their box component to the container instead of drawing
 * them.
 */
package velvito.orms.graph;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.competenceCenter.XMLExpert;
import velvito.xml.ElementList;

/**
 * A graph read from an XGMML document, with nodes and edges painted into a
 * container. <br>
 *
 */

public class Graph extends GraphElement {
	private Document xgmml;
	Vector nodeVector = new Vector();
	Vector edgeVector = new Vector();
	/**
	 * True only when the root's "directed" attribute is exactly "1"; a missing attribute reads as
	 * an empty string and leaves the graph undirected.
	 */
	boolean directed = false;

	Container container;

	public ElementList attributes;

	/**
	 * When true, paintEdge fills the label area with the container's background before drawing the
	 * label.
	 */
	boolean clearEdgeLabelBackground = false;

	public Graph(Container container, URL xgmmlURL) {
		this.container = container;
		inputGraph(xgmmlURL);
	}

	/**
	 * getElementsByTagName collects matching elements at any depth, in document order, so nesting
	 * does not hide nodes or edges.
	 */
	void inputGraph(URL xgmmlURL) {
		xgmml = XMLExpert.setElements(xgmmlURL, false);
		Element doc = xgmml.getDocumentElement();

		String attString = doc.getAttribute("directed");
		directed = attString.equals("1");

		NodeList nl = doc.getElementsByTagName("node");

		for (int i = 0; i < nl.getLength(); i++) {
			nodeVector.add(new Node((Element) nl.item(i)));
		}

		nl = doc.getElementsByTagName("edge");
		for (int i = 0; i < nl.getLength(); i++) {
			edgeVector.add(new Edge((Element) nl.item(i)));
		}

		attributes = new ElementList(doc.getChildNodes(), "att");

	}

	public void paintNode(java.awt.Graphics g, Node n, FontMetrics fm) {
		int x = n.graphics.get_x();
		int y = n.graphics.get_y();
		int w, h;

		// A negative width means unset: it becomes the label width plus 10 px and is written back,
		// so a 40 px label gives w = 50.
		if ((w = n.graphics.get_w()) < 0) {
			w = fm.stringWidth(n.get_label()) + 10;
			n.graphics.set_w(w);
		}

		if ((h = n.graphics.get_h()) < 0) {
			h = fm.getHeight() + 4;
			n.graphics.set_h(h);
		}

		Color foreground = n.graphics.foreground;
		Color background = n.graphics.fill;
		Color outline = n.graphics.outline;

		// A hidden label still sizes the node, because the width above always uses the label.
		String text = (n.graphics.visible) ? n.get_label() : "";

		if (n.graphics.type.equals("rectangle")) {
			g.setColor(outline);
			g.drawRect(x - w / 2, y - h / 2, w, h);
			g.setColor(background);
			g.fillRect(x - w / 2 + 1, y - h / 2 + 1, w - 1, h - 1);
			g.setColor(foreground);
			g.drawString(text, x - (w - 10) / 2, y - (h - 4) / 2 + fm.getAscent());

		} else if (n.graphics.type.equals("octagon")) {
			// The cast truncates 3.41 to 3, so each corner cut is a third of the side: w = 60
			// gives dw = 20. The nine points trace the octagon and repeat the first point to close
			// it.
			int dh = h / (int) (2 + Math.sqrt(2));
			int dw = w / (int) (2 + Math.sqrt(2));
			int xx[] = { x - w / 2 + dw, x - w / 2 + w - dw, x - w / 2 + w, x - w / 2 + w, x - w / 2 + w - dw,
					x - w / 2 + dw, x - w / 2, x - w / 2, x - w / 2 + dw };
			int yy[] = { y - h / 2, y - h / 2, y - h / 2 + dh, y - h / 2 + h - dh, y - h / 2 + h, y - h / 2 + h,
					y - h / 2 + h - dh, y - h / 2 + dh, y - h / 2 };

			g.setColor(background);
			g.fillPolygon(xx, yy, 9);

			g.setColor(outline);
			g.drawPolygon(xx, yy, 9);
			g.setColor(foreground);
			g.drawString(text, x - (w - 10) / 2, y - (h - 4) / 2 + fm.getAscent());

		} else if (n.graphics.type.equals("circle") | n.graphics.type.equals("oval")
				| n.graphics.type.equals("hor_ellipsis") | n.graphics.type.equals("ver_ellipsis")) {

			g.setColor(outline);
			g.drawOval(x - w / 2, y - h / 2, w, h);
			g.setColor(background);
			g.fillOval(x - w / 2 + 1, y - h / 2 + 1, w - 1, h - 1);
			g.setColor(foreground);
			g.drawString(text, x - (w - 10) / 2, y - (h - 4) / 2 + fm.getAscent());
		}

		else if (n.graphics.type.equals("box")) {

			g.setColor(outline);
			g.fillOval(x - w / 2 - 7, y - h / 2 - 5, w + 11, h + 10);
			n.graphics.box.setText(text);
			n.graphics.box.setForeground(n.graphics.foreground);
			n.graphics.box.setBackground(n.graphics.fill);
			n.graphics.box.setBounds(x - (w - 10) / 2 - 7, y - (h - 4) / 2 - 2, w, h);
			container.add(n.graphics.box);
		}

	}

	/* Offset from a node center to its border in direction (a, b) */
	int[] reduce(int a, int b, int w, int h) {
		// Returns the offset from a w by h rectangle's centre to its border along (a, b), choosing
		// the side the ray hits first. Example: w=50, h=20, a=30, b=10 gives 500 < 600, so the
		// else branch yields (25, 500/30/2) = (25, 8). A zero direction returns (0, 0) and avoids
		// dividing by zero.
		int x[] = new int[2];

		if (a == 0 && b == 0)
			return x;
		if (Math.abs(w * b) >= Math.abs(h * a)) {
			x[0] = ((b >= 0) ? 1 : -1) * a * h / b / 2;
			x[1] = ((b >= 0) ? 1 : -1) * h / 2;
		} else {
			x[0] = ((a >= 0) ? 1 : -1) * w / 2;
			x[1] = ((a >= 0) ? 1 : -1) * b * w / a / 2;
		}
		return x;
	}

	/* Draw a line with an arrowhead at the second endpoint */
	void drawArrow(java.awt.Graphics g, int x1, int y1, int x2, int y2) {

		// (a, b) points from tip back to tail; dividing by a sixteenth of its length scales it to
		// 16 px. The two barbs rotate it by the angle with cosine 12/13 and sine 5/13.
		int a = x1 - x2;
		int b = y1 - y2;
		double aNorm = Math.sqrt(a * a + b * b) / 16;
		double bNorm = b / aNorm;
		aNorm = a / aNorm;

		/* Arrowhead first line */
		g.drawLine(x2, y2, x2 + (int) ((aNorm * 12 + bNorm * 5) / 13), y2 + (int) ((-aNorm * 5 + bNorm * 12) / 13));

		/* Arrowhead second line */
		g.drawLine(x2, y2, x2 + (int) ((aNorm * 12 - bNorm * 5) / 13), y2 + (int) ((aNorm * 5 + bNorm * 12) / 13));

		/* Main line */
		g.drawLine(x1, y1, x2, y2);

	}

	/* The node with this id, the number an edge's source and target name */
	Node getNode(int id) {
		// A linear search by id; returns null when no node has the id.
		for (int i = 0; i < nodeVector.size(); i++)
			if (((Node) nodeVector.elementAt(i)).get_id() == id)
				return (Node) nodeVector.elementAt(i);
		return null;
	}

	public void paintEdge(java.awt.Graphics g, Edge e, FontMetrics fontMetrics) {
		Node v1 = getNode(e.getSource());
		Node v2 = getNode(e.getTarget());

		// (a, b) runs from target to source, so the source is offset toward the target with (-a,
		// -b) and the target toward the source with (a, b).
		int a = v1.graphics.get_x() - v2.graphics.get_x();
		int b = v1.graphics.get_y() - v2.graphics.get_y();

		int[] x1 = reduce(-a, -b, v1.graphics.get_w(), v1.graphics.get_h());
		int[] x2 = reduce(a, b, v2.graphics.get_w(), v2.graphics.get_h());

		g.setColor(e.graphics.outline);

		if (directed) {

			drawArrow(g, v1.graphics.get_x() + x1[0], v1.graphics.get_y() + x1[1], v2.graphics.get_x() + x2[0],
					v2.graphics.get_y() + x2[1]);
		}

		else
			g.drawLine(v1.graphics.get_x() + x1[0], v1.graphics.get_y() + x1[1], v2.graphics.get_x() + x2[0],
					v2.graphics.get_y() + x2[1]);

		String text = e.get_label();
		int w = e.graphics.get_w();
		int h = e.graphics.get_h();
		// Unlike node sizes, these default label sizes are not stored back on the edge.
		if (w < 0)
			w = fontMetrics.stringWidth(text) + 10;
		if (h < 0)
			h = fontMetrics.getHeight() + 2;

		text = (e.graphics.visible) ? text : "";

		if (clearEdgeLabelBackground) {
			g.setColor(container.getBackground());
			g.fillRect((v1.graphics.get_x() + v2.graphics.get_x() - w) / 2,
					(v1.graphics.get_y() + v2.graphics.get_y() - h) / 2, w, h);
		}
		g.setColor(Color.black);
		int x = e.graphics.get_x();
		int y = e.graphics.get_y();
		int dx = e.graphics.get_dx();
		int dy = e.graphics.get_dy();

		// A negative position means unset: the label is centred between the two node centres, and
		// y is moved down by the ascent to reach the text baseline.
		if (x < 0)
			x = (v1.graphics.get_x() + v2.graphics.get_x() - w) / 2;
		if (y < 0)
			y = (v1.graphics.get_y() + v2.graphics.get_y() - h) / 2 + fontMetrics.getAscent();

		if (!e.graphics.type.equals("box")) {

			g.drawString(text, x + dx, y + dy);
			return;
		}

		e.graphics.box.setText(text);

		container.add(e.graphics.box);
		e.graphics.box.setForeground(e.graphics.foreground);
		e.graphics.box.setBackground(e.graphics.fill);
		e.graphics.box.setBounds(x + 10 + dx, y - 12 + dy, w, h);

	}

	public void paint(java.awt.Graphics g) {
		// Painting always starts by clearing the container's whole bounds to white.
		Rectangle r = container.getBounds();
		g.setColor(Color.white);
		g.fillRect(0, 0, r.width, r.height);
		g.setColor(Color.black);
		FontMetrics fm = g.getFontMetrics();

		for (int i = 0; i < nodeVector.size(); i++)
			paintNode(g, (Node) nodeVector.elementAt(i), fm);

		for (int i = 0; i < edgeVector.size(); i++)
			paintEdge(g, (Edge) edgeVector.elementAt(i), fm);
	}

	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		// Each list has its own try block, so an exception while reading node text still lets the
		// edge list be appended.
		try {
			stringbuffer.append("\nNodes | ");
			Node node;
			for (int j = 0; j < nodeVector.size(); j++) {
				node = (Node) (nodeVector.get(j));
				stringbuffer.append(node.graphics.box.getText());
				stringbuffer.append(" | ");
			}
		} catch (Exception exc) {
		}
		try {
			stringbuffer.append("\nEdges | ");
			Edge edge;
			for (int j = 0; j < edgeVector.size(); j++) {
				edge = (Edge) (edgeVector.get(j));
				stringbuffer.append(edge.graphics.box.getText());
				stringbuffer.append(" | ");
			}
		} catch (Exception exc) {
		}
		stringbuffer.append("\n");
		return stringbuffer.toString();
	}
}

/*
 * Holds the XLink attributes and integer weight shared by nodes, edges and graphs, on top of
 * XGMMLElement. The element constructor replaces every XLink default with the attribute's value
 * even when the attribute is absent. Weight keeps 0 when its attribute is missing or not an
 * integer.
 */
package velvito.orms.graph;

import org.w3c.dom.Element;

abstract class GraphElement extends XGMMLElement {

    protected int weight = 0;
    protected String xlink_actuate = "onLoad";
    protected String xlink_href    = "";
    protected String xlink_role    = "";
    protected String xlink_show    = "new";
    protected String xlink_title   = "";
    protected String xlink_type    = "simple";
    protected String xmlns_xlink   = "http://www.w3.org/1999/xlink";
    
    public GraphElement() {
		super();
    }

    public GraphElement(Element el) {
		super(el);

		xlink_actuate = el.getAttribute("xlink_actuate");
		xlink_href    = el.getAttribute("xlink_href");
		xlink_role    = el.getAttribute("xlink_role");
		xlink_show    = el.getAttribute("xlink_show");
		xlink_title   = el.getAttribute("xlink_title");
		xlink_type    = el.getAttribute("xlink_type");
		xmlns_xlink   = el.getAttribute("xmlns_xlink");

		try {
	    	weight    = Integer.valueOf(el.getAttribute("weight")).intValue();
		} catch(Exception e) {}
    }
}

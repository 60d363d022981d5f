package velvito.orms.graph;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *Esta clase permite gestionar el elemento XML común XGMML. Un documento XGMML está compuesto de nodos o vértices (Node) que
 *están interconectados mediante arcos (Edge)
 */
abstract class XGMMLElement {
	protected int id = -1;
	protected String name = "NAME";
	protected String label = null;
	protected String labelanchor ="";
	protected Graphics graphics = null;
	protected Vector att_List = null;
	
	XGMMLElement (){		
	}

	XGMMLElement (Element el) {
		
		//-------------------------
		//id 
		//-------------------------
		try {
			// id stays -1 when the attribute is absent or not an integer, because getAttribute
			// returns "" for a missing attribute and Integer.valueOf("") throws.
			id= Integer.valueOf(el.getAttribute("id")).intValue();
		} catch (Exception ex){}
		
		// label 
		//------------
		label = el.getAttribute("label");
	
		// name 
		//------------
		name = el.getAttribute("name");
		
		//labelanchor
		//------------
		labelanchor = el.getAttribute("labelanchor");
		
		// graphics
		//------------
		Element graphicsElement = (Element) el.getElementsByTagName("graphics").item(0);
		// Graphics is built from the first graphics element found at any depth under this element.
		graphics=new Graphics( graphicsElement);
		
		// att list
		//------------
		NodeList att_NodeList = el.getElementsByTagName("att");
		// getElementsByTagName searches all descendants, so att elements nested inside another att
		// are listed here as well as being collected by that Att.
		int attCount = att_NodeList.getLength();	
		// att_List stays null when the element has no att descendants, so readers must check for
		// null.
		if (attCount>0) {
			att_List = new Vector();
		}
		for (int i=0; i< attCount; i++){
			att_List.add( new Att((Element)att_NodeList.item(i)));
		}
	}
    
    /**Obtiene el valor de la etiqueta del elemento*/
    public String get_label() {
		return label;
	}

    /**Permite establecer el valor de la etiqueta del elemento*/
	public void set_label (String label) {
		this.label=label;
	}
	
	/**Obtiene el ancla de la etiqueta del elemento*/
    public String get_labelanchor() {
		return labelanchor;
	}

    /**Permite establecer el ancla de la etiqueta del elemento*/
	public void set_labelanchor (String label) {
		this.labelanchor=label;
	}
	
	/**Obtiene el nombre del elemento*/
    public String get_name() {
		return name;
	}
    /**Permite establecer el nombre del elemento*/
	public void set_name (String label) {	
		name=label;
	}
    /**Obtiene el identificador del elemento*/
	public int get_id() {
		return id;
	}
    /**Permite establecer el identificador del elemento*/
	public void set_id (int id) {
		this.id=id;
	}

	//------------------------------------------------------
	// att
	//------------------------------------------------------	
	class Att extends XGMMLElement{
		int id = -1;
		String label=""; //El valor del atributo
	    String type="";
	    String labelanchor = "";
	    String name="integer"; //El nombre del atributo
	    String value="";
	    protected Vector att_List = null;

	    Att (Element el) {
		if (el!=null) {
		try {
		    id= Integer.valueOf(el.getAttribute("id")).intValue();
		} catch (Exception ex){}
		}
		label=el.getAttribute("label").trim();	
		labelanchor = el.getAttribute("labelanchor").trim();
		NodeList att_NodeList = el.getElementsByTagName("att");

		// Nested att elements at any depth are gathered into this Att's own att_List, which stays
		// null when there are none.
		int attCount = att_NodeList.getLength();
		if (attCount>0) {
			att_List = new Vector();
		}
		for (int i=0; i< attCount; i++){
			att_List.add( new Att ((Element)att_NodeList.item(i)));
		}
		       
	    }

	}
	
}

package velvito.orms.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;
import java.net.URI;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.VelviToGraphics;

/**
 * Drawing attributes of one node or edge. A value of -1 for position or size means unset. The name
 * shadows java.awt.Graphics, so Graph writes that class in full.
 */
class Graphics {
	 String type       = "";
	 int  x            = -1;
	 int  y            = -1;
	 int  z            = -1;
	 int  dx           = 0;
	 int  dy           = 0;
	 int  dz           = 0;
	 int  d            = -1;
	 int  h            = -1;
	 int  w            = -1;
	 URI  bitmap       = null;
	 URI  image        = null;
	 int  width        = 0;
	 String arrow      = "both";
	 String capstyle   = "";
	 String joinstyle  = "";
	 boolean smooth    = true;
	 int splinesteps   = 0;
	 Font font         = null;
	 String justify    = "center";
	 Color foreground  = Color.black;
	 Color background  = Color.white;
	 int extent        = 0;
	 int start         = 0;
	 String style      = "arc";
	 String stipple    = "";
	 boolean visible   = true;
	 Color fill        = Color.white;
	 Color outline     = Color.black;
	 String anchor     = "sw";
	 TextField box;
	 Graphics(Element graphicsElement) {
	// A null element keeps every default, with an empty type and no box.
	if(graphicsElement == null) return;

	// Each value is parsed separately, and a missing or non-numeric one keeps its default.
	try { x         = Integer.valueOf(graphicsElement.getAttribute("x"));         } catch(Exception e) {}
	try { y         = Integer.valueOf(graphicsElement.getAttribute("y"));         } catch(Exception e) {}
	try { z         = Integer.valueOf(graphicsElement.getAttribute("z"));         } catch(Exception e) {}
	try { dx        = Integer.valueOf(graphicsElement.getAttribute("dx"));        } catch(Exception e) {}
	try { dy        = Integer.valueOf(graphicsElement.getAttribute("dy"));        } catch(Exception e) {}
	try { dz        = Integer.valueOf(graphicsElement.getAttribute("dz"));        } catch(Exception e) {}
	try { d         = Integer.valueOf(graphicsElement.getAttribute("d"));         } catch(Exception e) {}
	try { h         = Integer.valueOf(graphicsElement.getAttribute("h"));         } catch(Exception e) {}
	try { w         = Integer.valueOf(graphicsElement.getAttribute("w"));         } catch(Exception e) {}
	// Only "0" hides the label, so any other value, including none, keeps it visible.
	try { visible   = ! (graphicsElement.getAttribute("visible").trim().equals("0"));   } catch(Exception e) {}

	type = graphicsElement.getAttribute("type").trim();
	// Only the "box" type gets a text field. Elsewhere box stays null, which inputEqualsLabel
	// treats as nothing to check.
	if(type.equals("box")) box = new TextField();
	String attString;

	// An empty colour attribute keeps the default colour.
	if(! (attString = graphicsElement.getAttribute("background").trim()).equals("")) 
		background  = VelviToGraphics.stringToColor(attString);
	if(! (attString = graphicsElement.getAttribute("foreground").trim()).equals("")) 
		foreground  = VelviToGraphics.stringToColor(attString);
	if(! (attString = graphicsElement.getAttribute("fill").trim()).equals("")) 
		fill        = VelviToGraphics.stringToColor(attString);
	if(! (attString = graphicsElement.getAttribute("outline").trim()).equals("")) 
		outline     = VelviToGraphics.stringToColor(attString);
	 }

	 /** Returns x coordinates of this node. */
	 public int get_x() {return x;}

	 /** Sets the x coordinates of this node. */
	 public void set_x(int x) {this.x = x;}

	 /** Returns y coordinates of this node. */
	 public int get_y() {return y;}

	 /** Sets the y coordinates of this node. */
	 public void set_y(int y) {this.y = y;}

	 /** Returns x label coordinates of this node. */
	 public int get_dx() {return dx;}

	 /** Sets the x label coordinates of this node. */
	 public void set_dx(int dx) {this.dx = dx;}

	 /** Returns y label coordinates of this node. */
	 public int get_dy() {return dy;}

	 /** Sets the y label coordinates of this node. */
	 public void set_dy(int dy) {this.dy = dy;}

	 /** Returns z label coordinates of this node. */
	 public int get_dz() {return dz;}

	 /** Sets the z label coordinates of this node. */
	 public void set_dz(int dz) {this.dz = dz;}

	 /** Returns height of this node. */
	 public int get_h() {return h;}

	 /** Sets the height coordinates of this node. */
	 public void set_h(int h) {this.h = h;}

	 /** Returns width of this node. */
	  public int get_w() {return w;}

	 /** Sets the width coordinates of this node. */
	 public void set_w(int w) {this.w = w;}

	 /** Returns label width of this node. */
	  public int get_width() {return width;}

	 /** Sets the label width of this node. */
	 public void set_width(int width) {this.width = width;}

	 /** Returns the type of this node.
	  * Types drawn by the graph:<br>
	  *   <ul>
	  *     <li> rectangle
	  *     <li> octagon
	  *     <li> circle
	  *     <li> oval
	  *     <li> hor_ellipsis
	  *     <li> ver_ellipsis
	  *     <li> box
	  *   </ul>
	  */
	 public String get_type() {return type;}

	 /** Sets the type of this node. */
	 public void set_type(String type) {this.type = type;}

	 /** Returns the visible flag. */
	 public boolean is_visible() { return visible;}

	 /** sets the visible flag. */
	 public void set_visible(boolean visible) { this.visible = visible;}   

	/**
	 * Stores the raw point elements and not Point objects. These inner classes need an enclosing
	 * Graphics instance.
	 */
	class Line {
		Vector points = new Vector();
		Line(Element lineElement) {
			NodeList nl = lineElement.getElementsByTagName("point");
		
			for(int i=0; i<nl.getLength(); i++) 
				points.addElement(nl.item(i));	
		}
	}

	class Point {
	 int x = 0;
	 int y = 0;
	 int z = 0;

	 Point(Element pointElement) {
		// Missing coordinates default to 0 here, unlike the -1 of the outer x and y.
		try { x    = Integer.valueOf(pointElement.getAttribute("x")); } catch(Exception e) {}
		try { y    = Integer.valueOf(pointElement.getAttribute("y")); } catch(Exception e) {}
		try { z    = Integer.valueOf(pointElement.getAttribute("z")); } catch(Exception e) {}
	 }
	}

	class Center extends Point {
	 Center(Element centerElement) {
		super(centerElement);
	 }
	}

	}

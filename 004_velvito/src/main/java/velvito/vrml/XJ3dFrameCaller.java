/*
 * Reads a file name and window geometry from the component's param elements in init, then opens a
 * J3dFrame with them in begin.
 */
package velvito.vrml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.xml.XMLComponent;

public class XJ3dFrameCaller extends velvito.xml.XMLComponent {

    private String filename;
    private int x=0;
    private int y=40;
    private int width=600;
    private int height=400;


    public void init(Node component){
	Element comp=(Element)component;
	paramList=comp.getElementsByTagName("param");
    	filename=getParameter("file");
	// A missing or non-numeric value throws inside the try and is swallowed, so the field keeps
	// its default; e.g. width="abc" leaves 600.
	try{	x=Integer.valueOf((String)getParameter("x")).intValue(); } catch (Exception exc){}
	try{	y=Integer.valueOf((String)getParameter("y")).intValue(); } catch (Exception exc){}
	try{	width=Integer.valueOf((String)getParameter("width")).intValue();} catch (Exception exc){ }
	try{	height=Integer.valueOf((String)getParameter("height")).intValue();} catch (Exception exc){}
    }

    public void begin(){
	try {
		super.begin();
		// Exceptions from super.begin or from building the frame are printed, not rethrown.
		J3dFrame j3dFrame=new  J3dFrame(filename, x, y, width, height);
	}catch (Exception exc){ exc.printStackTrace();}
    }

}

package velvito.xml.qti;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.w3c.dom.Element;

import velvito.Location;

public class Matimage extends JLabel
// matimage (label/imagetype/uri/send/embedded/mimetype?)
{
	private String 	imagetype="image/jpg",
					label="",
					uri="",
					entityref="",
					height="image/jpeg",
					width="image/jpeg";
	private int 	x0 = 0,
					y0 = 0;
	private String 	embedded = "Base64";

	private int 	h = 0, // height as int
					w = 0;// width as int
	private ImageIcon icon;

	public Matimage (Element element)
	// label/imagetype/uri/send/embedded/mimetype?
	{
		setBackground(Color.white);
		String attr="";
		imagetype = element.getAttribute("imagetype");
		label =     element.getAttribute("label");
		uri =       element.getAttribute("uri");
		height =       element.getAttribute("height");
		width =       element.getAttribute("width");
		h = Integer.valueOf(height).intValue();
		w = Integer.valueOf(width).intValue();
		x0 = Integer.valueOf(element.getAttribute("x0")).intValue();
		y0 = Integer.valueOf(element.getAttribute("y0")).intValue();
		imagetype =       element.getAttribute("imagetype");

		icon = null;
        try
        {
	        URL url = new URL(Location.getOCntDirectory(), uri);
	        icon = new ImageIcon(url, uri);
	        System.out.println("icon="+icon);
		} catch (MalformedURLException e)
		{
			System.out.println("Matimage u e="+e);
		}
		if(icon != null && icon.getIconHeight() > 0)	// the picture could be loaded
		{	setIcon(icon);
			setBorder(null);
			System.out.println("Matimage x");
		}
		else	// we were not able to produce the picture
		{	setText("<html>Sorry, couldn't find the picture "+uri);
		}
		System.out.println("Matimage z");
	}


	public String 	get_imagetype		() {return imagetype; }
	public String 	get_label			() {return label; }
	public String 	get_uri				() {return uri; }
	public String 	get_entityref		() {return entityref; }
	public String 	get_height			() {return height; }
	public String 	get_width			() {return width; }
	public int 		get_x0				() {return x0; }
	public int 		get_y0				() {return y0; }
	public String 	get_embedded		() {return embedded; }
	public int 		get_h				() {return h; }
	public int 		get_w				() {return w; }
	public Dimension getPreferredSize () {return new Dimension(w,h);}
	public Dimension getMinimumSize () {return new Dimension(w,h);}
	public Dimension getMaximumSize () {return new Dimension(w,h);}


	/** Dummy mouse methods.
	*/
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
}

/*
 * Builds a fixed-size label that shows the image named by a QTI matimage element. The uri is
 * resolved against Location.getOCntDirectory(). The size comes from the height and width
 * attributes, or from the loaded image where those are missing. If the image cannot be loaded, the
 * label shows an apology text instead. The getters expose the parsed attribute values.
 */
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
	/**
	 * The constructor overwrites imagetype, label, uri, height and width, but nothing in this
	 * class assigns entityref or embedded, so they keep these initial values.
	 */
	private String 	imagetype="image/jpg",
					label="",
					uri="",
					entityref="",
					height="image/jpeg",
					width="image/jpeg";
	private int 	x0 = 0,
					y0 = 0;
	private String 	embedded = "Base64";

	/**
	 * These pixel sizes drive all three size queries below and stay 0 until an attribute or the
	 * loaded image supplies a value.
	 */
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
		// An absent attribute comes back from getAttribute as an empty string, so 0 is kept;
		// height="120" gives h = 120, and a non-numeric value throws NumberFormatException out of
		// the constructor.
		h = toInt(height, h);
		w = toInt(width, w);
		x0 = toInt(element.getAttribute("x0"), x0);
		y0 = toInt(element.getAttribute("y0"), y0);
		imagetype =       element.getAttribute("imagetype");

		icon = null;
        try
        {
	        // Only MalformedURLException is caught here; a missing or unreadable file surfaces
	        // later as a non-positive icon height.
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
			// Explicit attribute sizes win and only zero dimensions are filled from the picture;
			// for example, width="200" on a 640x480 image gives 200x480.
			if(w==0)w=icon.getIconWidth();
			if(h==0)h=icon.getIconHeight();
			System.out.println("Matimage x");
		}
		else	// we were not able to produce the picture
		{	setText("<html>Sorry, couldn't find the picture "+uri);
		}
		System.out.println("Matimage z");
	}


	private static int toInt(String s, int dflt)
	{
		return (s == null || s.length() == 0) ? dflt : Integer.valueOf(s).intValue();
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
	/**
	 * Preferred, minimum and maximum sizes are identical, so layouts give exactly w by h; with a
	 * failed image and no size attributes this is 0 by 0.
	 */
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

/*
 * Builds a JButton whose face comes from a QTI response element. The constructor checks for the
 * first mat_extension, then matimage, then mattext, and the first match decides the face.
 * HTML-style extensions are rendered in an embedded CalHTMLPane, other extensions and mattext
 * become HTML text, and an image becomes the icon. The action command is the response ident, so
 * listeners can tell answers apart, and clicks on the embedded pane are forwarded as action
 * events.
 */
package velvito.xml.qti;

import calpa.html.CalHTMLPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.w3c.dom.Element;

import velvito.Location;
import velvito.VelviToFrame;
import velvito.extension.calpane.HtmlPane;
import velvito.utilities.OUtilities;
import velvito.utilities.XMLUtilities;
import velvito.xml.XMLComponent;

/**
 * Class installs a QTIButton for the qti-item to handle Hotspots or others.
 */
public class QTIButton extends JButton implements MouseListener
{
	/**
	 * These borders are static, so every button shares the same instances.
	 */
	private static Border etched   = BorderFactory.createRaisedBevelBorder();
	private static Border margin   = BorderFactory.createEmptyBorder(3, 5, 3, 5);
	/**
	 * These values only take effect when usesCalPane is true.
	 */
	private int preferredHeight = 80, preferredWidth = 80;	// for calpane
	private boolean usesCalPane = false;

	public QTIButton(String theLabel)
	{	super(theLabel);
	}

	/**
	 * Generates a button containing the material given by the response.
	 *
	 * @param response a qti-item,
	 *  e.g. the child of a response_lid in an MC-Qu.
	 *
	 * @param canvasWidth the width of the canvas containing the buttons (not used).
	 *
	 */
	public QTIButton(Element response, int canvasWidth)
	{   super();
		System.out.println("QTIButton");
		// Swing's HTML rendering resolves relative links in the button text against this base.
		putClientProperty ("html.base", Location.getOCntDirectory());
		String ident = response.getAttribute("ident");
		// An absent ident attribute yields an empty command.
		setActionCommand(""+ident);    // is the member "ident" in the rest of the item

		setBorder(new CompoundBorder(margin, etched));

		Element material = (Element)response.getElementsByTagName("material").item(0);
		// The default is 15% of the frame height and 48% of its width; a 1000x700 frame gives
		// 480x105.
		preferredHeight = (int) (0.15 * VelviToFrame.ovissframe.getBounds().getHeight());
		preferredWidth = (int) (0.48 * VelviToFrame.ovissframe.getBounds().getWidth());
							// not really fitting, but absolutely necessary for HTML
		try
		{	preferredHeight = (int)OUtilities.percentOrAbsolute(material.getAttribute("height"), VelviToFrame.ovissframe.getBounds().getHeight());
		}catch(Exception exc) {}
		// Any exception, including a missing material element, silently keeps the previous value.
		try
		{	preferredWidth = (int)OUtilities.percentOrAbsolute(material.getAttribute("width"), VelviToFrame.ovissframe.getBounds().getWidth());
		}catch(Exception exc) {}

		Element eKnot = (Element)response.getElementsByTagName("mat_extension").item(0);
		if (eKnot!=null)   //  Extension
		{
			String style = eKnot.getAttribute("style");
			if (style.equals("pdfFile"))
			{
			}
			if (style.equals("HTML"))
			{	usesCalPane = true;
				String string = "" + XMLUtilities.elementToString(eKnot);
				string = "<body bgcolor=#eeeeff><div align=center>"+string+ "</div></body>";
				CalHTMLPane pane = HtmlPane.getCalPane(string, Color.black, Color.white);
				// The pane covers the button's face, so its clicks are routed through mouseClicked
				// to keep the button reacting.
				pane.addMouseListener(this);
				add(pane);
				return;
			}
			preferredHeight = super.getPreferredSize().height;
			System.out.println("eKnot="+eKnot);
			String string = "" + XMLUtilities.elementToString(eKnot);
			setText("<html>" + XMLComponent.cleanClosingTag(string));
			return;
		}
		eKnot = (Element)response.getElementsByTagName("matimage").item(0);
		if (eKnot!=null)   //  Image
		{
			try
			{	URL imageURL = new URL (Location.getOCntDirectory(), eKnot.getAttribute("uri"));
				ImageIcon buttonIcon = new ImageIcon(imageURL, "" +imageURL);
				setIcon(buttonIcon);
			}catch(Exception exc)
			{
				setText("Exc:"+exc);
			}
			return;
		}
		eKnot = (Element)response.getElementsByTagName("mattext").item(0);
		if (eKnot!=null)   //  Text
		{
			// getTextContent flattens child markup into plain text.
			setText("<html>"+eKnot.getTextContent());
			return;
		}
	}
	public Dimension getPreferredSize () {
		// Only CalPane buttons get the computed fixed size; all other buttons size themselves to
		// their content.
		if (usesCalPane)  return new Dimension(preferredWidth, preferredHeight);
		return super.getPreferredSize();
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {
		// The event carries id 1 and an empty command, so listeners must read the ident from the
		// source button.
		fireActionPerformed(new ActionEvent(this, 1, ""));
	}
	public void mouseReleased(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
}

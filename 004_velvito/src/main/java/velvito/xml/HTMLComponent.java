package velvito.xml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.Location;
import velvito.VelviToGraphics;
import velvito.utilities.HTMLScrollPane;
import velvito.utilities.XMLUtilities;

/**
 * <em>HTML</em> xml components allow the viewing of text that includes
 * simple <em>HTML</em> tags.
 *
 */
public class HTMLComponent extends XMLComponent
{
	private final boolean DEBUG = false;
	/** text panel component for displaying the text */
	public JComponent textPane;

  	/** width to display this element */
	int width = 250;
	/** height to display this element */
	int height = 60;
	/** the text shown in this display */
	String text = "";

	/** text font name */
  	String fontName = "TimesRoman";
	/** text document */
  	DefaultStyledDocument doc = new DefaultStyledDocument();
	/** text attribute */
  	MutableAttributeSet attr = new SimpleAttributeSet();
	/** display panel's foreground color */
	private Color ForegroundColor = Color.black;
	/** display panel's background color */
	private Color BackgroundColor = Color.white;

	/** frame color */
	private Color frameColor = Color.red;

	/** Initialize the component with an element record */
	public void init(Node object)
	{
		if (!(object instanceof Element))
			return;

		// no margin
    	setBorder(null);

		Element element = (Element) object;

        String lighter = "#eeeeee"; // lighter gray
		Color color = VelviToGraphics.stringToColor(lighter);

		try{
			String sColor = element.getAttribute("bgcolor");
			// getAttribute returns an empty string when the attribute is absent, which keeps the
			// gray default.
			if (!sColor.equals(""))
			{
				lighter = sColor;
				color = VelviToGraphics.stringToColor(lighter);
			}
		}
		catch (Exception e){};
		// A missing or non-numeric attribute makes Integer.valueOf throw, and the current size
		// (250 by 60 unless changed) is kept.
		try{ width = Integer.valueOf(element.getAttribute("width")); } catch (Exception e) {}
		try{ height = Integer.valueOf(element.getAttribute("height")); } catch (Exception e){}
		System.out.println("width="+width+" height="+height);
		setBackground(color);
		// The stored height becomes 30 less than the requested one, so height="90" gives a
		// preferred height of 60. The body tag repeats the panel color so the text background
		// matches it.
		setHTMLText("<body bgcolor=\""+lighter+"\">"+XMLUtilities.elementToString((Element)object),
				width, height-30, color, null);
 	}
	/**
	 * Uses the current width and height, so set them first. Each call stores height minus 30, e.g.
	 * 60 becomes 30.
	 */
	public void init(String sText)
	{
   	setBorder(null);

	    String lighter = "#eeeeee"; // lighter gray
		Color color = VelviToGraphics.stringToColor(lighter);
		setBackground(color);
		setHTMLText("<body bgcolor=\""+lighter+"\">"+sText, width, height-30, color, null);
	}
	public void setHTMLText(String sText, int width, int height, Color color, URL directory)
	{
		// check the text isn't broken
		sText = cleanClosingTag(sText);

		text = sText;
		this.width = width;
		this.height = height;
		BackgroundColor = color;
    	setLayout(new BorderLayout());
       	textPane = new HTMLScrollPane(sText,color, Location.getOCntDirectory());
		// no margin
	    textPane.setBorder(null);
    	setLayout(new BorderLayout());
       	add(textPane, "Center");
	}

	/**
	 * Only records the size that getPreferredSize returns.
	 */
	public void setPreferredSize(Dimension size)
	{
		width = size.width;
		height = size.height;
	}
	public void setWidth(int w){width = w;}
	public void setHeight(int h){height = h;}
  	public Dimension getPreferredSize()
  	{
    	return new Dimension(width, height);
  	}
  	public Dimension getMinimumSize()
  	{
	    // Fixed, whatever width and height are.
	    return new Dimension(70, 70);
  	}
}

/*
 * FileComponent reads its settings from an XML element's attributes and parameters, then picks one
 * viewer by texttype and adds it to its BorderLayout: an HTML pane, a MinimalPdf viewer,
 * highlighted Java code, XML turned into coloured HTML by DisplayXML, XSLT output, or plain text.
 * Relative file names resolve against the content directory from Location. The show methods read
 * the fields that init fills, so those fields must be set before selectAccordingToType runs. For
 * PDF files textComponent holds the viewer, and begin, resizing, paging and printing forward to it
 * only then; otherwise they do nothing.
 */
package velvito.xml;

import calpa.html.CalHTMLPreferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.extension.calpane.HtmlPane;
import velvito.extension.pdf.MinimalPdf;
import velvito.utilities.CodeViewer;
import velvito.utilities.HTMLScrollPane;
import velvito.utilities.HtmlPanel;
import velvito.xml.xslt.XSLTTransformer;

	/**
 *A FileComponent is a window containing source code, other compact text,
 *XML, HTML or PDF, chosen by its texttype parameter.
 */

public class FileComponent extends XMLComponent implements MouseListener, ComponentListener
 {
	 private static final boolean DEBUG = false;
	/**
	 * Set by showXML, showJavaCode and the HTML branch of showXslTransform; setBackground and
	 * showJavaCode cast it to HTMLScrollPane, while mousePressed casts it to JScrollPane.
	 */
	public 	JComponent	textPane;
	/**
	 * width and height are returned by getPreferredSize and getMinimumSize; init replaces them
	 * only with values that parse as integers.
	 */
	int width=200;
	int height=30;
	String text = "";
	DefaultStyledDocument doc = new DefaultStyledDocument();
	MutableAttributeSet attr = new SimpleAttributeSet ();
	public boolean buttonClicked = false;
	private boolean isEnabled = false;
	private Color BackgroundColor = Color.white;
	/**
	 * Shown while the mouse is held down on an enabled component; storeBackgroundColor is the
	 * colour put back on release.
	 */
	private Color tempBackgroundColor = Color.blue;
	private Color storeBackgroundColor;
	private boolean useBrowser = false;
	private URL	url = null;
	/**
	 * Base URL for relative names in showXML and the Java branch; most other show methods call
	 * Location.getOCntDirectory() directly.
	 */
	private URL lessonDirectory=Location.getOCntDirectory();
	private String fileName;
	private String	texttype="text/plain";
	private String	fontName= "Serif";
	private int	fontSize = 12;
	private int	tabSize = 8;
	private boolean lineWrap = true;
	private int	fontStyle = Font.PLAIN;
	/**
	 * Only the literal string "null" removes the border; DOM getAttribute returns "" for a missing
	 * attribute, so a missing border attribute keeps the border.
	 */
	private	String borderValue = "null";
	private String xslOutFile = "";
	private CalHTMLPreferences pref;
/**
 *The component showing the file content; for PDF files this is the MinimalPdf viewer.
 */

public	Object textComponent = null;

/**
 * The empty construcor
 */
public FileComponent()
{	
}

	/**
	 * Comparisons are case-sensitive, so "text/html" and "text/HTML" both need their own branch;
	 * any type not listed, including the default "text/plain", falls through to showPlainText.
	 */
	private void selectAccordingToType(){
	
	if (texttype.equals("text/html")){
		showCalHTML();
	} else
	if (texttype.equals("text/pdf")){
		//create MinimalPdf
		showPedalPDF();
	} else
	//this is to show PDF files as they are,
	//without text selection etc.
	if (texttype.equals("text/ppdf")){ 
		//create MinimalPdf
		showPedalPDF();
	} else
	if (texttype.equals("text/java")) {
		// A malformed URL is swallowed here, leaving the component with no view added.
		try {
		URL url = new URL(lessonDirectory, fileName);
		showJavaCode(url);
		}	catch (Exception exc) {}
	} else
	if (texttype.equals("text/xml")) {
		showXML();
	} else	
	      if (texttype.equals("text/xsl")) {
	                // true renders the transform output as HTML; false shows the raw output as
	                // text.
	                showXslTransform(true);
	      } else	
	      if (texttype.equals("text/xsl_p")) {
	                showXslTransform(false);
	      } else	
	      if (texttype.equals("text/HTML")) {
	                showCalHTML();
	      } else	
	      {
	                showPlainText();
	      }
	};

/**
 * This constructor is used when the FileComponent is used in stand
 * alone mode. The XML parameters are missing in that situation!
 * @param file is the filename of the file  that will be shown
 * @param type the type of the file; it is not used, the file is shown with the default type
 */
public FileComponent(String file, String type)
{
System.out.println("FileComponent fileName="+file);
	setLayout(new BorderLayout());
	fileName = file;
	// texttype still holds its default here, so the file is always shown as plain text, read
	// relative to the content directory.
	selectAccordingToType();
}

/**
 * This is called when the XML file is read in and is used to handle
 * the special tags that are specific for a FileComponent.
 * @param object is a XML element 
 */
public void init(Node object)
{
	super.init(object);
	Element element = (Element) object;
	// Fallback colour used when bgcolor is missing or empty, because getAttribute then returns "".
	String colorStr = "#eeeeee";
	Color color = VelviToGraphics.stringToColor(colorStr);
	try {
		String s1 = element.getAttribute("bgcolor");
		if (s1.equals("")) {}
		else {
			colorStr = s1;
			color = VelviToGraphics.stringToColor(colorStr);
		}
	}
	catch (Exception exc) {}
	try {
		borderValue = element.getAttribute("border");
	}
	catch (Exception exc) {}
	if (borderValue.equals("null")) {
		setBorder(null);
	}
	// A non-numeric or empty value throws NumberFormatException, which is swallowed; e.g.
	// width="abc" keeps the default 200.
	try {
		String s1 = element.getAttribute("width");
		width = Integer.valueOf(s1).intValue();
	}
	catch (Exception exc) {}
	try {
		String s1 = element.getAttribute("height");
		height = Integer.valueOf(s1).intValue();
	}
	catch (Exception exc) {}
	// If the href lookup throws, fileName becomes "" and the show method resolves the bare content
	// directory.
	try {
		fileName = getParameter("href");
	}
	catch (Exception e) {
		fileName = "";
	}
	try {
		texttype = getParameter("texttype");
	}
	catch (Exception exc) {}
	try {
		fontName = getParameter("fontname");
	}
	catch (Exception exc) {}
	try {
		fontSize = Integer.valueOf(getParameter("fontsize")).intValue();
	}
	catch (Exception exc) {}
	try {
		tabSize = Integer.valueOf(getParameter("tabsize")).intValue();
	}
	catch (Exception exc) {}
	try {
		fontStyle = Integer.valueOf(getParameter("fontstyle")).intValue();
	}
	catch (Exception exc) {}
	// Any value starting with "f" or "F", such as "false", turns wrapping off; any other value
	// turns it on, and a failed lookup keeps the default true.
	try {
		lineWrap = !getParameter("linewrap").toLowerCase().startsWith("f");
	}
	catch (Exception exc) {}
	try {
		xslOutFile = getParameter("xslOutFile");
	}
	catch (Exception exc) {}
	// The same colour becomes both the current and the restore colour, so mouseReleased returns to
	// it.
	BackgroundColor = color;
	storeBackgroundColor = BackgroundColor;
	addMouseListener(this);
	setLayout(new BorderLayout());
	// The overridden setBackground only stores the colour while textPane is still null; the show
	// methods pass BackgroundColor on to their panes.
	setBackground(color);
	// Runs last so every setting read above is in place when the viewer is built.
	selectAccordingToType();
}

/**
 * Show XML manuscript
 *
 */
public void showXML() {
	DisplayXML dx = new DisplayXML();
	URL url = null;
	try {
		url = new URL(lessonDirectory, fileName);
	}
	catch (Exception exc) {}
	
// tabSize becomes the number of &nbsp; entities per indent level (8 gives eight per nesting
// level), and fontSize goes into the HTML font size attribute.
dx.setParam(tabSize, fontSize);
	// parseToHTML returns null when the file does not exist, so text may be null here.
	text = dx.parseToHTML(url);
	setLayout(new BorderLayout());
	textPane = new HTMLScrollPane(text, BackgroundColor, Location.getOCntDirectory());
	textPane.setBorder(null);
	add(textPane, BorderLayout.CENTER);
}

/**
 * Show results of XSLT transform
 */

public void showXslTransform(boolean showHTML) {

System.out.println("showXslTransform A");
	String xslName;
    try {
        // An explicit xslref parameter wins; an empty or missing one makes the code look for an
        // xml-stylesheet processing instruction instead.
        xslName = getParameter("xslref");
	if (xslName == null)
	    xslName = "";
    } catch (Exception exc) {
        xslName = "";
    }
    try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // External general and parameter entities are switched off, so the parser does not load
        // entity content from outside the data file.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder builder = dbf.newDocumentBuilder();
        String datafileName = new URL(Location.getOCntDirectory(), fileName).getFile();
        Document document = builder.parse(new File(datafileName));
	if (xslName.equals("")) {
		// take the stylesheet from the xml-stylesheet processing instruction
		NodeList nl = document.getChildNodes();
		for (int i=0; i<nl.getLength(); i++) {
			Node nd = nl.item(i);
			if (nd.getNodeType ()==Node.PROCESSING_INSTRUCTION_NODE) {
				String nodeName = nd.getNodeName ();
				if (nodeName.equals("xml-stylesheet")) {
					String nodeValue = nd.getNodeValue();
					// For a value such as type="text/xsl" href="style.xsl", pos1 points at href=",
					// pos1+6 is the first character of the name and pos2 is the closing quote,
					// giving "style.xsl"; only double-quoted href values are matched.
					int pos1 = nodeValue.indexOf("href=\"");
					int pos2 = nodeValue.indexOf("\"", pos1+6);
					xslName = nodeValue.substring(pos1+6, pos2);
					break;
				}
			}
		}
	}
		
	String stylesheetName = new URL(Location.getOCntDirectory(), xslName).getFile();
	// This first transform fills the buffer used for display; a second transform below writes to
	// the output file.
	StringBuffer outputS = XSLTTransformer.transform(stylesheetName, document);
	System.out.println( "xslOutFile="+xslOutFile);
	if (xslOutFile != null){
	    try {
		// The file URL is built by appending xslOutFile to the directory URL's text rather than
		// resolving it, so xslOutFile is read as a path under that directory.
		File file = new File(new URL(Location.getOCntDirectory()+xslOutFile).getFile());
		FileWriter out = XSLTTransformer.transform(stylesheetName, document, file);
		out.flush();
		out.close();
		
	    } catch (Exception exc){
		exc.printStackTrace();
	    }
	}
		
	if (showHTML) {
		textPane = new HTMLScrollPane(cleanClosingTag(outputS), BackgroundColor, Location.getOCntDirectory());
		textPane.setBorder(null);
		add(textPane, BorderLayout.CENTER);
	}
	else {
		// The non-HTML branch shows the transform output verbatim, markup included.
		JTextArea textArea = new JTextArea(outputS.toString());
		JScrollPane scroller = new JScrollPane();
		JViewport vp = scroller.getViewport();
		vp.add(textArea);
		vp.setBackingStoreEnabled(true);
		add(scroller);
	}
    } catch (Exception exc) {
    	// Any failure from parsing or transforming is only printed, and no view is added.
    	exc.printStackTrace();
    }
}

/**
 *  Shows plain text
 */
public void showPlainText() {
	try {
 	  // readTextFile reports its own errors and returns whatever it read, so a missing file gives
 	  // an empty text area.
 	  String text = readTextFile(new URL(Location.getOCntDirectory(), fileName).getFile());
		JTextArea textArea = new JTextArea(text);
		textArea.setFont(new Font(fontName, fontStyle, fontSize));
		textArea.setTabSize(tabSize);
		textArea.setLineWrap(lineWrap);
		// Word-style wrapping applies only when lineWrap is true.
		textArea.setWrapStyleWord(true);
		JScrollPane scroller = new JScrollPane();
		JViewport vp = scroller.getViewport();
		vp.add(textArea);
		vp.setBackingStoreEnabled(true);
		add(scroller);
	}	catch (Exception exc) {
	}
}

/**
 *  show Java Code.
 */
public void showJavaCode(URL url) {

		// CodeViewer returns the highlighted source as an HTML string for the scroll pane.
		String counter = CodeViewer.showJavaCode(url);
		textPane = new HTMLScrollPane(counter, BackgroundColor, Location.getOCntDirectory());
		if (borderValue.equals("null")) {
			textPane.setBorder(null);
		}
		add(textPane, BorderLayout.CENTER);
		((HTMLScrollPane) textPane).html.addMouseListener(this);
}

	/**
 * Shows the file as HTML in an HtmlPanel, unless the browser is used.
 */
public void showHTML(VelviToFrame ovissframe, URL lessonDirectory, Object textComponent)
{
	try {
		// A name containing "://" after its first character is taken as an absolute URL; anything
		// else resolves against the lessonDirectory argument, not the field.
		if (fileName.indexOf("://") > 0) url = new URL(fileName);
		else url = new URL(lessonDirectory, fileName);

		// The resolved url is kept in the field so begin can open it in a browser window when
		// useBrowser is set.
		if (!useBrowser) {
			try {
			add(new HtmlPanel(null,url));
			} catch (Exception exc){
			System.err.println("exception "+exc);
			}
		}
	}	catch (MalformedURLException mue) { //these exceptions are caught from classes in package java.net
		System.err.println("Malformed URL: " + mue);
	}
	catch (Exception e) {
		System.err.println("Exception: " + e);
	}
}


    public void showPedalPDF() {

        String bars = "DECIDE";
	float	viewMode = 0;
	String	defaultZoomType = "FitPage";
	int	thumbWidth=160;
	thumbWidth=0;
        try {
            bars = getParameter("bar");
        } catch (Exception e) {
        }
        try {
            thumbWidth = Integer.valueOf(getParameter("thumbWidth")).intValue();
        } catch (Exception e) {
        }
	// FitPage maps to -2, FitWidth to 0 and FitHeight to -1; if the lookup or comparison fails, or
	// the value is anything else, viewMode stays 0, the same as FitWidth.
	try{
            defaultZoomType = getParameter("Default_Zoom_Type");
	    if (defaultZoomType.equals("FitPage")){
	    	viewMode  = -2;
	    }
	    if (defaultZoomType.equals("FitWidth")){
	    	viewMode  = 0;
	    }
	    if (defaultZoomType.equals("FitHeight")){
	    	viewMode  = -1;
	    }
	} catch(Exception exc){}
	
        if (defaultZoomType == null) {
            defaultZoomType = "FixedZoom";
        }
        try {
		URL url = new URL(Location.getOCntDirectory(), fileName);
		// Storing the viewer in textComponent is what makes begin, componentResized and the paging
		// methods treat this component as a PDF view.
		textComponent = new MinimalPdf(url, bars, viewMode);
		add((MinimalPdf)textComponent);
	} catch(Exception exc){
	   exc.printStackTrace();
	}
	
    }

public void showCalHTML() {


boolean showbar=true;
try{
// A showBar value starting with "f" or "F" hides the bar; a missing parameter leaves it shown.
String bar = getParameter("showBar").toLowerCase();
            if (bar.startsWith("f")) {
                showbar = false;
            };
} catch( Exception exc){}
add(HtmlPane.getHtmlPane(fileName, parameterToArrayOfStrings("font"), showbar));
}


/**
 * Reads line by line and appends "\n" to each, so "a\r\nb" becomes "a\nb\n": line ends become "\n"
 * and the last line always gets one. On error it returns the text read so far, and the reader is
 * still closed.
 */
public static String readTextFile
(String fName) {

	BufferedReader is = null;
	StringBuffer te = new StringBuffer(); //stores the (type of) text.

	try {

		System.out.println("fileName:"+fName);


			is=new BufferedReader(new FileReader(fName));


		String line;
		while ((line=is.readLine()) != null) {
			te.append(line+"\n");
		}

	} catch (Exception exc) {
		exc.printStackTrace();
	}
	try {
		if (is != null) is.close();
	} catch (IOException exc) {
		exc.printStackTrace();
	}

	return te.toString();
}

/**
 * This extends the begin routine in class XMLComponent.
 * Beside the normal startup function, this shows the
 * url in the browser when useBrowser is set, and sets up
 * the file toolbar for PDF files.
 */
	public void begin()
	{
		// Registering on the main frame is what lets componentResized reach the PDF viewer when
		// the window changes size.
		VelviToFrame.ovissframe.addComponentListener(this);
		super.begin();
		if (useBrowser) {
			VelviTo.appletContext.showDocument(url, "VelviTo");
		}

//setup own toolbar only for pdf files
int	nrOfPages=10;
	// Only a PDF view switches on the file toolbar, passing it this component and the viewer's
	// page count.
	if (textComponent instanceof MinimalPdf) {
		nrOfPages = ((MinimalPdf)textComponent).nrOfPages;
System.out.println("nrOfPages="+nrOfPages);
		VelviToFrame.ovissframe.toolbar.setFileComponent(this, nrOfPages);
		VelviToFrame.ovissframe.toolbar.setFileToolBarVisible(true);
	}
	}

	public void mouseEntered(MouseEvent e)
	{}

	public void mouseExited(MouseEvent e)
	{}

	public void mousePressed(MouseEvent e)
	{
		// Has effect only after setEnabled(true); the pressed colour is applied and the text is
		// scrolled to its last line.
		if (isEnabled)  {
			buttonClicked = true;
			try{
				textPane.setBackground(tempBackgroundColor);
				JScrollBar sb = ((JScrollPane)textPane).getVerticalScrollBar();
				if (sb != null) sb.setValue(sb.getMaximum());
			}	catch (NullPointerException excep)	{
				// With no textPane the colour is only recorded in BackgroundColor for later use.
				BackgroundColor = tempBackgroundColor;
			}
			repaint();
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (isEnabled) {
			try{
				textPane.setBackground(storeBackgroundColor);
			}	catch (NullPointerException excep)	{
				BackgroundColor = storeBackgroundColor;
			}
			// repaint(200) asks for a repaint within 200 milliseconds.
			repaint(200);
		}
	}

	public void mouseClicked(MouseEvent e)
	{}

	/**
	 * Overrides Component.setBackground without calling it: the colour is stored and passed to the
	 * inner HTML view only when a textPane exists.
	 */
	public void setBackground(Color color)
	{
		BackgroundColor = color;
		if (textPane != null) {
			((HTMLScrollPane) textPane).html.setBackground(BackgroundColor);
			textPane.repaint();
		}
	}

	public void setEnabled(boolean b)
	{
		isEnabled = b;
	}

public void componentHidden(ComponentEvent e) {}

public void componentShown(ComponentEvent e) {}

public void componentMoved(ComponentEvent e) {}

public void componentResized(ComponentEvent e) {
	// Forwards the resize only to a PDF viewer, so it can adjust its page display.
	if (textComponent instanceof MinimalPdf) {
		((MinimalPdf)textComponent).componentResized(e);
	}

}

public Dimension getPreferredSize()
{
	return new Dimension(width, height);
}

public Dimension getMinimumSize()
{
	return new Dimension(width, height);
}

/**
 * Moves the PDF view by +1 through changePage; does nothing for other types.
 */
public void down() {
System.out.println("FileComponent.down() textComponent.getClass().getName()="+textComponent.getClass().getName());
	if (textComponent instanceof MinimalPdf) {
		((MinimalPdf)textComponent).changePage(1);
	}
}

public void up() {
	if (textComponent instanceof MinimalPdf) {
		((MinimalPdf)textComponent).changePage(-1);
	}
}

/**
 * Returns false when there is no PDF viewer to print.
 */
public boolean print() {
	if (textComponent instanceof MinimalPdf) {
		return ((MinimalPdf)textComponent).print();
	}
	return false;
}

public void changePage(int nr) {
	if (textComponent instanceof MinimalPdf) {
		((MinimalPdf)textComponent).changePage(nr);
	}
}

public void setPageParameters(float scaleFactor, int pageNr, int rotation) {
	if (textComponent instanceof MinimalPdf) {
		((MinimalPdf)textComponent).setPageParameters(scaleFactor, pageNr, rotation);
	}
}

}

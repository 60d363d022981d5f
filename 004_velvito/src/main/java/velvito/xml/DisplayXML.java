package velvito.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class filters XML source into HTML so that the source can be displayed with syntax highlighting in a web page.
 * It uses the SAX parser and implements the SAX2 extension LexicalHandler, which includes methods for handling comments etc.
 */

public class DisplayXML extends DefaultHandler implements LexicalHandler {

	private String tabString = "&nbsp; &nbsp; ";
	private int indentLevel = 0;
	private int fontSize = 4;
	private String fromFile;
	private String lineEnd = System.getProperty("line.separator");
	private StringBuffer result = new StringBuffer();
	private String startDocColor="#008080";
	private String tagDelimColor="#0000ff";
	private String attNameColor="#ff0000";
	private String attValueColor="#000000";
	private String elemNameColor="#800000";
	private String commentColor="#808080";
	private String charactersColor="#000000";

	// Used to avoid returning comments from the DTD, as they produce a large volume of generally
	// boring content (such as copyright, etc.) which actually makes it difficult to read the
	// XML in question unless it is actually about the DTD itself!
	private boolean inDTD = false;

	/**
	 * This method returns the filtered HTML code as a string.
	 *
	 * @return A HTML-formatted version of the XML code given as input
	 */
	public String getResult() {
		// This returns everything accumulated by this instance so far.
		return result.toString();
	}

	/**
	 * Allows the caller to define the colour schemes (as HTML-compatible formatted strings, e.g. "#008080" specifying
	 * hex values for the red, green and blue elements) for each of the major components in an XML manuscript.
	 *
	 * @param inTabindent Number of horizontal spaces at each indent level
	 * @param inFontSize Font size to use
	 * @param inStartDocColor Colour to use for the start-of-document declaration ("<?xml version='1.0' encoding='UTF-8'?>")
	 * @param inTagDelimColor Colour to use for the tag delimiters ("<" and ">")
	 * @param inAttNameColor Colour to use for the attribute names (such as "lang" in "<xml:lang="def">")
	 * @param inAttValueColor Colour to use for the attribute values (such as "def" in "<xml:lang="def">")
	 * @param inElemNameColor Colour to use for the element names (such as "foo" in "<foo>...</foo>")
	 * @param inCommentColor Colour to use for the comment text
	 * @param inCharactersColor Colour to use for the text content of elements
	 */

	public void setParam(int inTabindent, int inFontSize, String inStartDocColor, String inTagDelimColor, String inAttNameColor, String inAttValueColor,
		String inElemNameColor, String inCommentColor, String inCharactersColor) {
		this.tabString = "";
		// tabString becomes inTabindent copies of "&nbsp;", e.g. 3 gives "&nbsp;&nbsp;&nbsp;".
		// Zero or a negative count gives no indentation.
		for (int i=0; i<inTabindent;i++) {
			tabString += "&nbsp;";
		}
		this.fontSize = inFontSize;
		this.startDocColor = inStartDocColor;
		this.tagDelimColor = inTagDelimColor;
		this.attNameColor = inAttNameColor;
		this.attValueColor = inAttValueColor;
		this.commentColor = inCommentColor;
		this.elemNameColor = inElemNameColor;
		this.commentColor = inCommentColor;
		this.charactersColor = inCharactersColor;
	}

	/**
	 * Sets the number of spaces to be used for each level of indentation, and
	 * the font size to be used in the HTML output.
	 *
	 * @param inTabindent
	 * @param inFontSize
	 */

	public void setParam(int inTabindent, int inFontSize) {
		this.tabString = "";
		for (int i=0; i<inTabindent;i++) {
			tabString += "&nbsp;";
		}
		this.fontSize = inFontSize;
	}

	/**
	 * Given a URL pointing to a local file with the XML content, this function
	 * parses this content and returns a formatted HTML string.
	 *
	 * @param inInputURL URL of the XML file
	 * @return HTML-formatted string containing the XML source, or null if the file does not exist.
	 */

	public String parseToHTML(URL inInputURL) {

		fromFile = inInputURL.getFile();
		try {
			// URLDecoder turns '+' into a space, so a literal '+' is first encoded as "%2B". A
			// path "a+b%20c.xml" then decodes to "a+b c.xml". If decoding fails, the raw URL path
			// is kept.
			fromFile = URLDecoder.decode(fromFile.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			// keep the path as given
		}
		File fileToDisplay = new File(fromFile);
		if (!fileToDisplay.exists()) {
		    System.err.println("InputFile " + fromFile + " does not exist: System will exit");
		    return null;
		}
		else {
			DefaultHandler handler = this;
			SAXParserFactory factory = SAXParserFactory.newInstance();

			try {
				// External general and parameter entities are switched off, so no entity content
				// is fetched from other files or URLs while the document is displayed.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser saxParser = factory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				// The lexical handler has to be set on the XMLReader before parse. Otherwise
				// comment, CDATA and DTD callbacks are never delivered, and only elements and text
				// appear in the output.
				xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
				saxParser.parse(fileToDisplay, handler);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
		// result is only ever appended to, so a second parse with the same instance adds to the
		// output of the first.
		return result.toString();
	}

	/**
	 * Given an input stream from which the XML content can be retrieved, this function
	 * parses this content into a formatted HTML string.
	 */
	public String parseToHTML(InputStream inInputStream) {

		DefaultHandler handler = this;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			saxParser.parse(inInputStream, handler);
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * Called at start of document, and prints HTML header to ensure that the
	 * web browser displays the contents correctly. N.B. (inherited)
	 *
 	*/

	public void startDocument() throws SAXException {
	   // fromFile is set only by the URL variant of parseToHTML. After parsing a stream,
	   // escapeHTML gets null and the title reads "[null]".
	   result.append("<html><head><title>[" + escapeHTML(fromFile)+"]</title></head><body><font size=\"" + fontSize + "\">" + lineEnd);
	   // SAX does not report the XML declaration, so a fixed one is printed that does not reflect
	   // the version or encoding of the source.
	   result.append("<font color=\"" + startDocColor + "\">&lt;?xml version='1.0' encoding='UTF-8'?&gt;</font><br>");
	}

	/**
 	 * Called at end of document, and prints out HTML footer to ensure that the
	 * web browser displays the contents correctly. N.B. (inherited).
	 */
	public void endDocument() throws SAXException {
	   result.append("</body></html>");
	   result.append("DisplayXML.html");
	}

	// Writes the collected HTML to the given file in UTF-8.

	public void returnResult(String inOutputFilePath) {
		FileOutputStream fOut;
		try {
			fOut = new FileOutputStream(new File(inOutputFilePath));
			// The file is written as UTF-8 whatever the platform default encoding is.
			Writer out = new OutputStreamWriter(fOut, "UTF8");
			out.write(result.toString());
			out.flush();
		} catch (Exception exc) {
			System.err.println("Exception: " + exc);
		}
	}

	/**
 	 * Called at when the SAX parser encounters an element. Will print an indentation (based on current indent level), the correct
 	 * coloured tags, and also handle any attributes. N.B. (inherited).
	 *
	 */
	public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException {
	    // indentLevel is raised before newline(), so the root start tag is indented by one
	    // tabString and each child by one more. endElement prints the closing tag at that same
	    // depth and lowers the level only afterwards.
	    indentLevel ++;
	    newline();
	    result.append("<font color=\"" + tagDelimColor + "\">&lt;</font><font color=\"" + elemNameColor + "\">" + escapeHTML(qName) + "<font>");
		if (attrs != null) {
	      // Attributes exist. Get attribute details one by one
	      for (int i = 0; i < attrs.getLength(); i++) {
				result.append("<font color=\"" + attNameColor + "\"> " + escapeHTML(attrs.getQName(i)) + "</font><font color=\"" + tagDelimColor + "\">=\"</font>"
					+ "<font color=\"" + attValueColor + "\">" + escapeHTML(attrs.getValue(i)) + "</font><font color=\"" + tagDelimColor + "\">\"</font>");
	      }
	    }
	    result.append("<font color=\"" + tagDelimColor+"\">&gt;</font>");
	}

	/**
	 * Called when the SAX handler encounters an end tag, such as &lt;/foo&gt;. Prints the tags
	 * and then decrements the indent level. N.B. (inherited)
	 */

	public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
	    newline();
		result.append("<font color=\"" + tagDelimColor+"\">&lt;/</font><font color=\""+elemNameColor+"\">"+escapeHTML(qName)+"<font><font color=\""+tagDelimColor+"\">&gt;</font>");
	    indentLevel --;
	}

	/**
 	 * Called when the SAX handler comes across "characters", i.e. the actual text contained in an XML element.
	 * N.B. (inherited).
	 */

	public void characters(char[] buf, int offset, int len) throws SAXException {
	   String s = new String(buf, offset, len);
	   // Text is appended without a line break, so element content follows its start tag on the
	   // same line.
	   result.append("<font color=\"" + charactersColor+"\">" + escapeHTML(s) + "</font>");
	}


	/* The following methods pretty-print comments, CDATA blocks, and also the DTD.
	 * Note that the method for skipping comments in the DTD is to set a flag in startDTD
	 * and then unset it in endDTD.
	 */

	/**
	 * Prints a comment with its delimiters, unless it occurs inside the DTD.
	 */

	public void comment(char[] ch, int start, int length) throws SAXException {
		// Comments are dropped only while inDTD is set, which is between startDTD and endDTD.
		if (inDTD) return;
		String text = new String(ch,start,length);
		newline();
		result.append("<font color=\"" + tagDelimColor+"\">&lt;!-- " + "</font><font color=\"" + commentColor+"\">"+escapeHTML(text)+
			"</font><font color=\"" + tagDelimColor+"\">--&gt;</font>");
	}

	/**
	 * Opens a &lt;pre&gt; block at the start of a CDATA section, so that its text
	 * is shown with its original layout.
	 */

	public void startCDATA() throws SAXException {
		// CDATA text arrives through characters() between startCDATA and endCDATA, so it lands
		// inside this pre block, escaped like any other text.
		result.append("<pre>");
	}

	/**
	 * Close off a CDATA block with a &lt;/pre&gt; tag
	 * @see velvito.xml.DisplayXML#startCDATA
	 */

	public void endCDATA() throws SAXException {
		result.append("</pre>");
	}

	/**
	 * The LexicalHandler supplies number of additional routines which can be used to handle certain types
	 * of input. The following routines are not currently "handled" by DisplayXML.
 	 */

	public void startEntity(String name) throws SAXException {
	}

	public void endEntity(String name) throws SAXException {
	}
	
	/**
	 * Start of the DTD: prints the DTD name and identifiers and stops printing comments.
	 */
	
	public void startDTD(String name, String publicId, String systemId) throws SAXException {
		inDTD = true;
		newline();
		result.append("&lt; "+escapeHTML(name)+" publicId= "+escapeHTML(publicId)+" systemId= "+escapeHTML(systemId)+"&gt;" );
	}
	
	/**
	 * End of the DTD: comments are printed again from here on.
	 */
		
	public void endDTD() throws SAXException {
		inDTD = false;
		newline();
	}

	/**
	 * Appends a line break and then a number of spaces based on <code>indentLevel</code>.
	 */
	
	private void newline() throws SAXException {
		// The break and the indentation shape the rendered page. The trailing line separator only
		// affects the layout of the HTML source.
		result.append("<br>");
		for (int i=0; i<indentLevel;i++) {
			result.append(tabString);
		}
		result.append(lineEnd);
	}

	/**
	 * Encodes the HTML special characters of a text so that it is shown literally.
	 */

	private static String escapeHTML(String s) {
		// Null stays null, and string concatenation then prints "null", e.g. for a DTD without a
		// public identifier.
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// The five characters with a meaning in HTML markup become entities. All others,
			// including non-ASCII characters, are copied unchanged.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

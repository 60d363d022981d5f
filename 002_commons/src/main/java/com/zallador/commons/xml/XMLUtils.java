package com.zallador.commons.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XMLUtils class helps to transform XML documents to/from DOM tree.
 */

public class XMLUtils {
	/**
	 * DOMtoXML converts a Document to XML
	 * 
	 * @param node
	 *            the initial node to convert
	 * @param out
	 *            the {@link OutputStream} to write the result
	 * @throws IOException 
	 *             if error reading data
	 */

	public synchronized static void DOMtoXML(Node node, OutputStream out) throws IOException {
		// Every method locks on XMLUtils.class, so concurrent callers run one at a time; the
		// recursion below re-enters the same lock. A Document is swapped for its root element, so
		// the prolog, doctype and top-level comments are never written.
		if ((node != null) && (node.getNodeType() == Node.DOCUMENT_NODE)) {
			node = ((Document) node).getDocumentElement();
		}
		if (node != null) {
			// CDATA content is written as it stands, without encoding. All getBytes() calls here
			// use the platform default charset.
			if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
				
				out
						.write(new String(new StringBuffer("<![CDATA[").append(
								node.getNodeValue()).append("]]>").toString())
						.getBytes());
			} else if (node.getNodeType() == Node.TEXT_NODE) {
				
				// Text goes through xmlEncode, which first decodes numeric references, so "&#60;"
				// and "<" both come out as "&#60;".
				out.write(xmlEncode(node.getNodeValue()).getBytes());
				
				
			} else if (node.getNodeType() != Node.COMMENT_NODE) {				
				
				out.write(new String(new StringBuffer("<").append(
						node.getNodeName()).toString()).getBytes());
				NamedNodeMap atl = node.getAttributes();
				if (atl != null) {
					int size = atl.getLength();
					for (int i = 0; i < size; i++) {
						Node attr = atl.item(i);
						String name = attr.getNodeName();
						String value = attr.getNodeValue();
						if (name != null) {
							if (value == null) {
								value = "";
							}
							// xmlEncode already turns '"' into &#34;, so the value is safe inside
							// the double-quoted attribute.
							value = xmlEncode(value);
							int pos = 0;
							while ((pos = value.indexOf("\"")) > -1) {
								value = new StringBuffer(String.valueOf(value.substring(0, pos))).append("&#34;").append(
										value.substring(pos + 1)).toString();
							}
							out.write(new String(new StringBuffer(" ").append(name).append("=\"").append(value).append(
									"\"").toString()).getBytes());
						}
					}
				}
				// The start tag is always closed and a matching end tag always follows, so an
				// empty element comes out as <a></a>, never <a/>.
				out.write(new String(">").getBytes());
				NodeList nl = node.getChildNodes();
				for (int i = 0; i < (nl.getLength()); i++) {

					DOMtoXML(nl.item(i), out);
				}
				out.write(new String(new StringBuffer("</").append(
						node.getNodeName()).append(">").toString())
						.getBytes());
				// Flushes after every element, including each nested one.
				out.flush();
			} else {
				// Comment text is written raw, without encoding.
				out.write(new String(new StringBuffer("<!--").append(
						node.getNodeValue()).append("-->").toString())
						.getBytes());
			}
		}
	}

	/**
	 * XMLtoDOM generates a DOM tree from a XML code.
	 * 
	 * @param xmlCode
	 *            the {@link InputStream} with the XML data.
	 * 
	 * @return {@link Node} the Docunment
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 */

	public synchronized static Document XMLtoDOM(InputStream xmlCode)
			throws ParserConfigurationException, SAXException, IOException {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// external general and parameter entities are not expanded
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// External entities and XInclude are off. A DOCTYPE is still accepted, and any external
		// DTD goes through XMLUtilsEntityResolver.
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setXIncludeAware(false);
		// Entity references stay in the tree as reference nodes instead of being replaced by their
		// text.
		dbf.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = dbf.newDocumentBuilder();
		docBuilder.setEntityResolver(new XMLUtilsEntityResolver());
		Document doc = docBuilder.parse(xmlCode,"");
		return doc;
	}

	/**
	 * creates a new instace of a Document.
	 * 
	 * 
	 * @return {@link Document}
	 */

	public synchronized static Document createDocument()
			throws ParserConfigurationException {
		// This factory has none of the entity settings used in XMLtoDOM; it only builds an empty
		// Document.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbf.newDocumentBuilder();
		return docBuilder.newDocument();
	}

	/**
	 * Encodes a word to XML Tag format.
	 * 
	 * 
	 * @param str
	 *            String with the name to encode
	 * 
	 * @return {@link String} Encoded string
	 */

	public synchronized static String xmlTagEncode(String str) {
		if (str == null) {
			str = "";
		}
		String result = "";
		
		// Numeric references are decoded first, and then only ASCII letters, digits, '-' and '_'
		// are kept. Example: "a b&#46;c" -> "a b.c" -> "abc". Null or all-dropped input gives "",
		// and the result may start with a digit.
		str = xmlDecode(str);
		if (str == null)
			str = "";

		for (int i = 0; i < str.length(); i++) {
			String aux = new StringBuffer().append(str.charAt(i)).toString();
			if (aux.compareTo("-") == 0) {
				aux = "-";
			} else if (aux.compareTo("_") == 0) {
				aux = "_";
			} else if (!((((aux.charAt(0) >= '0') && (aux.charAt(0) <= '9'))
					|| ((aux.charAt(0) >= 'A') && (aux.charAt(0) <= 'Z')) || ((aux
					.charAt(0) >= 'a') && (aux.charAt(0) <= 'z'))))) {
				aux = "";
			}
			result = new StringBuffer(String.valueOf(result)).append(aux).toString();
		}
		return result;
	}


	/**
	 * Encodes a XML code with language especial charatcteres inside.
	 * 
	 * 
	 * @param str
	 *            String with the xml code
	 * 
	 * @return {@link String} Encoded string
	 */

	public synchronized static String xmlEncode(String str) {
		if (str == null) {
			str = "";
		}
		String result = "";
		
		// Decoding first keeps already-encoded input from being encoded twice. It also means a
		// literal "&#65;" in the input comes out as "A".
		str = xmlDecode(str);
		if (str == null)
			str = "";


		for (int i = 0; i < str.length(); i++) {
			String aux = new StringBuffer().append(str.charAt(i)).toString();
			if (aux.compareTo("<") == 0) {
				aux = encodeChar(aux);
			} else if (aux.compareTo(">") == 0) {
				aux = encodeChar(aux);
			} else if (aux.compareTo("\n") == 0) {
				aux = "\n";
			} else if (aux.compareTo("\r") == 0) {
				aux = "\r";
			} else if (aux.compareTo("\"") == 0) {
				aux = encodeChar(aux);
			} else if (aux.compareTo("'") == 0) {
				aux = "'";
			} else if ((((aux.charAt(0) > '\u001F') && (aux.charAt(0) < '(')) || (aux.charAt(0) > '~')) && (aux.charAt(0) != ' ')) {
				aux = encodeChar(aux);
			}
			result = new StringBuffer(String.valueOf(result)).append(aux).toString();
		}
		return result;
	}

	/**
	 * Decodes a Xml Code that was encoded with xmlEncode
	 * 
	 * 
	 * 
	 * @param str
	 *            String with the xml code
	 * 
	 * @return {@link String} Encoded string
	 */

	public synchronized static String xmlDecode(String str) {
		if (str == null) {
			str = "";
		}
		String result = "";
		int sigpos = 0;
		int comapos = 0;
		int lastpos = 0;
		boolean hasError = false;
		// Only decimal "&#NNN;" references are decoded; named entities such as "&amp;" are left
		// alone. Example: "a&#60;b&#x41;c" -> "a<b&#x41;c".
		while (((sigpos = str.indexOf("&#",lastpos)) > -1)&&(!hasError)) {
			if ((comapos = str.indexOf(";",sigpos)) > -1) {
				String code = str.substring(sigpos+2, comapos);				
				int base = 10;
				try {
					String caracter = new StringBuffer().append( (char) Integer.valueOf(code,base).intValue()).toString();
					result = new StringBuffer(String.valueOf(result)).append(str.substring(lastpos, sigpos)).append(caracter).toString();					
				}
				catch(Exception  e) {
					// A code that does not parse as a decimal integer, such as the hex "x41", is
					// copied through verbatim, including its ';'.
					result = new StringBuffer(String.valueOf(result)).append(str.substring(lastpos, comapos + 1)).toString();						
				}				
				lastpos = comapos+1;						
			} else {				
				// An "&#" with no ';' after it stops decoding. Everything from lastpos on is
				// copied unchanged below.
				hasError = true;
			}			
		}
		if (lastpos < str.length() ) {
			result = new StringBuffer(String.valueOf(result)).append(str.substring(lastpos)).toString();
		}
		
		return result;	
	}

	
	/**
	 * Encodes a character to xml format
	 * 
	 * 
	 * @param car
	 *            1 character string
	 * 
	 * @return {@link String} Xml encoded char
	 */
	public synchronized static String encodeChar(String car) {
		String result = "";
		if ((car != null) && (car.length() > 0)) {
			// Only the first character is encoded; null or "" gives "". Example: "<" -> "&#60;".
			int decimalCode = (int) car.charAt(0);
			result = "&#";
			result = new StringBuffer(String.valueOf(result)).append(decimalCode).append(";").toString();

		}
		return result;
	}

	/**
	 * Gets the String value of an XPath query
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param document
	 *            the {@link Document} to extract the value
	 * @return {@link String}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static String getXPathValue(String xpath, Document document) throws XMLException {
		try {
			String result = null;
			JXPathContext jxpc = JXPathContext.newContext(document);
			// In lenient mode a path that matches nothing returns null instead of throwing. A
			// non-string result such as a number from count() fails the cast and comes out as
			// XMLException.
			jxpc.setLenient(true);
			result = (String) jxpc.getValue(xpath);
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * get the String values of an XPath query. One value for each node
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param document
	 *            the {@link Document} to extract the value
	 * @return {@link String} [] with the values
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static String[] getXPathValues(String xpath, Document document) throws XMLException {
		try {
			String[] result = null;
			JXPathContext jxpc = JXPathContext.newContext(document);
			Iterator it = jxpc.iterate(xpath);
			ArrayList values = new ArrayList();
			while (it.hasNext()) {
				values.add((String) it.next());
			}
			result = (String[]) values.toArray(new String[0]);
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * Gets the String value of an XPath query
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param node
	 *            the {@link Node} to extract the value
	 * @return {@link String}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static String getXPathValue(String xpath, Node node) throws XMLException {
		try {
			String result = null;
			// Absolute paths are evaluated from the owner document. A Document has no owner
			// document, so it takes the else branch. This context is not lenient, so a path that
			// matches nothing throws XMLException.
			if ((xpath.startsWith("/"))&&(node.getOwnerDocument() != null)) {
				result = getXPathValue(xpath, node.getOwnerDocument());
			} else {
				JXPathContext jxpc = JXPathContext.newContext(node);
				result = (String) jxpc.getValue(xpath);
			}
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * get the String values of an XPath query. One value for each node
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param node
	 *            the {@link Node} to extract the value
	 * @return {@link String} [] with the values
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static String[] getXPathValues(String xpath, Node node) throws XMLException {
		try {
			String[] result = null;
			if ((xpath.startsWith("/"))&&(node.getOwnerDocument() != null)) {
				result = getXPathValues(xpath, node.getOwnerDocument());
			} else {
				JXPathContext jxpc = JXPathContext.newContext(node);
				Iterator it = jxpc.iterate(xpath);
				ArrayList values = new ArrayList();
				while (it.hasNext()) {
					// Every matched value must be a String, or the whole call fails.
					values.add((String) it.next());
				}
				result = (String[]) values.toArray(new String[0]);
			}
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * Gets a node according to an XPAth expression
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param document
	 *            the {@link Document} to extract the value
	 * @return {@link Node}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static Node getXPathNode(String xpath, Document document) throws XMLException {
		try {
			Node result = null;
			JXPathContext jxpc = JXPathContext.newContext(document);
			// A path that matches nothing throws inside getPointer, which comes out as
			// XMLException.
			result = (Node) jxpc.getPointer(xpath).getNode();
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * Gets a node list according to an XPAth expression
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param document
	 *            the {@link Document} to extract the list
	 * @return {@link NodeList}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static NodeList getXPathNodeList(String xpath, Document document) throws XMLException {
		try {
			NodeList result = null;
			JXPathContext jxpc = JXPathContext.newContext(document);
			Iterator it = jxpc.iteratePointers(xpath);
			result = new JXPathNodeList(it);
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression, it is possible that XPath refers to values and not nodes", e);
		}
	}

	/**
	 * Gets a node according to an XPAth expression
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param node
	 *            the {@link Node} to extract the value
	 * @return {@link Node}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static Node getXPathNode(String xpath, Node node) throws XMLException {
		try {
			Node result = null;
			if ((xpath.startsWith("/"))&&(node.getOwnerDocument() != null)) {
				result = getXPathNode(xpath, node.getOwnerDocument());
			} else {
				JXPathContext jxpc = JXPathContext.newContext(node);
				result = (Node) jxpc.getPointer(xpath).getNode();
			}
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * Gets a nodeList according to an XPAth expression
	 * 
	 * @param xpath
	 *            the xpath location
	 * @param node
	 *            the {@link Node} to extract the value
	 * @return {@link NodeList}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static NodeList getXPathNodeList(String xpath, Node node) throws XMLException {
		try {
			NodeList result = null;
			if ((xpath.startsWith("/"))&&(node.getOwnerDocument() != null)) {
				result = getXPathNodeList(xpath, node.getOwnerDocument());
			} else {
				JXPathContext jxpc = JXPathContext.newContext(node);
				Iterator it = jxpc.iteratePointers(xpath);
				result = new JXPathNodeList(it);
			}
			return result;
		} catch (Exception e) {
			throw new XMLException("Error evaluating xpath expression", e);
		}
	}

	/**
	 * Creates an element according to an XPAth expression
	 * 
	 * @param node
	 *            the {@link Node} without the values
	 * @param xpath
	 *            the xpath location
	 * @return {@link Node}
	 * @throws XMLException
	 *             in case of error
	 */

	public synchronized static Node createXPathElement(Node node, String xpath) throws XMLException {

		if ((xpath.startsWith("/")) && (node.getOwnerDocument() != null)) {
			// Drops the leading '/' and builds the path from the owner document, e.g. "/a/b"
			// becomes "a/b". Only JXPathException is wrapped; other runtime exceptions propagate.
			return createXPathElement(node.getOwnerDocument(), xpath.substring(1));
		}
		try {
			JXPathContext jxContext = JXPathContext.newContext(node);
			jxContext.setFactory(new JXPathDOMFactory());
			return (Node) jxContext.createPath(xpath).getNode();
		} catch (JXPathException e) {
			throw new XMLException("Error creating an element in the document", e);
		}

	}

	/**
	 * Creates the path of an XPAth expression and sets its value
	 * 
	 * @param node
	 *            the {@link Node} without the values
	 * @param xpath
	 *            the xpath location
	 * @param value
	 *            the value.
	 */
	public synchronized static void createXPathValue(Node node, String xpath, String value) throws XMLException {
		if ((xpath.startsWith("/")) && (node.getOwnerDocument() != null)) {
			createXPathValue(node.getOwnerDocument(), xpath.substring(1), value);
		} else {

			try {
				JXPathContext jxContext = JXPathContext.newContext(node);
				jxContext.setFactory(new JXPathDOMFactory());
				jxContext.createPathAndSetValue(xpath, value);
			} catch (JXPathException e) {
				// If the fallback cannot handle the path, the JXPathException it rethrows reaches
				// the caller unwrapped.
				checkSetAttribute(node,xpath,value,e);
			}
		}
	}

	/**
	 * Sets the value
	 * 
	 * @param node
	 *            the {@link Node} without the values
	 * @param xpath
	 *            the xpath location
	 * @param value
	 *            the value.
	 */

	public synchronized static void setXPathValue(Node node, String xpath, Object value) throws XMLException {
		if ((xpath.startsWith("/"))  && (node.getOwnerDocument() != null)) {
			setXPathValue(node.getOwnerDocument(), xpath.substring(1), value);
		} else {

			try {
				JXPathContext jxContext = JXPathContext.newContext(node);
				jxContext.setFactory(new JXPathDOMFactory());
				try {
					// Order matters: first set an existing node, then create the path, then fall
					// back to setting the attribute directly. Any failure, including the rethrow
					// from checkSetAttribute, is wrapped in XMLException below.
					jxContext.getPointer(xpath).setValue(value);
				} catch (Exception pe) {
					try {
						jxContext.createPathAndSetValue(xpath, value);
					} catch (JXPathException e) {
						
						checkSetAttribute(node,xpath,value,e);

					}
				}
			} catch (Exception e) {
				throw new XMLException("Error setting a value in the document", e);
			}
		}
	}

	private static void checkSetAttribute(Node node, String xpath, Object value,JXPathException e) {
		boolean isInCondition = false;
		String result = "";
		String attrName = null;
		StringTokenizer tok = new StringTokenizer(xpath, "/[]", true);
		while (tok.hasMoreTokens()) {
			String it = tok.nextToken();
			if (it.equals("[")) {
				isInCondition = true;
				result = new StringBuffer(String.valueOf(result)).append(it).toString();
			} else if (it.equals("]")) {
				isInCondition = false;
				result = new StringBuffer(String.valueOf(result)).append(it).toString();
			} else if (it.equals("/")) {
				result = new StringBuffer(String.valueOf(result)).append(it).toString();
			} else if ((it.startsWith("@")) && (!isInCondition)) {
				attrName = it.substring(1);
				if (result.endsWith("/")) {
					result = result.substring(0, result.length() - 1);
				}
			} else {
				result = new StringBuffer(String.valueOf(result)).append(it).toString();
			}
		}
		if (attrName != null) {
			Object o = null;
			JXPathContext jxContext = JXPathContext.newContext(node);
			jxContext.setFactory(new JXPathDOMFactory());

			try {
				// getPointer on a context that is not lenient throws when the attribute is
				// missing, which leaves o null.
				o = jxContext.getPointer(xpath);
			} catch (Exception ne) {
				o = null;
			}
			// When the attribute already resolves, nothing is written here.
			if (o == null) {
				// The created parent must be an Element, or the cast fails.
				Element attrParent = (Element) jxContext.createPath(result).getNode();
				attrParent.setAttribute(attrName, value.toString());
			}

		} else {
			throw e;
		}
	}

	/**
	 * Gets the text value of the Node, even if it is XML
	 * 
	 * @param node
	 *            {@link Node} of any type
	 * @return {@link String}
	 */

	public synchronized static String getNodeValue(Node node) {
		String result = null;
		if ((node.getNodeType() == Node.ATTRIBUTE_NODE)||(node.getNodeType() == Node.TEXT_NODE)) {
			result = node.getNodeValue();
		} else if (node.getNodeType() == Node.ELEMENT_NODE) {
				NodeList nl = node.getChildNodes();
				int nll = nl.getLength();
				result = "";
				for (int i=0;i<nll;i++) {
					Node n = nl.item(i);
					// Only the first direct text child counts, and CDATA children are ignored.
					// Example: <a>x<b/>y</a> gives "x". An element with no text child gives "".
					if (n.getNodeType() == Node.TEXT_NODE) {
						result = new StringBuffer(String.valueOf(result)).append(n.getNodeValue()).toString();
						break;
					}
				}		
		} else {
			// Other node types return toString(), whose format is up to the DOM implementation.
			result = node.toString();
		}
		return result;
	}
	
	/**
	 * Validates an XML document.
	 * 
	 * @param xml 
	 * 		the {@link InputStream} containing the XML code
	 * @param systemId 
	 * 		the systemid where the xml/xsd must be, this is used to find the xsd if any.
	 * @param informWarnings
	 * 		indicates whether warnings (no errors only warnings) must be informed
	 * @return {@link ValidationError}[] with the errors and/or warnings
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	
	public synchronized static ValidationError[] validateXML(InputStream xml,String systemId,boolean informWarnings) throws ParserConfigurationException, SAXException, IOException {
		Vector errors = new Vector();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// A validating parser. No entity resolver is set here, unlike XMLtoDOM, so the system id
		// is what lets relative DTD or XSD references be found.
		spf.setValidating(true);
		// external general and parameter entities are not expanded
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setXIncludeAware(false);
		InputSource is = new InputSource(xml);
		is.setSystemId(systemId);
		SAXParser sp = spf.newSAXParser();
		ValidationHandler vh = new ValidationHandler(informWarnings);
		sp.parse(is, vh);
		return vh.errors();
		
	}

	
}

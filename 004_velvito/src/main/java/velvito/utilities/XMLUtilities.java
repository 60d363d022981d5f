package velvito.utilities;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * General utilities used while working with XMLDocuments, such as parsing
 * elements to strings and writing DOM to a file
 */

public class XMLUtilities {

	/**
	 * Only static helpers, so instances cannot be created.
	 */
	private XMLUtilities() {
	}


	/**
	 * Recursivly parses a given element and its child and returns it as a
	 * string.
	 * 
	 * @param e
	 * @return StringBuffer containing the parsed element
	 */
	public static StringBuffer elementToString(Element e) {

		// Attribute values and text, comment or CDATA values are appended as they are. Every tag
		// ends with a space, so <a x="1"/> becomes `<a x="1" /> `.
		StringBuffer sb = new StringBuffer();
		Node node;
		NamedNodeMap nnp;
		NodeList nl;

		// <ELEMENT att1="value1" att2="value2" >
		String nodeName = e.getNodeName();
		sb.append("<" + nodeName + " ");
		nnp = e.getAttributes();
		for (int i = 0; i < nnp.getLength(); i++) {
			sb
					.append(nnp.item(i).getNodeName() + "=\""
							+ nnp.item(i).getNodeValue() + "\" ");
		}
		if (e.hasChildNodes()) {
			sb.append("> ");
			nl = e.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++) {
				node = nl.item(i);
				if (node instanceof Element) {
					sb.append(elementToString((Element) node));
				} else {
					sb.append(node.getNodeValue());
				}
			}
			// </ELEMENT>
			sb.append("</" + nodeName + "> ");
		} else {
			// or <ELEMENT att1="value1" att2="value2" />
			sb.append("/> ");
		}
		return sb;
	}

	/**
	 * Saves the supplied Document document to the file file in XML.
	 * 
	 * @param document
	 * @param file
	 */
	public static void saveDom(File file, Document document) {
		// Writes ISO-8859-1, after printing the transformer's default output properties to
		// standard out. Any failure is printed and swallowed, so the caller gets no signal.
		try {
			FileOutputStream out = new FileOutputStream(file);

			// get Transformer to write XML
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();

			transformer.getOutputProperties().list(System.out);

			transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");

			transformer.transform(new DOMSource(document), new StreamResult(
					out));
			out.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Prints each matching node with its toString.
	 */
	private static void printNodeList(Document element, String nodeName) {
		NodeList nodeList = element.getElementsByTagName(nodeName);
		for (int i = 0; i < nodeList.getLength(); i++)
			System.out.println(nodeList.item(i));
	}

}

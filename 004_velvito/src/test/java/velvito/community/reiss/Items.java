package velvito.community.reiss;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/** The response_extension element of a lesson item, as Response_extensionPanel hands it to init(Node). */
public class Items {

	/**
	 * The factory's defaults apply, so namespaces are not resolved. The text reaches the parser as
	 * UTF-8 bytes.
	 */
	public static Element element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}
}

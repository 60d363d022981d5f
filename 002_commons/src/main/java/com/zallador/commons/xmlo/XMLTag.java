package com.zallador.commons.xmlo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.zallador.commons.xml.XMLException;

/** A typed XML element value: the element counterpart of {@link XMLAttribute}.
 * Its text content is read with {@link #fromString(String)} and written with
 * toString().
 */
public abstract class XMLTag extends XMLObject {

  public XMLTag() {
	super();
  }

  public abstract Object value();
  public abstract void fromString(String value);

  public void fromNode(Node node) throws XMLException {
	super.fromNode(node);
	if (super.getText() != null) fromString(super.getText());
  }

  Element toElement(Document document, String name, boolean recursive) throws XMLException {
	setTextValue(toString());
	return super.toElement(document, name, recursive);
  }
}

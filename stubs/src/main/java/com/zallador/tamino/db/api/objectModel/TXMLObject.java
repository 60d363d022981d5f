/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.objectModel;

import org.w3c.dom.Document;

/** A response document. */
public class TXMLObject {
	private final Document document;

	public TXMLObject(Document document) {
		this.document = document;
	}

	public Object getDocument() {
		return document;
	}
}

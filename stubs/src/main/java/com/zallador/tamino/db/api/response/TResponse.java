/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.response;

import com.zallador.tamino.db.api.objectModel.TXMLObject;

/** The response of an XQuery: a document if anything was found. */
public class TResponse {
	private final TXMLObject first;

	public TResponse(TXMLObject first) {
		this.first = first;
	}

	public boolean hasFirstXMLObject() {
		return first != null;
	}

	public TXMLObject getFirstXMLObject() {
		return first;
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.accessor;

import java.io.File;

import org.w3c.dom.Document;

import com.zallador.tamino.db.api.objectModel.TXMLObject;
import com.zallador.tamino.db.api.response.TResponse;

/** Runs XQueries on a collection; the response holds the result document. */
public class TXMLObjectAccessor {
	private final File collection;

	public TXMLObjectAccessor(File collection) {
		this.collection = collection;
	}

	public TResponse xquery(TXQuery query) throws TXQueryException {
		try {
			Document response = DocumentFolder.query(collection, query.expression);
			boolean found = response.getElementsByTagName("xq:result").item(0).hasChildNodes();
			// Wraps the whole response, not the real API's first result.
			return new TResponse(found ? new TXMLObject(response) : null);
		} catch (Exception e) {
			throw new TXQueryException(e.toString());
		}
	}
}

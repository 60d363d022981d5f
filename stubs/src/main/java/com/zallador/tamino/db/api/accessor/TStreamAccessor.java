/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.accessor;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.zallador.tamino.db.api.io.TInputStream;

/** Runs queries on a collection; the response document comes as a stream. */
public class TStreamAccessor {
	private final File collection;

	public TStreamAccessor(File collection) {
		this.collection = collection;
	}

	public TInputStream query(TQuery query) throws TQueryException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(DocumentFolder.query(collection, query.expression)), new StreamResult(out));
			return new TInputStream(out.toByteArray());
		} catch (Exception e) {
			throw new TQueryException(e.toString());
		}
	}
}

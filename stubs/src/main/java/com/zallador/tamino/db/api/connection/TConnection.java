/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.connection;

import java.io.File;

import com.zallador.tamino.db.api.accessor.TAccessLocation;
import com.zallador.tamino.db.api.accessor.TStreamAccessor;
import com.zallador.tamino.db.api.accessor.TXMLObjectAccessor;
import com.zallador.tamino.db.api.objectModel.dom.TDOMObjectModel;

/** A connection to the database folder; its collections are subfolders. */
public class TConnection {
	private final File database;
	private boolean closed = false;

	public TConnection(File database) {
		this.database = database;
	}

	public TStreamAccessor newStreamAccessor(TAccessLocation location) {
		return new TStreamAccessor(new File(database, location.getCollection()));
	}

	/**
	 * The model is ignored; responses are always DOM documents.
	 */
	public TXMLObjectAccessor newXMLObjectAccessor(TAccessLocation location, TDOMObjectModel model) {
		return new TXMLObjectAccessor(new File(database, location.getCollection()));
	}

	public void close() throws TConnectionCloseException {
		if (closed) throw new TConnectionCloseException("connection already closed");
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.connector;

import java.io.File;

import com.zallador.tamino.db.api.connection.TConnection;
import com.zallador.tamino.db.api.connection.TServerNotAvailableException;

/** The database, a folder of collection folders; found through JNDI. */
public class TaminoDataSource {
	private final File database;

	public TaminoDataSource(File database) {
		this.database = database;
	}

	public TConnection getConnection() throws TServerNotAvailableException {
		if (!database.isDirectory()) throw new TServerNotAvailableException("no database folder " + database);
		return new TConnection(database);
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.connection;

public class TServerNotAvailableException extends Exception {
	public TServerNotAvailableException(String message) {
		super(message);
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.io;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;

/** The response of a query, as a stream. */
public class TInputStream extends FilterInputStream {
	public TInputStream(byte[] response) {
		super(new ByteArrayInputStream(response));
	}
}

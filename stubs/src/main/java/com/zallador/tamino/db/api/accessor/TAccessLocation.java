/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.accessor;

/** A collection of the database: a subfolder of the documents folder. */
public class TAccessLocation {
	private final String collection;

	private TAccessLocation(String collection) {
		this.collection = collection;
	}

	public static TAccessLocation newInstance(String collection) {
		return new TAccessLocation(collection);
	}

	public String getCollection() {
		return collection;
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.objectModel.dom;

/** The DOM object model: responses are given as org.w3c.dom documents. */
public class TDOMObjectModel {
	private static final TDOMObjectModel INSTANCE = new TDOMObjectModel();

	private TDOMObjectModel() {
	}

	public static TDOMObjectModel getInstance() {
		return INSTANCE;
	}
}

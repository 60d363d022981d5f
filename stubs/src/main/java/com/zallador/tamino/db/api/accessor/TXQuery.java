/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.accessor;

/** An XQuery expression. */
public class TXQuery {
	final String expression;

	public TXQuery(String expression) {
		this.expression = expression;
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.accessor;

/** An X-Query expression. */
public class TQuery {
	final String expression;

	public TQuery(String expression) {
		this.expression = expression;
	}
}

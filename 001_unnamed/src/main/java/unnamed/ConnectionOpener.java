/*
 * Wraps each connection opened by the stored factory in a new ServiceSession, and passes the
 * string and integer through unchanged.
 */
package unnamed;

import java.io.IOException;

public class ConnectionOpener {
	private ConnectionFactory factory;

	public ConnectionOpener(final ConnectionFactory connectionFactory) {
		this.factory = connectionFactory;
	}

	public ServiceSession open(final String s, final int n)
			throws IOException {
		return new ServiceSession(this.factory.open(s, n));
	}
}

/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * the JNDI context of the application server that binds the Tamino connector. */
package stubs.jndi;

import java.io.File;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import com.zallador.tamino.db.api.connector.TaminoDataSource;

/** Selected with -Djava.naming.factory.initial=stubs.jndi.TaminoContextFactory;
 * binds java:/TaminoConnector to a TaminoDataSource on the folder named by
 * -Dtamino.documents (collections are its subfolders). */
public class TaminoContextFactory implements InitialContextFactory {
	public static final String CONNECTOR = "java:/TaminoConnector";
	public static final String DOCUMENTS = "tamino.documents";

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		final TaminoDataSource connector = new TaminoDataSource(new File(System.getProperty(DOCUMENTS, "tamino")));
		return new InitialContext(true) {
			public Object lookup(String name) throws NamingException {
				if (CONNECTOR.equals(name)) return connector;
				throw new NameNotFoundException(name);
			}
		};
	}
}

/*
 * Runs queries against a Tamino XML database through a data source that is looked up once in JNDI
 * when the class loads. query returns the raw result as an in-memory byte stream, queryAsNodeList
 * returns the xq:result elements of the first result document, and getNodeByTagName picks an
 * element out of such a list. Each query opens its own connection and closes it on success or on
 * the failures it handles. The query methods are synchronized on the class, so only one runs at a
 * time.
 */
package ralridor.util;

import com.zallador.tamino.db.api.accessor.TAccessLocation;
import com.zallador.tamino.db.api.accessor.TQuery;
import com.zallador.tamino.db.api.accessor.TQueryException;
import com.zallador.tamino.db.api.accessor.TStreamAccessor;
import com.zallador.tamino.db.api.accessor.TXMLObjectAccessor;
import com.zallador.tamino.db.api.accessor.TXQuery;
import com.zallador.tamino.db.api.accessor.TXQueryException;
import com.zallador.tamino.db.api.connection.TConnection;
import com.zallador.tamino.db.api.connection.TConnectionCloseException;
import com.zallador.tamino.db.api.connection.TServerNotAvailableException;
import com.zallador.tamino.db.api.connector.TaminoDataSource;
import com.zallador.tamino.db.api.io.TInputStream;
import com.zallador.tamino.db.api.objectModel.TXMLObject;
import com.zallador.tamino.db.api.objectModel.dom.TDOMObjectModel;
import com.zallador.tamino.db.api.response.TResponse;

import java.io.IOException;
import java.io.InputStream;

import javax.naming.InitialContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ralridor.util.exception.QTIException;

public class TaminoAccess {

	/**
	 * Stays null if the lookup in the static block fails.
	 */
	private static TaminoDataSource tds = null;
	private final static String resRefName = "java:/" + "TaminoConnector";
	private final static String collection = "common";
	private final static String NAMESPACE_TF = "http://namespaces.zallador.com/tamino/TaminoFunction";
	private final static String NAMESPACE_INO = "http://namespaces.zallador.com/tamino/response2";
	private final static String NODE_TAMINO_RESULT = "xq:result";
	public final static String NODE_QUESTESTINTEROP = "questestinterop";
	public final static String NODE_QUESTESTINTEROP_RESPONSE = "questestinteropResponse";
	
	
	/**
	 * A MessageFormat pattern in which ''{0}'' puts the argument in single quotes, so formatting
	 * it with "pruebaQti" gives where tf:getDocname($a/..)='pruebaQti'.
	 */
	public final static String QUERY ="declare namespace tf=\"" + NAMESPACE_TF + "\" " + 
									  "declare namespace ino=\"" + NAMESPACE_INO + "\" " + 
									  "for $a in input()/questestinterop  where tf:getDocname($a/..)=''{0}'' " + 
								      " return $a";
	
	/**
	 * Here {0} is unquoted, so a String id is inserted as written. A Number argument would be
	 * formatted with locale grouping, for example 12345 as 12,345.
	 */
	public final static String QUERY_QUESTIONNAIRES_RESPONSE = "declare namespace tf=\"" + NAMESPACE_TF + "\" " +
				  												"declare namespace ino=\"" + NAMESPACE_INO + "\" " + 
														    	"for $a in input()/questestinteropResponse  " +
														    	"where tf:getInoId($a)={0} " + 
														        " return $a";
	
	static{
		try{
			// Lookup errors are only printed, so the class still loads without a data source.
			InitialContext ic = new InitialContext();
			System.out.println("ic="+ic);
			tds = (TaminoDataSource) ic.lookup(resRefName);
			System.out.println("A ic="+ic);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public synchronized static InputStream query(String pXquery, String pCollection)	throws QTIException {
		TConnection connection = null;
		try {
			connection = tds.getConnection();
			TStreamAccessor accessor =
				connection.newStreamAccessor(TAccessLocation.newInstance(pCollection));
				// Sends a TQuery on a stream accessor rather than the TXQuery used by
				// queryAsNodeList; main passes it a path expression of this kind.
				TInputStream response = accessor.query(new TQuery(pXquery));
				connection.close();
				StringBuffer buffer = new StringBuffer();
				int ch;
				try {
					// Each byte from 0 to 255 becomes one char, and the buffer is encoded back
					// with ISO-8859-1, so the returned stream holds exactly the bytes that were
					// read. On an IOException the bytes read so far are still returned.
					while((ch=response.read()) != -1){
						buffer.append((char)(ch));
					}
				}
				catch(IOException e) {
					TaminoAccess.closeConnection(connection);
					e.printStackTrace();
				}
				System.out.println("SALIDA "+buffer.toString());
				
			return new java.io.ByteArrayInputStream(buffer.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		}
		catch (TConnectionCloseException e) {
			TaminoAccess.closeConnection(connection);
			throw new QTIException("ralridor.util.TaminoAccess.TaminoServerNotAvailable", e);
		}
		catch (TQueryException e2){
			TaminoAccess.closeConnection(connection);
			throw new QTIException("ralridor.util.TaminoAccess.TQueryException", e2);
		}
		catch (TServerNotAvailableException e) {
			TaminoAccess.closeConnection(connection);
		  	throw new QTIException("ralridor.util.TaminoAccess.TaminoServerNotAvailable", e);
		}
	}

	public synchronized static NodeList queryAsNodeList(String pXquery, String pCollection) throws QTIException {
		TConnection connection = null;
		System.out.println("pXquery "+pXquery);
		try {
			connection = tds.getConnection();
			TXMLObjectAccessor accessor =
				 connection.newXMLObjectAccessor(
							 TAccessLocation.newInstance(pCollection), TDOMObjectModel.getInstance());
			TResponse response = accessor.xquery(new TXQuery(pXquery));
			// An empty response is reported as ObjectNotExistsInDatabase, after the connection has
			// been closed.
			if (! response.hasFirstXMLObject()) {
				TaminoAccess.closeConnection(connection);
				throw new QTIException("ralridor.util.TaminoAccess.ObjectNotExistsInDatabase");
			}

			TXMLObject xmlObject = response.getFirstXMLObject();
			Document doc = (Document)xmlObject.getDocument();
			// getElementsByTagName matches the qualified name literally, so results are found only
			// under the prefix xq, whatever namespace that prefix is bound to.
			NodeList nl = doc.getElementsByTagName(NODE_TAMINO_RESULT);
			connection.close();
			return nl;
		}
		catch(TXQueryException e2) {
			TaminoAccess.closeConnection(connection);
		  	throw new QTIException("ralridor.util.TaminoAccess.TQueryException", e2);
		}
		catch (TConnectionCloseException e) {
			TaminoAccess.closeConnection(connection);
		  	throw new QTIException("ralridor.util.TaminoAccess.TaminoServerNotAvailable", e);
		}
		catch (TServerNotAvailableException e) {
			TaminoAccess.closeConnection(connection);
	  	throw new QTIException("ralridor.util.TaminoAccess.TaminoServerNotAvailable", e);
		}
	}

	/**
	 * Takes the first node of nl as an Element and returns its first descendant named tagName, or
	 * null when there is none. nl must hold at least one element.
	 */
	public synchronized static Node getNodeByTagName(NodeList nl, String tagName) {
		Element e = (Element)nl.item(0);
		NodeList oNodelist = e.getElementsByTagName(tagName);
		return oNodelist.item(0);
	}

	/**
	 * Main method
	 */
	public static void main(String[] args){
		System.out.println("AAAA");
		
		String xquery = "questestinterop[@ino:docname='pruebaQti']";
		System.out.println("BBBB");
		System.out.println("La query es :"+xquery);
		System.out.println("CCCC");
		try {
			System.out.println("DDDD");
			InputStream ie = query(xquery, "common");

			byte[] buffer = new byte[256];
			int longitud;

			// Copies the result to standard output in blocks of up to 256 bytes until read reports
			// the end of the stream.
			while ((longitud = ie.read(buffer, 0, 256)) > 0){
				System.out.write(buffer, 0, longitud);
			}
			ie.close();
		}
		catch (Exception e) {}
	}

	/**
	 * Skips null or already closed connections and swallows close errors, so the cleanup in the
	 * catch blocks never replaces the exception they rethrow.
	 */
	private synchronized static void closeConnection(TConnection connection) {
		if (connection != null && ! connection.isClosed()) {
			try { connection.close(); } catch (Exception e) {}
		}
	}
}

/*
 * Selects TaminoContextFactory as the JNDI initial context factory through system properties, with
 * tamino.documents naming the sample folder, then calls TaminoAccess's static helpers against the
 * common collection. Queries are its MessageFormat templates filled with a document name or an ino
 * id; results come back as a node list or a raw stream.
 */
package ralridor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.text.MessageFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import ralridor.util.exception.QTIException;

/** TaminoAccess finds documents in the Tamino stand-in's sample folder, through JNDI. */
class TaminoAccessTest {

  @BeforeAll
  static void selectTheStandIn() {
	// Standard JNDI property, read when an InitialContext is built without its own factory
	// setting.
	System.setProperty("java.naming.factory.initial", "stubs.jndi.TaminoContextFactory");
	System.setProperty("tamino.documents", "src/main/resources/tamino");
  }

  @Test
  void findsATestByDocumentName() throws QTIException {
	Element test = (Element) TaminoAccess.getNodeByTagName(
		TaminoAccess.queryAsNodeList(MessageFormat.format(TaminoAccess.QUERY, "pruebaQti"), "common"),
		TaminoAccess.NODE_QUESTESTINTEROP);
	assertEquals("pruebaQti", ((Element) test.getElementsByTagName("assessment").item(0)).getAttribute("ident"));
  }

  @Test
  void queryStreamsAResponseFoundByInoId() throws Exception {
	try (InputStream in = TaminoAccess.query(MessageFormat.format(TaminoAccess.QUERY_QUESTIONNAIRES_RESPONSE, "2"), "common")) {
	  String response = new String(in.readAllBytes(), "ISO-8859-1");
	  assertTrue(response.contains("<questestinteropResponse"), response);
	  assertTrue(response.contains("<fieldentry>sample</fieldentry>"), response);
	}
  }

  @Test
  void unknownDocumentIsNotInTheDatabase() {
	QTIException e = assertThrows(QTIException.class,
		() -> TaminoAccess.queryAsNodeList(MessageFormat.format(TaminoAccess.QUERY, "missing"), "common"));
	// A missing document is reported through this code string.
	assertEquals("ralridor.util.TaminoAccess.ObjectNotExistsInDatabase", e.getCode());
  }
}

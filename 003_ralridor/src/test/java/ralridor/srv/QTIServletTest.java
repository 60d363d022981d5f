/*
 * Runs the web application from src/main/webapp in one embedded Jetty server shared by all tests
 * and drives QTIServlet over plain HTTP. Every request goes through call, which asserts status 200
 * and text/xml and carries the session cookie forward. Tests first send action=init with
 * qti-sample.xml, so later get and evaluate requests read that session's loaded test.
 */
package ralridor.srv;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** QTIServlet as web.xml deploys it, in Jetty on a free localhost port; each test is one HTTP session. */
class QTIServletTest {

  private static Server server;
  private static String url;
  /**
   * Session cookie as name=value from the last Set-Cookie; JUnit builds a new instance per test
   * method, so it starts null and each test opens its own session.
   */
  private String cookie;

  @BeforeAll
  static void start() throws Exception {
    // Port 0 picks a free port; the real one is read from the connector after start binds it.
    server = new Server(new InetSocketAddress("localhost", 0));
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
    url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/QTIServlet";
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  /**
   * Sends a GET when body is null, else a POST, since writing output makes HttpURLConnection post;
   * the reply is decoded as ISO-8859-1, the encoding the servlet's XML prolog declares.
   */
  private String call(String query, String body) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(url + query).openConnection();
    if (cookie != null) c.setRequestProperty("Cookie", cookie);
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "text/xml");
      c.getOutputStream().write(body.getBytes("UTF-8"));
    }
    assertEquals(200, c.getResponseCode());
    assertEquals("text/xml", c.getContentType().split(";")[0]);
    // Only name=value is kept, without attributes such as Path, so it can go back verbatim as a
    // Cookie header.
    if (c.getHeaderField("Set-Cookie") != null) cookie = c.getHeaderField("Set-Cookie").split(";")[0];
    return new String(c.getInputStream().readAllBytes(), "ISO-8859-1").trim();
  }

  @Test
  void initListsTheItemsOfTheTest() throws IOException {
    String list = call("?action=init&name=qti-sample.xml", null);
    assertTrue(list.contains("<test><item ident=\"Q1\" title=\"Capital\"/>"), list);
    assertTrue(list.endsWith("<item ident=\"P3\" title=\"Easy two\"/>\n</test>"), list);
  }

  @Test
  void getReturnsAnItemOfTheSessionsTest() throws IOException {
    call("?action=init&name=qti-sample.xml", null);
    String item = call("?action=get&ident=Q3", null);
    assertTrue(item.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><item ident=\"Q3\" title=\"Pi\"><presentation>"), item);
  }

  @Test
  void evaluateItemScoresThePostedAnswer() throws IOException {
    call("?action=init&name=qti-sample.xml", null);
    String item = call("?action=evaluateItem",
        "<item_result ident_ref=\"Q1\"><response ident_ref=\"R1\"><response_value>B</response_value></response></item_result>");
    assertTrue(item.contains("<item_result ident_ref=\"Q1\" status=\"solution\"><outcomes><score varname=\"SCORE\" vartype=\"Integer\">"
        + "<score_value>0</score_value><score_min>0</score_min><score_max>2</score_max>"), item);
    assertTrue(item.contains("<![CDATA[<font color=\"red\">Wrong.</font>]]>"), item);
  }

  @Test
  void evaluateTestScoresTheAnswersTheHarnessShips() throws IOException {
    call("?action=init&name=qti-sample.xml", null);
    String test = call("?action=evaluateTest", new String(getClass().getResourceAsStream("/TestAntworten.xml").readAllBytes(), "UTF-8"));
    // 4 of the maximum 5 points gives 80 percent.
    assertTrue(test.startsWith("<questestinterop><comment><![CDATA[Score : (SCORE): 4 <br/>Maximun Score : 5 <br/>Percentage: 80 %"), test);
  }

  @Test
  void aRequestWithoutActionAnswersNull() throws IOException {
    // Without an action the servlet still answers 200 with the text null.
    assertEquals("null", call("", "<response_test/>"));
    assertEquals("null", call("?name=qti-sample.xml", "<response_test/>"));
  }
}

package velvito.applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;

import velvito.VelviTo;

/**
 * Does a browser's part for VelviTo as an applet (no applet viewer exists
 * any more): gives the page's parameters through an AppletStub, calls init
 * and start, and shows the applet in a frame. The page is the code base.
 * Arguments: name=value parameters added to the page's (language 1, oTocName
 * of the demo book, oCntName its first lesson, handed on as a URL beside the oToc);
 * "open" shows the open book (no login) instead of the closed one.
 */
public class AppletHost implements AppletStub {
  private HashMap<String, String> parameters = new HashMap<String, String>();
  private URL page = getClass().getClassLoader().getResource("");

  public static void main(String[] args) throws MalformedURLException {
    AppletHost host = new AppletHost();
    host.parameters.put("language", "1");
    host.parameters.put("oTocName", "Documentation/Demo/Demo-1.oToc");
    host.parameters.put("oCntName", "Demo-1.oCnt");
    for (String arg : args) {
      if (arg.equals("open")) VelviTo.startWithLogin = false;
      else host.parameters.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
    }
    host.parameters.put("oCntName", new URL(new URL(host.page, host.parameters.get("oTocName")), host.parameters.get("oCntName")).toString());
    VelviTo applet = new VelviTo();
    applet.setStub(host);
    applet.init();
    applet.start();
    JFrame frame = new JFrame("VelviTo applet");
    frame.getContentPane().add(applet);
    frame.setBounds(500, 20, 300, 250);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return page;
  }

  public URL getCodeBase() {
    return page;
  }

  public String getParameter(String name) {
    return parameters.get(name);
  }

  public AppletContext getAppletContext() {
    return new AppletContextImplementation();
  }

  public void appletResize(int width, int height) {
  }
}

/*
 * Answers an applet's queries by forwarding document base, code base and parameters to its
 * AppletContainer, and always reports itself active.
 */
package velvito.applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

public class StubImplementation implements AppletStub {

  private boolean active = true;
  private AppletContainer container = null;

  public StubImplementation(AppletContainer container) {
    this.container = container;
  }

  public boolean isActive() {
    return active;
  }

  public URL getDocumentBase() {
    return container.getDocumentBase();
  }

  public URL getCodeBase() {
    return container.getCodeBase();
  }

  public String getParameter(String name) {
    return container.getParameter(name);
  }

  /**
   * Each call builds a new context object.
   */
  public AppletContext getAppletContext() {
    return new AppletContextImplementation();
  }

  /**
   * Resize requests are ignored, so the applet keeps the bounds the container set.
   */
  public void appletResize(int width,int height) {
  }

}

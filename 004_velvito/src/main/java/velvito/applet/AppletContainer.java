/*
 * Hosts an applet inside an XML-configured component. It creates the class named by the applet
 * code and gives it a StubImplementation, which answers document base, code base and parameter
 * queries through this container. It then places the applet with absolute bounds. The full
 * constructor builds and starts the applet at once; otherwise init(Node) prepares it, begin() adds
 * it and calls its init and start, and stop passes on to the applet's stop.
 */
package velvito.applet;

import java.applet.Applet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviToFrame;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

public class AppletContainer extends XMLComponent {

    private Applet applet;

    public AppletContainer() {
    }

    public AppletContainer(String appletCode, 
                           String appletCodeBase,
                           int x,
                           int y,
                           int appletWidth,
                           int appletHeight) {

        StubImplementation stub = new StubImplementation(this);
        
        Object object = OUtilities.instantiateClass(appletCode);
        // If the class could not be instantiated, construction ends here and no applet is added or
        // started.
        if (object == null) return;
        if (object instanceof Applet) {
            applet = (Applet)object;
            applet.setStub(stub);
            // A null layout makes setBounds the only placement, so x and y are pixel offsets
            // inside this container.
            setLayout(null);
            applet.setBounds(x,y,appletWidth,appletHeight);
        }
        else {
            OUtilities.showErrorMessage("Error in AppletContainer",
                                        "The class "+appletCode+
                                            " is not a java.awt.Applet");
        }
    
        // display
        if (applet != null) {
            VelviToFrame.ovissframe.setVisible(true);
            add(applet);
            applet.init();
            applet.start();
        }
    }

    public void init(Node node) {
        super.init(node);
        // Only the first applet element below the node is read; width and height must be integer
        // strings or Integer.valueOf throws NumberFormatException.
        Element appletElement = 
            (Element)((Element)node).getElementsByTagName("applet").item(0);
        String appletCode = appletElement.getAttribute("code");
        int appletWidth = Integer.valueOf(appletElement.getAttribute("width"));
        int appletHeight = Integer.valueOf(appletElement.getAttribute("height"));
    
        StubImplementation stub = new StubImplementation(this);
        
        Object object = OUtilities.instantiateClass(appletCode);
        if (object == null) return;
        if (object instanceof Applet) {
            applet = (Applet)object;
            applet.setStub(stub);
            setLayout(null);
            // Position defaults to 10,10 unless the VelviTo_x or VelviTo_y parameter is set; e.g.
            // VelviTo_x=40 with no VelviTo_y places the applet at 40,10.
            int x=10,y=10;
            String velvito_x = getParameter("VelviTo_x");
            if (velvito_x!=null)
                x = Integer.valueOf(velvito_x);
            String velvito_y = getParameter("VelviTo_y");
            if (velvito_y!=null)
                y = Integer.valueOf(velvito_y);
            applet.setBounds(x,y,appletWidth,appletHeight);
        }
        else {
            OUtilities.showErrorMessage("Error in AppletContainer",
                                        "The class "+appletCode+
                                            " is not a java.awt.Applet");
        }
    }
    
    
    public void begin() {
        // display
        if (applet != null) {
            VelviToFrame.ovissframe.setVisible(true);
            add(applet);
            applet.init();
            applet.start();
        }
    
    }
    
    public void destroy() {
        System.out.println("destroy");
    }
    
    
    public void stop() {
        System.out.println("AppletContainer stop");
        if (applet != null) applet.stop();
    }
}

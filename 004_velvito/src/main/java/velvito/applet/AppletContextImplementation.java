/*
 * Answers an applet's requests to its surroundings. Sound clips and images come from the standard
 * AWT helpers, documents open in VelviTo's HTML dialog and status text goes to the status bar
 * label. Named streams are kept in one map shared by every instance, and no other applets are
 * reported.
 */
package velvito.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import velvito.VelviToFrame;
import velvito.VelviToStatusBar;

/**
 * The browser's part for an applet shown inside VelviTo:
 * sounds, images, documents (in VelviTo's HTML dialog) and the status line.
 */
public class AppletContextImplementation implements AppletContext {
    /**
     * Static, so a stream set through one context is found through another; setting a key twice
     * keeps the last stream.
     */
    private static HashMap<String, InputStream> streams = new HashMap<String, InputStream>();

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.emptyEnumeration();
    }

    public void showDocument(URL url) {
        try {
            VelviToFrame.getHTML(url, url.toString(), true);
        } catch (Exception exc) {
            // A page that cannot be shown is only reported on standard error, so the applet goes
            // on running.
            System.err.println("showDocument " + url + ": " + exc);
        }
    }

    public void showDocument(URL url, String target) {
        // The target name is not used; every document goes to the same dialog.
        showDocument(url);
    }

    public void showStatus(String status) {
        VelviToStatusBar.messageLabel.setText(status);
    }

    public void setStream(String key, InputStream stream) {
        streams.put(key, stream);
    }

    public InputStream getStream(String key) {
        return streams.get(key);
    }

    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }
}

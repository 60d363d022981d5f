/*
 * Shows a URL in a read-only JEditorPane and records each activated link in urlHistory. Inside an
 * HTMLDialog, an activated link is appended to the history and to the dialog's combo box;
 * selecting it there fires the dialog's combo handler, which calls linkActivated. Without a
 * dialog, the panel loads the link itself. linkActivated sets a wait cursor and queues a
 * PageLoader that handles mailto links, "VelviTo" descriptions and ordinary pages, then queues
 * itself again to restore the cursor.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

import velvito.Location;
import velvito.VelviToStatusBar;

public class HtmlPanel extends JPanel implements HyperlinkListener {
    /**
     * Entry 0 is the first page; later entries follow link activations, and HTMLDialog.visitedURL
     * indexes into this list.
     */
    public Vector urlHistory = new Vector(5,3);
    JEditorPane html;
    HTMLDialog htmlDialog = null;
    String messageText = "";

    /**
     * An IOException opens an error window and is rethrown. A malformed URL or any other exception
     * is only printed, leaving html null and the panel empty.
     */
    public HtmlPanel(HTMLDialog htmlDialog, URL url) throws IOException {
        this.htmlDialog = htmlDialog;
        setLayout(new BorderLayout());
        try {  messageText = VelviToStatusBar.messageLabel.getText();
            }
        catch (Exception e) {}
        try {
            // The URL is recorded before loading, so it stays in the history even if loading
            // fails.
            urlHistory.addElement(url);
            html = new JEditorPane(url);
            html.setEditable(false);
            html.addHyperlinkListener(this);
            JScrollPane scroller = new JScrollPane();

            JViewport vp = scroller.getViewport();
            vp.add(html);
            vp.setBackingStoreEnabled(true);
            add(scroller, BorderLayout.CENTER);
        } catch (MalformedURLException e) {
            System.err.println("HTMLPanel() Malformed URL: " + e);
        } catch (IOException e) {
            OUtilities.showErrorMessage("Error in class HtmlPanel",
                      ""+e.getMessage(), 50, 60,
                      500,200, new Color(255, 200, 200));
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            System.err.println("HTMLPanel() Exception: " + e);
        }
    }

    /**
     * Variant with the argument order swapped: the editor pane is added directly, without a scroll
     * pane, and an IOException is rethrown without an error window.
     */
    public HtmlPanel(URL url, HTMLDialog htmlDialog) throws IOException {
        this.htmlDialog = htmlDialog;
        setLayout(new BorderLayout());
        try {  messageText = VelviToStatusBar.messageLabel.getText();
            }
        catch (Exception e) {}
        try {
            urlHistory.addElement(url);
            html = new JEditorPane(url);
            html.setEditable(false);
            html.addHyperlinkListener(this);
            add(html, BorderLayout.EAST);
        } catch (MalformedURLException e) {
            System.err.println("Malformed URL: " + e);
        } catch (IOException e) {
            throw e;
        }
    }
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() ==
        HyperlinkEvent.EventType.ENTERED)
      { VelviToStatusBar.messageLabel.setText("<html><font color=#008000>"+e.getDescription());
      }
      if (e.getEventType() ==
        HyperlinkEvent.EventType.EXITED)
      { VelviToStatusBar.messageLabel.setText(messageText);
      }
      URL newURL;
      if (e.getEventType() ==
        HyperlinkEvent.EventType.ACTIVATED) {
        newURL = e.getURL();
        String newDescription = e.getDescription();
        // The link is recorded in both branches below.
        urlHistory.addElement(newURL);
        if (htmlDialog != null) {
        // show URL in combo box
            htmlDialog.urlCombo.addItem(newURL);
            htmlDialog.urlCombo.setSelectedItem(newURL);
            // visitedURL now points at the new last history entry, so the first link after home
            // makes it 1.
            ++htmlDialog.visitedURL;
            htmlDialog.backButton.setEnabled(true);
          }
        else {
          System.out.println("e.getDescription() ="+e.getDescription());
          linkActivated(newURL,newDescription);
        }
      }
    }
    /**
     * Loads a page without adding to urlHistory; HTMLDialog uses it for back navigation and combo
     * selection.
     */
    protected void linkActivated(URL u, String d) {
        Cursor c = html.getCursor();
        Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        html.setCursor(waitCursor);
        SwingUtilities.invokeLater(new PageLoader(u, d, c));
    }

    //Goto hyperlink
    class PageLoader implements Runnable {

          URL url;
          String description;
          Cursor cursor;
          /**
           * Same two-pass scheme as in HTMLScrollPane: a pass with a URL loads it, then clears url
           * and queues itself so the next pass restores the cursor.
           */
          PageLoader(URL u, String d, Cursor c) {
               url = u;
               cursor = c;
               description  = d;
          }

          public void run() {
            if (url == null) {
              if (description.startsWith("VelviTo")) {
                System.out.println("VelviTo-Link:"+description+"\n\n");
                StringTokenizer st = new StringTokenizer(description.substring(8),"#");
                String[] strings = {"","","",""};
                int i = -1;
                while (st.hasMoreTokens()) {
                      i++;
                      strings[i] = st.nextToken();
                      System.out.println(strings[i]);
                }
                try
                 {URL home = Location.getOCntDirectory();
                  if ( !strings[1].equals("")) strings[1] =
                                  new URL(home,strings[1]).toString();
                  if ( !strings[2].equals("")) strings[2] =
                                  new URL(home,strings[2]).toString();
                  if ( !strings[3].equals("")) strings[3] =
                                  new URL(home,strings[3]).toString();
                  Location.gotoLocation(strings[3],strings[2],strings[1],
                   strings[0]);
                  }
                  catch (Exception e) {}
                html.setCursor(cursor); // unlock the UI

              } else
              {
                html.setCursor(cursor); // unlock the UI
                Container parent = html.getParent();
                parent.repaint();
              }
            } else {
            // mailto links are not loaded: a message window is shown and the cursor is restored in
            // this single pass.
            if ( url.getProtocol().equals("mailto"))
              { OUtilities.showErrorMessage("Error in class HtmlPanel",
                  "Ein Mailprogramm ist (noch) nicht in VelviTo integriert.", 50, 50,
                  100,100, Color.GRAY);
                html.setCursor(cursor); // unlock the UI
              }
            else
             {
              Document doc = html.getDocument();
              try {
                html.setPage(url);
              } catch (IOException ioe) {
                // The old document is restored when setPage fails.
                html.setDocument(doc);
                getToolkit().beep();
              } finally {
                // schedule the cursor to revert after
                // the paint has happended.
                url = null;
                SwingUtilities.invokeLater(this);
              }
             } //else
            } // else
          } // run
     } //class PageLoader

} //class HtmlPanel

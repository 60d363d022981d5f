/*
 * Shows HTML in a scroll pane holding a read-only JEditorPane with a small base font, fed either
 * from a string with home as base URL or from pages reached by links. Hovering over a link puts
 * its description into the shared status-bar label, and leaving restores the text saved at
 * construction. Activating a link sets a wait cursor and queues a PageLoader on the event thread.
 * The loader either loads the URL into the same pane, or, when there is no URL and the description
 * starts with "VelviTo", splits the description at '#' and hands the parts to
 * Location.gotoLocation.
 */
package velvito.utilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import velvito.Location;
import velvito.VelviToStatusBar;

//------------------------------------------------------------------
// HTML Scroll Pane for HTML text
//------------------------------------------------------------------

public class HTMLScrollPane extends JScrollPane implements HyperlinkListener {

    /**
     * Public so HTMLDialog and JwTextPanel can read the preferred size and set colours and
     * listeners on the editor pane.
     */
    public JEditorPane html = new JEditorPane();
    private URL home;
    /**
     * Status-bar text captured at construction and restored on EXITED; if reading the label fails,
     * it stays empty.
     */
    private String messageText = "";

    public HTMLScrollPane(String htmlText,URL home) {
      this(htmlText, Color.white, home);
      try {  messageText = VelviToStatusBar.messageLabel.getText();             }
        catch (Exception e) {}
    }

    //-- Alternate constructor that lets caller set background color
    //-- and home page
    public HTMLScrollPane(String htmlText, Color backColor, URL home) {
      HTMLEditorKit editorKit = new HTMLEditorKit();
      // Base font size 7 is set on the kit's style sheet and again on the document's style sheet
      // after the text is loaded.
      editorKit.getStyleSheet().setBaseFontSize(7);
      this.home = home;
      try {  messageText = VelviToStatusBar.messageLabel.getText();             }
        catch (Exception e) {}
      html.addHyperlinkListener(this);
      html.setEditorKit(editorKit);
      html.setEditable(false);
      html.setBackground(backColor);
      MutableAttributeSet attr = new SimpleAttributeSet();
      StyleConstants.setSpaceAbove(attr, (float)0.0f);
      StyleConstants.setFontSize(attr,7);
      html.getDocument().putProperty( Document.StreamDescriptionProperty, home );
      html.setText(htmlText);
      // Caret at 0 so the view opens at the top of the text instead of where the text ended.
      html.setCaretPosition(0);
      ((HTMLDocument)html.getDocument()).getStyleSheet().setBaseFontSize(7);
      JViewport vp = getViewport();
      vp.add(html);
      vp.validate();
      html.revalidate();

    }

    /**
     * Repeats the constructor's loading steps so replaced text also starts at the top with the
     * same font size.
     */
    public void setText(String htmlText) {
      html.setText(htmlText);
      html.setCaretPosition(0);
      ((HTMLDocument)html.getDocument()).getStyleSheet().setBaseFontSize(7);
      JViewport vp = getViewport();
      vp.add(html);
      vp.validate();
      html.revalidate();
    }

    /**
     * ENTERED shows the description in green by prefixing an HTML font tag, which the label
     * renders as HTML. getURL is null when the href could not be made into a URL, which is the
     * case the loader's description branch handles.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() ==
        HyperlinkEvent.EventType.ENTERED)
      { VelviToStatusBar.messageLabel.setText("<html><font color=#008000>"+e.getDescription());
      }
      if (e.getEventType() ==
        HyperlinkEvent.EventType.EXITED)
      { VelviToStatusBar.messageLabel.setText(messageText);
      }
      if (e.getEventType() ==
        HyperlinkEvent.EventType.ACTIVATED)
      { gotoHyperlink(e.getURL(),e.getDescription());
      }
    }

    //Goto hyperlink
    public void gotoHyperlink(URL url, String description) {

      // The current cursor is kept so the loader can put it back after the page is loaded.
      Cursor c = html.getCursor();
      Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
      html.setCursor(waitCursor);
      SwingUtilities.invokeLater(new PageLoader(url, description, c));
    }

    /**
     * Runs up to twice. The first pass loads url, then sets url to null and queues itself again.
     * The second pass, queued behind the painting of the new page, restores the cursor and
     * repaints.
     */
    public class PageLoader implements Runnable {

    URL url;
    Cursor cursor;
    String description = "";
    PageLoader(URL u, String d, Cursor c) {
         System.out.println("HTMLScrollPane hyperlinkUpdate PageLoader URL="
             +u+" description="+d);
         url = u;
         cursor = c;
         description  = d;
    }

    public void run() {
      if (url == null) {
        if (description.startsWith("VelviTo")) {
          System.out.println("VelviTo-Link:"+description+"\n\n");
          StringTokenizer st
            = new StringTokenizer(description.substring(8),"#");
          String[] strings = {"","","",""};
          int i = -1;
          while (st.hasMoreTokens()) {
                i++;
                strings[i] = st.nextToken();
                System.out.println(strings[i]);
          }
          try
           {
            // Parts 1 to 3 are resolved against home. Part 0 is passed unchanged, and the parts
            // are passed to gotoLocation in reverse order.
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
          // The beep sounds after every "VelviTo" link, even when resolution or gotoLocation threw
          // and the exception was swallowed.
          getToolkit().beep();
          html.setCursor(cursor); // unlock the UI
        } else
        { html.setCursor(cursor); // unlock the UI
          Container parent = html.getParent();
          parent.repaint();
        }
      } else {
       Document doc = html.getDocument();
       try {
         html.setPage(url);
       } catch (IOException ioe) {
         // On a failed load the previous document is put back, so the pane keeps showing the old
         // page.
         html.setDocument(doc);
         getToolkit().beep();
       } finally {
         // schedule the cursor to revert after
         // the paint has happended.
         url = null;
         SwingUtilities.invokeLater(this);
     } } // else
    } // run
  } //class PageLoader

}

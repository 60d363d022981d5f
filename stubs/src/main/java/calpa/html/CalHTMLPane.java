package calpa.html;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;

/**
 * Stand-in for the third-party CalHTML renderer (calpa.html), which is not on Maven Central:
 * an HTML pane rendered with Swing's own HTML support (a JEditorPane in a scroll pane).
 * Links are followed in the pane. Only the members VelviTo calls are here.
 */
public class CalHTMLPane extends JComponent {
  /** scroll bar policies of {@link #setScrollBarPolicy(int)} */
  public static final int SCROLLBARS_NEVER = 400, SCROLLBARS_AS_NEEDED = 401, SCROLLBARS_ALWAYS = 402;

  private final JEditorPane editor = new JEditorPane();
  private final JScrollPane scroller = new JScrollPane(editor);

  public CalHTMLPane(CalHTMLPreferences preferences, DefaultCalHTMLObserver observer, String name) {
    setLayout(new BorderLayout());
    editor.setEditable(false);
    editor.setContentType("text/html");
    editor.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE); // the pane's font and colours
    editor.addHyperlinkListener(e -> {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
        showHTMLDocument(e.getURL());
    });
    add(scroller, BorderLayout.CENTER);
  }

  public void setScrollBarPolicy(int policy) {
    int v = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, h = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    if (policy == SCROLLBARS_NEVER) {
      v = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
      h = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
    } else if (policy == SCROLLBARS_ALWAYS) {
      v = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
      h = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
    }
    scroller.setVerticalScrollBarPolicy(v);
    scroller.setHorizontalScrollBarPolicy(h);
  }

  /** shows the HTML document at url; a document that can't be read shows the error */
  public void showHTMLDocument(URL url) {
    try {
      editor.setPage(url);
    } catch (IOException e) {
      editor.setText("<html><body>" + url + ": " + e + "</body></html>");
    }
  }

  public void setFont(Font font) {
    super.setFont(font);
    editor.setFont(font);
  }

  public void setForeground(Color color) {
    super.setForeground(color);
    editor.setForeground(color);
  }

  public void setBackground(Color color) {
    super.setBackground(color);
    editor.setBackground(color);
  }

  /** shows an HTML document given as text */
  public void showHTMLDocument(String html) {
    editor.setText(html);
    editor.setCaretPosition(0);
  }
}

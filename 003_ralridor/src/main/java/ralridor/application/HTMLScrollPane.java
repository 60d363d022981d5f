/*
 * Shows read-only HTML text in a scroll pane; setText replaces the text and returns to its top.
 */
package ralridor.application;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.Document;

/** HTML text in a scroll pane; relative links resolve against home. */
public class HTMLScrollPane extends JScrollPane {

    private JEditorPane html = new JEditorPane("text/html", "");

    public HTMLScrollPane(String htmlText, URL home) {
        html.setEditable(false);
        // The stream description property gives relative links and images a base URL; it is set
        // before setText reads any HTML.
        html.getDocument().putProperty(Document.StreamDescriptionProperty, home);
        setViewportView(html);
        setText(htmlText);
    }

    public void setText(String htmlText) {
        html.setText(htmlText);
        // Putting the caret at the start scrolls the view back to the top after new text.
        html.setCaretPosition(0);
    }
}

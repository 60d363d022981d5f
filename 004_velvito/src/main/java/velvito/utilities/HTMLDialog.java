/*
 * Shows HTML in a non-modal dialog in one of two ways. The first constructor wraps a text fragment
 * in an HTML body, shows it in an HTMLScrollPane with a single close button, and sizes the
 * dialog's height to the rendered text. The second constructor loads a URL into an HtmlPanel and
 * adds back and forward buttons, a combo box of visited URLs and a help toggle. HtmlPanel writes
 * into this dialog's urlCombo, visitedURL and backButton when a link is activated, and doSelect
 * walks back through the panel's urlHistory. Esc, F1 and Enter are bound on the root pane and
 * forwarded as clicks on the close, help and back buttons.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;

/**
 * Dialog to display HTML text.
 */
public class HTMLDialog extends JDialog implements ActionListener {
    /**
     * Default bounds; the first constructor always replaces them, the second only when an owner
     * frame is given.
     */
    protected int x = 2, y = 10, width = 600, height = 440;
    VelviToFrame parent;
    JButton helpButton, cancelButton, forwardButton, backButton;
    JComboBox urlCombo;
    JTextField urlField;
    Component centerComponent;
    URL url, helpUrl;
    HtmlPanel mainHtml;
    /**
     * Index into mainHtml.urlHistory of the page shown, used for back navigation: HtmlPanel
     * increments it for each activated link, doSelect decrements it, and the back button is
     * disabled when it reaches 0.
     */
    int visitedURL = 0;
    /**
     * Chooses what callHelp loads next: false loads the help page, true reloads the home url. It
     * is flipped after every call.
     */
    private boolean helpIsActivated = false;
    /**
     * Constructor
     *
     * @param text        text to display
     * @param x,y         x,y-position of the screen
     * @param width,height Size of dialog
     */
    public HTMLDialog(Frame owner, String title, String text, String buttonLabel,
                      int x, int y, int width, int height, URL home) {
        // Text-fragment form: the supplied buttonLabel closes the dialog, and home is the base for
        // relative links in the text.
        super(owner, title, false);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The owner must be a VelviToFrame or null; any other Frame makes this cast throw
        // ClassCastException.
        parent = (VelviToFrame) owner;
        // define panel for buttons at the bottom

        Panel southPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));

        cancelButton = new JButton(buttonLabel);
        cancelButton.addActionListener(this);

        // add button-panel to dialow
        // if there is a GIF Image it is dispayed in the NORTH of the Dialog
        southPanel.add(cancelButton);
        ImageIcon icon = null;
        if (icon != null) {
            JLabel solutionGif = new JLabel(icon);
            getContentPane().add(BorderLayout.NORTH, solutionGif);
        }
        HTMLScrollPane htmlScrollPane;
        // The fragment becomes a complete HTML document, so the text must be body content only.
        getContentPane().add(BorderLayout.CENTER, htmlScrollPane =
                new HTMLScrollPane("<HTML><HEAD></HEAD><BODY>" + text + "</BODY></HTML>", home));
        getContentPane().add(BorderLayout.SOUTH, southPanel);
        // pack, setBounds and validate must all run before the preferred size is read, so the
        // editor pane has been laid out at the fixed width and its preferred height reflects the
        // wrapped text.
        pack();
        setBounds(this.x, this.y, this.width, this.height);
        htmlScrollPane.revalidate();
        validate(); //Necessary !!!   Workaround to compute perferred
        Dimension ps = htmlScrollPane.html.getPreferredSize();
        int h = 0;
        if (icon != null)
            h = icon.getIconHeight();
        // Height is the text's preferred height plus any icon height plus 81 pixels for the button
        // row and window frame, so a preferred height of 300 with no icon gives 381.
        setBounds(this.x, this.y, this.width,
                ps.height +
                        h +
                        25 + // Real left texts height will be bigger
                        40 + //  sum offset of dialog
                        16);
        setVisible(true);
        htmlScrollPane.revalidate();
        // A second resize one pixel wider, made after the dialog is visible, makes the now-shown
        // scroll pane lay out again at the same height.
        setBounds(this.x, this.y, this.width + 1,
                ps.height +
                        h +
                        25 + // Real left texts height will be bigger
                        40 + //  sum offset of dialog
                        16);
    }

    /**
     * URL form: an IOException from HtmlPanel propagates to the caller, while any other failure
     * there loads the help page instead.
     */
    public HTMLDialog(Frame owner, String title, URL url) throws IOException {
        super(owner, title, false);
        this.url = url; // Home page for Help
        parent = (VelviToFrame) owner;
        // define panel for buttons at the bottom
        Panel buttonPanel = new Panel();
        Panel navButtonPanel = new Panel();
        Panel southPanel = new Panel(new BorderLayout());
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        cancelButton = new JButton(DIC.BT(44));
        cancelButton.addActionListener(this);

        helpButton = new JButton(DIC.BT(2));
        helpButton.addActionListener(this);
        buttonPanel.add(helpButton);
        buttonPanel.add(cancelButton);
        try {
            mainHtml = new velvito.utilities.HtmlPanel(this, url);
            // add html-panel to frame
            getContentPane().add(BorderLayout.CENTER, mainHtml);
        } catch (IOException exc) {
            throw exc;
        } catch (Exception exc) {
            // helpIsActivated is still false here, so callHelp loads helpUrl.
            System.err.println("exception " + exc);
            callHelp();
        }
        // add south panel to frame
        getContentPane().add(BorderLayout.SOUTH, southPanel);
        // The combo box starts with the home URL; the listener is attached after this addItem, so
        // seeding it does not trigger a page load.
        urlCombo = new JComboBox();
        urlCombo.addItem(url);
        urlCombo.addActionListener(this);
        JPanel northPanel = new JPanel(new BorderLayout());
        // add "<" back button
        navButtonPanel.add(backButton = new JButton("<"));
        backButton.setToolTipText(DIC.BT(45));
        backButton.setEnabled(false);
        backButton.addActionListener(this);
        // add ">"  forward button
        navButtonPanel.add(forwardButton = new JButton(">"));
        forwardButton.setToolTipText(DIC.BT(46));
        forwardButton.setEnabled(false);
        forwardButton.addActionListener(this);
        // add text
        navButtonPanel.add(new Label(DIC.BT(47), Label.RIGHT));
        // place panels and combo-box in final position
        northPanel.add(navButtonPanel, BorderLayout.WEST);
        northPanel.add(urlCombo, BorderLayout.CENTER);
        northPanel.add(buttonPanel, BorderLayout.EAST); // cancel and help
        getContentPane().add(BorderLayout.NORTH, northPanel);
        pack();
        // Fills the owner's area with a small inset: an owner at (100,50) sized 800x600 gives a
        // dialog at (103,53) sized 792x592.
        if (owner != null) {
            Rectangle r = owner.getBounds();
            this.x = r.x + 3;
            this.y = r.y + 3;
            this.width = r.width - 8;
            this.height = r.height - 8;
        }
        setBounds(this.x, this.y, this.width, this.height);
        show();
    }

    // Toggles the panel between the help page and the home page.
    protected void callHelp() {
        // Construct the Help URL
        if (helpUrl == null) {
            // helpUrl is built once, relative to VelviTo.codeBase and named by the language code
            // DIC.l. If it is malformed, the method returns without changing the panel or the
            // flag.
            try {
                helpUrl = new URL(VelviTo.codeBase, "Documentation/helpSwingHtml-" +
                        DIC.l + ".html");
            } catch (MalformedURLException e) {
                System.err.println("MalformedURLException  " +
                        velvito.VelviTo.codeBase + "VelviTo/Documentation/helpSwingHtml-" +
                        DIC.l + ".htm");
                return;
            }
        }
        // display it
        try {  // throws NullPointerException  e
            // Removes the current page panel; the catch covers mainHtml being null, for example
            // when the panel failed during construction.
            this.remove(mainHtml);
            mainHtml = null;
        } catch (NullPointerException e) {
        }
        try {
            // add html-panel to frame
            this.getContentPane().add(BorderLayout.CENTER,
                    mainHtml = new velvito.utilities.HtmlPanel(this,
                            helpIsActivated ? url : helpUrl));
        } catch (IOException exc) {
            // If loading fails, mainHtml stays null and the flag below still flips.
            System.err.println(exc + ": " + (helpIsActivated ? url : helpUrl));
        }
        // validate lays out the newly added center panel.
        validate();
        helpIsActivated = ! helpIsActivated;
    }

    /**
     * Steps back one page: visitedURL is decremented before indexing, so with history [home, a, b]
     * and visitedURL 2 it loads a. The next call loads home and disables back. linkActivated loads
     * the page without adding to the history.
     */
    protected void doSelect ()
    {
        System.out.println ("HTMLDialog doSelect  ");
        URL url = (URL)mainHtml.urlHistory.elementAt(--visitedURL);
        System.out.println ("HTMLDialog doSelect url= " + url);
        mainHtml.linkActivated(url,"");
        if (visitedURL == 0) backButton.setEnabled(false);
    }


    /**
     * Creates the root pane and registers Esc, F1 and Enter
     * as keyboard actions handled by this dialog.
     */
    @Override
    protected JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();
        // Each binding uses this dialog as listener, so the key arrives in actionPerformed with
        // the JRootPane as source and the given string as action command. JDialog builds the root
        // pane during super(), before any button exists.
        rootPane.registerKeyboardAction(this, "Esc", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(this, "F1", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(this, "Enter", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }


    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Keys are turned into doClick calls, which fire a second event whose source is the
        // button, handled by the checks below. The null checks matter because the text-fragment
        // form has no back or help button, so Enter and F1 do nothing there.
        if (source instanceof JRootPane) {
            String Command = e.getActionCommand();
            if (Command.equals("Enter")) {
                if (backButton != null) backButton.doClick();
            } else if (Command.equals("Esc")) {
                cancelButton.doClick();
            } else if (Command.equals("F1")) {
                if (helpButton != null) helpButton.doClick();
            }
        }
        if (source == cancelButton) {
            dispose();
        }
        if (source == helpButton) {
            callHelp();
        }
        if (source == backButton) {
            System.out.println ("HTMLDialog BackButton");
            doSelect();
        }
        // Selecting a combo entry, including the one HtmlPanel selects after an activated link,
        // loads that URL without touching urlHistory.
        if (source == urlCombo) mainHtml.linkActivated(
                (URL) urlCombo.getSelectedItem(), "");
    }

}

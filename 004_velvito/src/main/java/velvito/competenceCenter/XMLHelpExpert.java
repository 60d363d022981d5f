/*
 * Shows a help XML document as a tree of topics next to an HTML pane and displays the text of the
 * chosen topic. Unlike the glossary variant, start parses the document at once and fills the
 * parallel lists nt (item elements) and nl (itemText elements). Topics are matched on each item's
 * name attribute, whether they are chosen in the tree, through selectElement or by a link fragment
 * in hyperlinkUpdate. showElement always replaces the shared dialog field ovD, while
 * showListOfElements only shows it again once it is set.
 */
package velvito.competenceCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.utilities.HTMLDialog;
import velvito.utilities.VelviToDialog;
import velvito.xml.FileComponent;
import velvito.xml.XMLComponent;

// oHelp-Dateien
public class XMLHelpExpert extends XMLExpert implements HyperlinkListener {

    URL fileURL;
    String nodeName = "";
    NodeList nl, nt;

    final JTextPane htmlPane = new JTextPane();
    JScrollPane htmlView;

    int rightWidth = 510;   // parameters for the window size
    int leftWidth = 250;
    /**
     * 250 + 510 = 760 pixels in total; the dialog adds 40 to this width and 100 to windowHeight.
     */
    int windowWidth = leftWidth + rightWidth;
    int windowHeight = 370;

    private String helpForVelviToDialog = "";

    public XMLHelpExpert() {
        //html editor
        htmlPane.setEditorKit(new HTMLEditorKit());
        htmlPane.setEditable(false);
        htmlPane.addHyperlinkListener(this);
        htmlPane.setBackground(Color.white);
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setSpaceAbove(attr, (float) 0);
        htmlPane.setCharacterAttributes(attr, false);
        htmlPane.setEditable(false);

        htmlView = new JScrollPane(htmlPane);
        htmlView.setPreferredSize(new Dimension(rightWidth, windowHeight));

        fileDescription = "VelviTo-Help";
        fileExtension = "oHelp";
        treeElementNames = new String[]{"HelpSystem", "subHelp", "item"};
        showFlag = 3;
        dialogX = 12;
        dialogY = 25;
    }

    public void start(VelviToFrame velvitoFrame, URL fileURL) {
        // A repeated start drops the previous document and lists before the new URL is parsed
        // below.
        if (elementCollection != null) {
            elementCollection = null;
            documentElement = null;
            nl = null;
            nt = null;
        }
        htmlPane.getDocument().putProperty("stream", fileURL);
        this.velvitoFrame = velvitoFrame;
        this.fileName = fileURL.getFile();
        this.fileURL = fileURL;
        // Parsing here makes nl, nt and helpForVelviToDialog ready before any dialog, tree or link
        // lookup uses them.
        elementCollection = setElements(fileURL, false);
        documentElement = elementCollection.getDocumentElement();
        helpForVelviToDialog = documentElement.getAttribute("helpForVelviToDialog");
        nl = documentElement.getElementsByTagName("itemText");
        nt = documentElement.getElementsByTagName("item");
    }

    @Override
    public void selectElement(int i) {
        // Uses the i-th item and the i-th itemText together, so i must be valid in both lists.
        HTMLDialog hd = new HTMLDialog(velvitoFrame, "" + nt.item(i),
                "" + nl.item(i).getTextContent(), DIC.BT(0),
                10, 10, 500, 400, fileURL);
        hd.setVisible(true);
    }

    public void selectElement(String itemTitle) {
        //  find itemDescription
        int i;
        // When no item has a matching first attribute, the loop leaves i equal to nt.getLength().
        for (i = 0; i < nt.getLength(); i++) {
            String s = nt.item(i).getAttributes().item(0).getNodeValue();
            if (s.equals(itemTitle)) {
                break;
            }
        }
        HTMLDialog hd = new HTMLDialog(velvitoFrame, "" + nt.item(i),
                "" + nl.item(i).getTextContent(), DIC.BT(0),
                10, 10, 500, 400, fileURL);
        hd.setVisible(true);
    }

    /**
     * Shows the named item's own text content, not its itemText, in a dialog that holds only the
     * HTML pane; if no name matches, the pane keeps its previous text.
     */
    public void showElement(String name) {
        for (int i = 0; i < nt.getLength(); i++) {
            String l_name = ((Element) (nt.item(i))).getAttribute("name");
            if (l_name.equals(name)) {
                htmlPane.setText(XMLComponent.cleanClosingTag(nt.item(i).getTextContent()));
                htmlPane.setCaretPosition(0);
                break;
            }
        }
        // A Swing component has one parent, so wrapping htmlPane in this new scroll pane takes it
        // out of htmlView; ovD is replaced on every call.
        JScrollPane pane = new JScrollPane(htmlPane);
        ovD = new VelviToDialog(velvitoFrame, this, DIC.BT(2), null, pane,
                dialogX, dialogY, windowWidth + 40, windowHeight + 100,
                helpForVelviToDialog, "");
    }

    @Override
    public void showListOfElements() {
        JSplitPane jSplitPane1 = null;
        // Reuses any existing dialog, including one created by showElement.
        if (ovD != null) {
            // dialog is shown for a second time
            ovD.setVisible(true);
            return;
        }
        tabbedPane = new JTabbedPane();
        try {
            tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames));
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            tree.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    TreePath p = e.getNewLeadSelectionPath();
                    if (p != null) {
                        XMLTreeModel.AdapterNode adpNode = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
                        // Tree nodes are keyed by their name attribute; branch nodes return early,
                        // so only leaf topics change the pane.
                        nodeName = adpNode.getAttribute("name");
                        isLeaf = tree.getModel().isLeaf(adpNode);
                        if (isLeaf == false) {
                            return;
                        }
                        // find itemDescription
                        int i;
                        for (i = 0; i < nt.getLength(); i++) {
                            String s = ((Element) (nt.item(i))).getAttribute("name");
                            if (s.equals(nodeName)) {
                                break;
                            }
                        }
                        // if the text is given in the href attribute, then get the text from this file otherwise from 
                        // the text content
                        String href = ((Element) (nl.item(i))).getAttribute("href");
                        if (href.equals("")) {
                            htmlPane.setText(XMLComponent.cleanClosingTag(nl.item(i).getTextContent() + ""));
                        } else {
                            //  fileURL is the file address of the oHelp
                            try {
                                htmlPane.setText(FileComponent.readTextFile(new URL(fileURL, href).getFile()));
                            } catch (Exception ex) {
                            };
                        }
                        htmlPane.setCaretPosition(0);
                    }
                }
            });
            JScrollPane treeView = new JScrollPane(tree);
            treeView.setPreferredSize(new Dimension(leftWidth, windowHeight));

            jSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, htmlView);
            jSplitPane1.setContinuousLayout(true);
        } catch (Exception e) {
        }
        tree.expandRow(0);
        tree.expandRow(1);
        // The dialog is 760 + 40 = 800 wide and 470 high, and it takes the root's
        // helpForVelviToDialog value as its help reference.
        ovD = new VelviToDialog(velvitoFrame, this, DIC.BT(2), null, jSplitPane1,
                dialogX, dialogY, windowWidth + 40, windowHeight + 100,
                helpForVelviToDialog, "");
        // The OK and help buttons are hidden, and the cancel button gets the text DIC.BT(44).
        ovD.okButton.setVisible(false);
        ovD.helpButton.setVisible(false);
        ovD.cancelButton.setText(DIC.BT(44));
    } // showListOfElements()

    /**
     * Reparses fileName with the second setElements argument set to true; nl and nt are not
     * refreshed, and showListOfElements only shows an existing dialog again.
     */
    protected void reload() {
        elementCollection = setElements(fileName, true);
        documentElement = elementCollection.getDocumentElement();
        showListOfElements();
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            URL newURL = e.getURL();
            // The link fragment names the topic, e.g. a link ending in #Printing looks for the
            // item whose name attribute is Printing.
            String itemName = newURL.getRef();
            int i;
            for (i = 0; i < nt.getLength(); i++) {
                String s = ((Element) (nt.item(i))).getAttribute("name");
                if (s.equals(itemName)) {
                    break;
                }
            }
            // With no matching name, i equals nt.getLength(), nl.item(i) returns null as the DOM
            // NodeList contract requires, and the click is ignored.
            if (!(nl.item(i) == null)) {
                // if the text is given in the href attribute, then get the text from this file otherwise from 
                // the text content
                String href = ((Element) (nl.item(i))).getAttribute("href");
                if (href.equals("")) {
                    htmlPane.setText(XMLComponent.cleanClosingTag(nl.item(i).getTextContent() + ""));
                } else {
                    // fileURL is the file address of the oHelp
                    try {
                        htmlPane.setText(FileComponent.readTextFile(new URL(fileURL, href).getFile()));
                    } catch (MalformedURLException ex) {
                    }
                }
                htmlPane.setCaretPosition(0);
            }
        }
    }
} // XMLHelpExpert

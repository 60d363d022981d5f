/*
 * Shows a glossary XML document as a tree beside an HTML pane inside a tabbed dialog, and displays
 * the text of the entry chosen in the tree or reached through a link. start only records the URL
 * and clears earlier state. The document is parsed on the first showListOfElements call, which
 * fills two parallel node lists: nt with the item elements and nl with the itemText elements. The
 * tree listener, hyperlinkUpdate and both selectElement methods find an entry by the first
 * attribute of each item, then read the itemText at the same index. The dialog is built once and
 * shown again on later calls.
 */
package velvito.competenceCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.utilities.HTMLDialog;
import velvito.utilities.VelviToDialog;
import velvito.xml.FileComponent;
import velvito.xml.XMLComponent;

public class XMLGlossaryExpert extends XMLExpert implements HyperlinkListener {

    URL fileURL;
    /**
     * Holds the value of the first attribute of the tree node selected last; the selection
     * listener sets it and uses it as the key for the item search.
     */
    String nodeName = "";
    /**
     * nt holds every item element and nl every itemText element of the document; each lookup
     * assumes the i-th itemText belongs to the i-th item.
     */
    NodeList nl, nt;

    final JTextPane htmlPane = new JTextPane();
    JScrollPane htmlView;

    int rightWidth = 330;
    int leftWidth = 290;
    /**
     * Computed once at construction: 290 + 330 = 620.
     */
    int windowWidth = leftWidth + rightWidth;
    int windowHeight = 370;

    private String helpForVelviToDialog = "";

    public XMLGlossaryExpert() {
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

        fileDescription = "VelviTo-Glossary";
        fileExtension = "oGloss";

        treeElementNames = new String[]{"Glossary", "subGlossary", "letterGroup", "letter", "item"};
        showFlag = 3;

        dialogX = 5;
        dialogY = 5;
    }

    public void start(VelviToFrame velvitoFrame, URL fileURL) {
        System.out.println("XMLGlossaryExpert start A fileURL=" + fileURL);
        // A second start clears the parsed document and both node lists; the parse in
        // showListOfElements runs again only while no dialog (ovD) exists yet.
        if (elementCollection != null) {
            System.out.println("XMLGlossaryExpert.start() start is called for a second time");
            elementCollection = null;
            documentElement = null;
            nl = null;
            nt = null;
        }
        htmlPane.getDocument().putProperty("stream", fileURL);
        this.velvitoFrame = velvitoFrame;
        this.fileName = fileURL.getFile();
        this.fileURL = fileURL;
    }

    @Override
    public void selectElement(int i) {
        // Opens a separate HTML dialog titled with the string form of the i-th item node, with the
        // raw text content of the i-th itemText as its body.
        System.out.println("XMLGlossaryExpert.selectElement() nt.item(i).getNodeName()=" + nt.item(i).getNodeName());
        HTMLDialog hd = new HTMLDialog(velvitoFrame, "" + nt.item(i),
                "" + nl.item(i).getTextContent(), DIC.BT(0),
                10, 10, 500, 400, fileURL);
        hd.setVisible(true);
    }

    public void selectElement(String itemTitle) {
        System.out.println("XMLGlossaryExpert.selectElement()");
        int i;
        // This is a linear search on the first attribute value of each item; when nothing matches,
        // the loop ends with i equal to nt.getLength().
        for (i = 0; i < nt.getLength(); i++) {
            String s = nt.item(i).getAttributes().item(0).getNodeValue();
            if (s.equals(itemTitle)) {
                break;
            }
        }
        System.out.println("nl.item(i).getNodeName()" + (nl.item(i).getNodeName()));
        HTMLDialog hd = new HTMLDialog(velvitoFrame, "" + nt.item(i),
                "" + nl.item(i).getTextContent(), DIC.BT(0),
                10, 10, 500, 400, fileURL);
        hd.setVisible(true);
    }

    /* shows the glossary tree in a dialog window 
     */

    @Override
    protected void showListOfElements() {
        System.out.println("XMLGlossaryExpert showListOfElements");
        // Once the dialog exists, later calls only make it visible and skip all parsing and layout
        // below.
        if (ovD != null) {
            //dialog is shown for a second time
            ovD.setVisible(true);
            return;
        }
        // Parsing happens here because start only records the URL; the help attribute and both
        // node lists come from the same document.
        if (elementCollection == null) {
            elementCollection = setElements(fileURL, false);
            documentElement = elementCollection.getDocumentElement();
            helpForVelviToDialog = documentElement.getAttribute("helpForVelviToDialog");
            nl = documentElement.getElementsByTagName("itemText");
            nt = documentElement.getElementsByTagName("item");
        }

        tabbedPane = new JTabbedPane();
        int enable = 0;
        try {
            tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, new String[]{"title", "letters", "value"}));
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            tree.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    TreePath p = e.getNewLeadSelectionPath();
                    if (p != null) {
                        XMLTreeModel.AdapterNode adpNode = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
                        // The first attribute of the selected node is the key; branch nodes return
                        // before any lookup, so only leaves change the pane.
                        nodeName = adpNode.getAttribute(0);
                        isLeaf = tree.getModel().isLeaf(adpNode);
                        if (isLeaf == false) {
                            return;
                        }
                        // find itemDescription
                        int i;
                        for (i = 0; i < nt.getLength(); i++) {
                            String s = nt.item(i).getAttributes().item(0).getNodeValue();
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
                            //  fileURL is the file address of the oGloss
                            try {
                                // If the URL cannot be formed, the exception is swallowed and the
                                // pane keeps its previous text.
                                htmlPane.setText(FileComponent.readTextFile(new URL(fileURL, href).getFile()));
                            } catch (MalformedURLException ex) {
                            };
                        }
                        htmlPane.setCaretPosition(0);
                    }
                }
            });
            JScrollPane treeView = new JScrollPane(tree);
            treeView.setPreferredSize(new Dimension(leftWidth, windowHeight));

            JSplitPane jSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, htmlView);
            jSplitPane1.setContinuousLayout(true);
            tabbedPane.addTab(DIC.EXPERT(4), jSplitPane1);
        } catch (Exception e) {
            // If the tree cannot be built, a disabled placeholder takes tab 0 and enable becomes
            // 1.
            tabbedPane.addTab("xxx", new JLabel("missing"));
            tabbedPane.setEnabledAt(0, false);
            enable = 1;
        }
        JPanel addressPanel = addressPanel();
        tabbedPane.addTab(DIC.BT(47), addressPanel);
        // Selects the tree tab (0) normally, or the address tab (1) after a failure, because the
        // placeholder tab is disabled.
        tabbedPane.setSelectedIndex(enable);

        if (tree != null) {
            tree.expandRow(0);
            tree.expandRow(1);
        }

        // The dialog is 620 + 40 = 660 wide and 370 + 100 = 470 high; the help reference points to
        // the Glossar anchor of the help file for the current language.
        ovD = new VelviToDialog(velvitoFrame, this, DIC.EXPERT(0), null, tabbedPane,
                dialogX, dialogY, windowWidth + 40, windowHeight + 100,
                "InternalHelp-" + DIC.getLanguageString() + ".oHelp#Glossar", "");

    } // showListOfElements

    /**
     * Reparses from a file name and refreshes both node lists, then calls showListOfElements,
     * which only shows the old dialog again if one was already built.
     */
    protected void reload(String fileName) {
        elementCollection = setElements(fileName, false);
        documentElement = elementCollection.getDocumentElement();
        System.out.println("XMLGlossaryExpert  addressTextField=" + fileName);
        nl = documentElement.getElementsByTagName("itemText");
        nt = documentElement.getElementsByTagName("item");
        showListOfElements();
    }

    /**
     * Replaces the document and tree element names only; nl, nt and helpForVelviToDialog stay as
     * they were, and showListOfElements will not reparse because elementCollection is then
     * non-null.
     */
    public void setElementCollection(Document doc, String[] tagNames) {
        elementCollection = doc;
        documentElement = elementCollection.getDocumentElement();
        System.out.println("XMLGlossaryExpert  setElementCollection");
        treeElementNames = tagNames;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events (clicks) are handled. The fragment after # names the target, e.g.
        // a link to x.oGloss#Apple looks up the item whose first attribute is Apple.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            URL newURL = e.getURL();
            String itemName = newURL.getRef();
            int i;
            for (i = 0; i < nt.getLength(); i++) {
                String s = nt.item(i).getAttributes().item(0).getNodeValue();
                if (s.equals(itemName)) {
                    break;
                }
            }
            // if the text is given in the href attribute, then get the text from this file otherwise from 
            // the text content
            String href = ((Element) (nl.item(i))).getAttribute("href");
            if (href.equals("")) {
                htmlPane.setText(XMLComponent.cleanClosingTag(nl.item(i).getTextContent() + ""));
            } else {
                // fileURL is the file address of the oGloss
                try {
                    htmlPane.setText(FileComponent.readTextFile(new URL(fileURL, href).getFile()));
                } catch (MalformedURLException ex) {
                }


            }
        }
    }
} // XMLGlossaryExpert

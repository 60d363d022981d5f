/*
 * Browses a LOM metadata file. start loads it and collects its item and itemText elements.
 * showListOfElements opens a dialog with a tree of the LOM sections beside a view that shows the
 * picked leaf's XML as highlighted HTML. Hyperlinks in the HTML text pane show the text of the
 * item named by the link's anchor. nl and nt are used as parallel lists, so one index picks both
 * an item and its text. The list dialog is built on the first call and only shown again after
 * that.
 */
package velvito.competenceCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.StringBufferInputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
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

import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviToFrame;
import velvito.utilities.HTMLDialog;
import velvito.utilities.HTMLScrollPane;
import velvito.utilities.VelviToDialog;
import velvito.xml.DisplayXML;
import velvito.xml.FileComponent;
import velvito.xml.XMLComponent;

/**
 * Acts as the hyperlink listener of its own htmlPane.
 */
@SuppressWarnings("serial")
public class LOMExpert extends XMLExpert implements HyperlinkListener {
	URL fileURL;
	String nodeName = "";
	NodeList nl, nt;
	/**
	 * Read-only HTML text pane whose text is set by showElement, the tree listener and
	 * hyperlinkUpdate.
	 */
	final JTextPane htmlPane = new JTextPane();
	JScrollPane htmlView;
	int rightWidth = 510;
	int leftWidth = 250;
	/**
	 * Comes to 760 at construction; the dialogs add 40 and 100, giving 800 by 470.
	 */
	int windowWidth = leftWidth + rightWidth;
	int windowHeight = 370;
	private String helpForVelviToDialog = "";
	/**
	 * Holds the view now inside componentView; it is removed before the next one is added, so only
	 * one is shown.
	 */
	private JComponent component = null;
	private JPanel componentView = new JPanel(new BorderLayout());

	/**
	 * treeElementNames lists the elements that showListOfElements shows as tree nodes.
	 */
	public LOMExpert() {
		htmlPane.setEditorKit(new HTMLEditorKit());
		htmlPane.setEditable(false);
		htmlPane.addHyperlinkListener(this);
		htmlPane.setBackground(Color.white);
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setSpaceAbove(attr, (float) 0.0);
		htmlPane.setCharacterAttributes(attr, false);
		htmlPane.setEditable(false);
		htmlView = new JScrollPane(htmlPane);
		htmlView.setPreferredSize(new Dimension(rightWidth, windowHeight));
		fileDescription = "LOM-Files";
		fileExtension = "lom";
		treeElementNames = new String[] { "lom", "general", "lifecycle", "metametadata",
				"technical", "educational", "rights", "relation", "metametadata", "metametadata" };
		showFlag = 7;
		dialogX = 12;
		dialogY = 25;
	}

	/**
	 * Drops any earlier document first, then records the file URL as the pane document's stream
	 * property and parses the file.
	 */
	public void start(URL fileURL)
	{
		if (elementCollection != null) {
			elementCollection = null;
			documentElement = null;
			nl = null;
			nt = null;
		}
		htmlPane.getDocument().putProperty("stream", fileURL);
		velvitoFrame = VelviToFrame.ovissframe;
		fileName = fileURL.getFile();
		this.fileURL = fileURL;
		elementCollection =
				setElements(fileURL, false);
		documentElement = elementCollection.getDocumentElement();
		helpForVelviToDialog = documentElement.getAttribute("helpForVelviToDialog");
		// Reads both lists in document order; the same index is used in each.
		nl = documentElement.getElementsByTagName("itemText");
		nt = documentElement.getElementsByTagName("item");
	}

	/**
	 * Opens a 500 by 400 dialog at 10,10 holding the string forms of item i and itemText i.
	 */
	public void selectElement(int i) {
		new HTMLDialog(velvitoFrame, "" + nt.item(i),
				"" + nl.item(i),
				DIC.BT(0), 10, 10, 500, 400,
				fileURL).setVisible(true);
	}

	/**
	 * Compares itemName with the first attribute of each item; with no match, i equals the list
	 * length and both lookups give null.
	 */
	public void selectElement(String itemName) {
		int i = 0;
		for (i = 0; i < nt.getLength(); i++) {
			String compare = nt.item(i).getAttributes().item(0).getNodeValue();
			if (compare.equals(itemName))
				break;
		}
		new HTMLDialog(velvitoFrame, "" + nt.item(i),
				"" + nl.item(i),
				DIC.BT(0), 10, 10, 500, 400,
				fileURL).setVisible(true);
	}

	/**
	 * Serializes the item whose name attribute matches, without an XML declaration, into the pane,
	 * then builds a new dialog around a new scroll pane.
	 */
	public void showElement(String name) {
		for (int i = 0; i < nt.getLength(); i++) {
			String l_name = ((Element) nt.item(i)).getAttribute("name");
			if (l_name.equals(name)) {
				LSSerializer serializer = ((DOMImplementationLS) nt.item(i).getOwnerDocument().getImplementation()).createLSSerializer();
				serializer.getDomConfig().setParameter("xml-declaration", false);
				htmlPane.setText(XMLComponent.cleanClosingTag(serializer.writeToString(nt.item(i))));
				break;
			}
		}
		JScrollPane pane = new JScrollPane(htmlPane);
		ovD = new VelviToDialog(velvitoFrame, this, DIC.BT(2), null, pane, dialogX, dialogY,
				windowWidth + 40, windowHeight + 100,
				helpForVelviToDialog,
				"");
	}

	/**
	 * Builds the dialog on the first call only; later calls just show it again.
	 */
	public void showListOfElements() {
		JSplitPane splitPane = null;
		if (ovD != null) {
			ovD.setVisible(true);
			return;
		}
		tabbedPane = new JTabbedPane();

		try {
			tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, new String[] { "title" }));
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					TreePath p = e.getNewLeadSelectionPath();
					if (p != null) {
						XMLTreeModel.AdapterNode adp = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
						nodeName = adp.getAttribute("name");
						isLeaf = tree.getModel().isLeaf(adp);
						if (!isLeaf)
							return;

						// the node's XML, as the DOM's toString gave it once
						LSSerializer serializer = ((DOMImplementationLS) adp.getDomNode().getOwnerDocument().getImplementation()).createLSSerializer();
						serializer.getDomConfig().setParameter("xml-declaration", false);
						String node = serializer.writeToString(adp.getDomNode());
						System.out.println("HHHH " + adp.getDomNode());
						htmlPane.setText(XMLComponent.cleanClosingTag(node));
						// Swaps the previous XML view for the new one and validates so the split
						// pane lays it out.
						if (component != null)
							componentView.remove(component);
						component = showXML(XMLComponent.cleanClosingTag(node));
						componentView.add(component, BorderLayout.CENTER);
						componentView.validate();
					}
				}
			});
			JScrollPane treeView = new JScrollPane(tree);
			componentView.setPreferredSize(new Dimension(leftWidth, windowHeight));
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, componentView);
			splitPane.setContinuousLayout(true);

		} catch (Exception ex) {
		}

		// Opens the root and the row below it so the top levels are visible.
		tree.expandRow(0);
		tree.expandRow(1);
		ovD = new VelviToDialog(velvitoFrame, this, DIC.BT(2), null, splitPane, dialogX, dialogY, windowWidth + 40,
				windowHeight + 100, helpForVelviToDialog,
				"");
		// Leaves only the cancel button, relabelled, as the dialog's control.
		ovD.okButton.setVisible(false);
		ovD.helpButton.setVisible(false);
		ovD.cancelButton.setText(DIC.BT(44));
	}

	/**
	 * Parses fileName again with the flag set to true; when the dialog already exists,
	 * showListOfElements only shows it again.
	 */
	protected void reload() {
		elementCollection = setElements(fileName, true);
		documentElement = elementCollection.getDocumentElement();
		showListOfElements();
	}

	/**
	 * On activation, finds the item whose name equals the link's anchor. Its itemText is shown
	 * inline when href is empty; otherwise the file at href relative to the LOM file is read into
	 * the pane. A malformed href leaves the text unchanged.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			URL newURL = e.getURL();
			String itemName = newURL.getRef();
			int i = 0;
			for (i = 0; i < nt.getLength(); i++) {
				String compare = ((Element) nt.item(i)).getAttribute("name");
				if (compare.equals(itemName))
					break;
			}
			if (nl.item(i) != null) {
				String href = ((Element) nl.item(i)).getAttribute("href");
				if (href.equals(""))
					htmlPane.setText(XMLComponent.cleanClosingTag(nl.item(i).getTextContent()));
				else
					try {
						htmlPane.setText(FileComponent.readTextFile(new URL(fileURL, href).getFile()));
					} catch (MalformedURLException e1) {
					}
				htmlPane.setCaretPosition(0);
			}
		}
	}

	/**
	 * Renders XML as indented HTML with tab size 2 and font size 4 in a scroll pane based on the
	 * content directory.
	 */
	public JComponent showXML(String xml) {
		DisplayXML displayXML = new DisplayXML();
		int tabSize = 2;
		int fontSize = 4;
		displayXML.setParam(tabSize, fontSize);

		String s = displayXML.parseToHTML(new StringBufferInputStream(xml));
		JComponent textPane = new HTMLScrollPane(s, Color.white, Location.getOCntDirectory());
		textPane.setBorder(null);
		return textPane;
	}
}

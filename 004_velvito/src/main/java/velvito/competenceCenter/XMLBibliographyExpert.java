package velvito.competenceCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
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
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

/** 
 * Shows the bibliography of the documents in LMML and in a <dd>JTextPane</dd>
 */
public class XMLBibliographyExpert extends XMLExpert {

	// Local variables:
	private NodeList nt;
	
	/**
	 * Acts only on leaf selections. The node's first attribute is matched against each bibItem's
	 * first attribute, and the text of that bibItem's first LMMLtext is shown.
	 */
	private void selectElement(TreePath p) {
			if (p !=null) {
			XMLTreeModel.AdapterNode adpNode = (XMLTreeModel.AdapterNode)p.getLastPathComponent();
			nodeName = adpNode.getAttribute(0); // Name attached to the tree
			isLeaf = tree.getModel().isLeaf(adpNode);
			if (!isLeaf) return;
			int i;
			for (i=0; i<nt.getLength(); i++) {
				String compare = null;
				compare = (nt.item(i)).getAttributes().item(0).getNodeValue();
				if (compare.equals(nodeName)) break;
				}
			Element lmmlTextEl = (Element) ((Element) nt.item(i)).getElementsByTagName("LMMLtext").item(0);	
	    	// cleanClosingTag to prevent endTag with less white space => compiling error
	    	htmlPane.setText(XMLComponent.cleanClosingTag(""+lmmlTextEl.getTextContent()));
	    	// Scrolls back to the top after the text is replaced.
	    	htmlPane.setCaretPosition(0);
			}
		}
	
	/**
	 * JTextPane for the rightview
	 */
	final JTextPane htmlPane = new JTextPane();
	// Layout
	int rightWidth = 330;
	int leftWidth =  330;
	/**
	 * Computed once from the field values above: 330 + 330 = 660.
	 */
	int windowWidth = leftWidth + rightWidth;
	int windowHeight = 370;
	JScrollPane htmlView;
		
	/**
	 * Starts the expert: prepares the text pane and loads the elements of fileURL
	 */
	
	public void start(CompetenceCenter cC, URL fileURL) {
		this.cC = cC;
		this.fileURL = fileURL;
		htmlPane.setEditorKit(new HTMLEditorKit());
		htmlPane.setEditable(false);
		htmlPane.setBackground(Color.white);
		// place cursor at top start of text:
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setSpaceAbove(attr, 0);
		htmlPane.setCharacterAttributes(attr, false);
		//Put the editor pane in a scroll pane.
		htmlView = new JScrollPane(htmlPane);
		
		htmlView.setPreferredSize(new Dimension(rightWidth, windowHeight));
		fileDescription = "VelviTo-Bibliography";
		fileExtension = "xml";
		dialogX = 5;
		dialogY = 5;
		treeElementNames = new String[] { "lmml", "section", "bibliography", "bibItem" };
		elementCollection = setElements(fileURL, doValidate);
		documentElement = elementCollection.getDocumentElement();
		}
	
	public void showListOfElements() {
		
		// The dialog is built only once; later calls just show it again.
		if (ovD != null) {
			ovD.setVisible(true);
			return;
		}

		tabbedPane = new JTabbedPane();
		// Index of the tab to select. If building the tree fails, a disabled placeholder takes tab
		// 0, so the address tab at index 1 is selected and the tree is not expanded.
		int enable = 0;
		try {	
			nt = documentElement.getElementsByTagName("bibItem");
			tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, 
										new String[] {"title", "letters", "value" }));
			
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	
			tree.addTreeSelectionListener(
					new TreeSelectionListener() {
			            public void valueChanged(TreeSelectionEvent e) {
			            	//Returns the last path element of the
			                //selection.
			                //This method is useful only when the
			                //selection model allows a single selection.
			                TreePath p = e.getNewLeadSelectionPath();
			                selectElement(p);
			            }
			});

			JScrollPane treeView = new JScrollPane(tree);
			treeView.setPreferredSize(new Dimension(leftWidth, windowHeight));
			
			// Add the scroll panes to a split pane.
			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, htmlView);
			splitPane.setContinuousLayout(true);
			tabbedPane.addTab(DIC.EXPERT(4), splitPane);
			} catch (Exception e) {
				tabbedPane.addTab("xxx", new JLabel("missing"));
				tabbedPane.setEnabledAt(0, false);
				enable = 1;
				}
			
			JPanel panel = addressPanel();
			tabbedPane.addTab(DIC.BT(47), panel); // from XMLExpert
			tabbedPane.setSelectedIndex(enable);
			if (enable == 0) {
				// Rows are expanded in order, so each expansion shifts the rows that follow. Only
				// the top of the tree opens.
				tree.expandRow(0);
				tree.expandRow(1);
				tree.expandRow(2);
				tree.expandRow(3);
			}
							
			// The dialog is 700 by 470: windowWidth plus 40 and windowHeight plus 100.
			ovD = new VelviToDialog(velvitoFrame, this, DIC.EXPERT(12), null, tabbedPane,
		              dialogX, dialogY, 
		              windowWidth + 40,
		              windowHeight+ 100,"InternalHelp-" + DIC.getLanguageString() +".oHelp#Glossar","");

		}
}

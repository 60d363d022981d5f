/*
 * Configures the inherited XML expert for book lists: element names, icons, attribute and child
 * tables with proposed values, and dialog geometry. It loads a list from a URL, shows it as a
 * JTree in the competence center's library view or in a dialog next to an address panel, and lets
 * the user pick a leaf. Tree listeners put the chosen node's xlink:href into nodeName and its leaf
 * status into isLeaf. selectElementNEU reads those fields later, turns nodeName into a
 * table-of-contents URL stored in Location and VelviTo.documentBase, and starts the directory
 * expert held in slaves[1]. start must run before any publishing because it sets cC and
 * elementCollection.
 */
package velvito.competenceCenter;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

/**
 * Manager for VelviTo-Booklists.
 */
public class XMLLibraryExpert extends XMLExpert implements ActionListener {

	/**
	 * Replaced by a new pane on each call of showListOfElements or publishListOfElements.
	 */
	private JTabbedPane tabbedPane;

	/**
	 * Each row of the DTD tables begins with an element name. Each value in dtdATTLISTproposals
	 * sits at the same position as its attribute name in dtdATTLIST; for example, book's
	 * xlink:href pairs with a file: URL under the user's home directory.
	 */
	public XMLLibraryExpert() {
		fileDescription = "VelviTo-Booklist";
		fileExtension = "oBooks";
		treeElementNames = new String[] { "oBooks", "jwBooks", "library", "bookshelf",
				"multilingualbook", "book" };

		ClassLoader cl = this.getClass().getClassLoader();
		// Resources are looked up on the class path; each icon's description is the element name
		// it stands for.
		cellRendererIcons = new ImageIcon[] { new ImageIcon(cl.getResource("images/pages.gif"),
				"lesson"), new ImageIcon(cl.getResource("images/gotoLesK.gif"), "chapter"),
				new ImageIcon(cl.getResource("images/book.gif"), "oToc"),
				new ImageIcon(cl.getResource("images/1Point.gif"), "#document") };
		dtdATTLIST = new String[][] { { "oBooks", "title", "request" },
				{ "library", "title" }, { "bookshelf", "title" },
				{ "multilingualbook", "title" },
				{ "book", "xlink:title", "xlink:href", "type", "language" } };
		dtdELEMENTS = new String[][] {
				{ "oBooks", "library", "bookshelf", "multilingualbook", "book" },
				{ "library", "bookshelf", "multilingualbook", "book" },
				{ "bookshelf", "multilingualbook", "book" }, { "multilingualbook", "book" },
				{ "book" } };

		dtdATTLISTproposals = new String[][] { { "oBooks", "My List of Books", "request" },
				{ "library", "Science" }, { "bookshelf", "Economics" },
				{ "multilingualbook", "Example" },
				{ "book", "Beispielbuch", "file:" + System.getProperty("user.home") + "/Examplebook/Example-1.oToc", "qti", "de" } };

		tempFileName = System.getProperty("user.home") + "/VWL8-de.oBook";
		templateName = System.getProperty("user.home") + "/templates/ExampleBook.zip";

		showFlag = 3;
		// Pixel size and position passed to the dialog built in showListOfElements; chooseBooklist
		// reuses them but with a height of 200.
		dialogHeight = 392;
		dialogWidth = 450;
		dialogX = 20;
		dialogY = 80;

	}

	/**
	 * The fields must be set before publishListOfElements, which writes into cC.libraryView and
	 * calls cC.constructNavigationBoard.
	 */
	public void start(CompetenceCenter cC, URL fileBase, URL fileURL) {
		this.cC = cC;
		this.fileBase = fileBase;
		this.fileURL = fileURL;
		elementCollection = setElements(fileURL, false);
		documentElement = elementCollection.getDocumentElement();
		publishListOfElements();
	}

	public void selectElementNEU() {

		// Under Web Start nodeName is looked up as a class path resource instead of being resolved
		// against a base URL.
		if (VelviTo.isWebStart) {
			URL url = VelviTo.cl.getResource(nodeName);
			Location.setTocURL(url);
			VelviTo.documentBase = Location.getTocURL();
			fileBase = Location.getTocURL();

			slaves[1].setFileBase(Location.getTocURL());
			boolean doValidate = false;
			((XMLDirectoryExpert) slaves[1]).start(cC, Location.getTocURL(), doValidate);

		} else {
			nodeName = XMLComponent.substituteSpace(nodeName);

			// we try to recognise nodeName as a valid absolute URL like
			// file:/D:/K12/PositiveItemtype.xml
			try {
				// Resolving against fileURL handles both absolute and relative hrefs. The fallback
				// below runs only when the URL constructor throws, for example on an unknown
				// protocol.
				Location.setTocURL(new URL(fileURL, nodeName));
				VelviTo.documentBase = Location.getTocURL();
				fileBase = Location.getTocURL();

				slaves[1].setFileBase(Location.getTocURL());
				boolean doValidate = false;
				((XMLDirectoryExpert) slaves[1]).start(cC, Location.getTocURL(), doValidate);
			} catch (MalformedURLException exc) {
				// we try to recognise nodeName as a valid relative URL like
				// Example-1.xml
				try {
					// Second attempt resolves against the book list URL and passes only the file
					// part to the directory expert's String overload of start.
					Location.setTocURL(new URL(Location.getBookListUrl(), nodeName));
					System.err.println("B XMLLibraryManager " + exc
							+ "\nTrying relative reference");

					VelviTo.documentBase = Location.getTocURL();
					fileBase = Location.getTocURL();

					slaves[1].setFileBase(Location.getTocURL());
					boolean doValidate = false;
					((XMLDirectoryExpert) slaves[1]).start(cC, Location.getTocURL().getFile(),
							doValidate);
				} catch (MalformedURLException excep) {
					System.err.println("XMLLibraryManager " + excep + "\n"
							+ "neither absolute nor relative reference");
				}
			}
		}
		// Reached also when both resolutions failed; slaves[1] then keeps the base it had before.
		slaves[1].isActive = true;
		cC.cntView.removeAll();
		cC.cntView.repaint();
		((XMLDirectoryExpert) slaves[1]).publishListOfElements();
		cC.ovD.validate();
	}

	@Override
	protected void reload(String fileName) {
		// A string without a known protocol, such as "lists/a.oBooks", fails the first parse and
		// becomes "file:/lists/a.oBooks".
		try {
			Location.setBookListUrl(new URL(fileName));
		} catch (MalformedURLException e) {
			try {
				Location.setBookListUrl(new URL("file:/" + fileName));
			} catch (Exception exc) {
				System.err.println("YYY XMLLibraryManager  exception=" + exc);
			}
		}

		elementCollection = setElements(Location.getBookListUrl(), false);
		documentElement = elementCollection.getDocumentElement();
		fileURL = Location.getBookListUrl();
		// All three views are emptied before publishing so that the new tree does not stack on top
		// of the old content.
		cC.libraryView.removeAll();
		cC.directoryView.removeAll();
		cC.cntView.removeAll();
		publishListOfElements();
	}

	@Override
	public void selectElement(int i) { // i is the lesson rank number
		// i counts lesson elements in document order across the whole list and must be below their
		// number, otherwise item returns null.
		NodeList nl = elementCollection.getDocumentElement().getElementsByTagName("lesson");
		nodeName = ((Element) nl.item(i)).getAttribute("xlink:href");
		System.out.println("XMLLibraryExpert selectElement i=" + i + " nodeName=" + nodeName);
		selectElement();
	}

	public void selectElement(String name) {
		nodeName = name;
		selectElementNEU();
	}

	/**
	 * Show a dialog containing the entire structure of the book list. Allows to
	 * select one of the books contained.
	 */
	@Override
	protected void showListOfElements() {
		System.out.println("XMLLibraryExpert showListOfElements A");
		// The dialog is built only once; later calls just show it again, so its tree keeps the
		// elementCollection present at the first call.
		if (ovD != null) {
			ovD.setVisible(true);
			return;
		}
		tabbedPane = new JTabbedPane();
		String request = "";
		int enable = 0;
		try {
			// Here the model gets only "de" as its label list, while publishListOfElements passes
			// the current language and xlink:title.
			tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, new String[] { "de" } ));

			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setCellRenderer(new LibraryRenderer());
			ToolTipManager.sharedInstance().registerComponent(tree);
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					TreePath p = e.getNewLeadSelectionPath();
					if (p != null) {
						adpNode = (XMLTreeModel.AdapterNode) p.getLastPathComponent();

						nodeName = adpNode.getAttribute("xlink:href");
						isLeaf = tree.getModel().isLeaf(adpNode);
						// ovD is assigned at the end of this method, before any selection event
						// can arrive.
						ovD.okButton.setEnabled(isLeaf);
					}
				}
			});
			tree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						showChangeNodeDialog();
						return;
					}
					// isLeaf comes from the selection listener, which runs when the mouse press
					// selects the row, before mouseClicked fires.
					if (!isLeaf)
						return; // ignore all inner nodes

					selRow = tree.getRowForLocation(e.getX(), e.getY());
					selPath = tree.getPathForLocation(e.getX(), e.getY());

					// In the dialog a double click is needed; it uses the inherited selectElement
					// and then hides the dialog.
					if (e.getClickCount() == 2) {
						selectElement();
						ovD.setVisible(false);
					}
				}
			});
			// JTree ignores a row index outside the current row count, so this expands row 20 only
			// when that many rows are visible.
			tree.expandRow(20);
			tabbedPane.addTab(DIC.BT(33), tree);
			request = elementCollection.getDocumentElement().getAttribute("request");
		} catch (Exception e) {
			System.err.println("XMLLibraryExpert showListOfElements e=" + e);
			tabbedPane.addTab("xxx", new JLabel("missing"));
			tabbedPane.setEnabledAt(0, false);
			enable = 1;
		}
		JPanel panel = addressPanel();
		tabbedPane.addTab(DIC.EXPERT(5), panel);
		// enable is forced to 1 here, so the address tab is selected whether or not the tree was
		// built.
		enable = 1;
		tabbedPane.setSelectedIndex(enable); // show Panel instead of table
		ovD = new VelviToDialog(VelviToFrame.ovissframe, this, request, null, new JScrollPane(
				tabbedPane), dialogX, dialogY, dialogWidth, dialogHeight, "XMLExperts-"
				+ DIC.l + ".html#ListOfBooks", "selectElement");
	}

	protected void chooseBooklist() {
		// A smaller dialog that shows only the address panel, used to enter a new book list
		// location.
		ovD = new VelviToDialog(VelviToFrame.ovissframe, this, DIC.EXPERT(5), null, addressPanel(),
				dialogX, dialogY, dialogWidth, 200, "InternalHelp-" + DIC.getLanguageString()
						+ ".oHelp#wahl_buecherliste", "selectBooklist");
	}

	public void selectBooklist() {
		try {
			// The address is parsed with the same fallback as reload, which then parses it again
			// and also clears the views.
			fileName = addressTextField.getText();

			try {
				Location.setBookListUrl(new URL(fileName));
			} catch (MalformedURLException e) {
				System.out.println("A XMLLibraryManager  exception=" + e + "\nTrying local file");
				try {
					Location.setBookListUrl(new URL("file:/" + fileName));
				} catch (Exception exc) {
					System.err.println("XMLLibraryManager  exception=" + exc);
				}
			}
			fileURL = Location.getBookListUrl();
			elementCollection = setElements(Location.getBookListUrl(), false);
			documentElement = elementCollection.getDocumentElement();
			reload(fileName);
			cC.ovD.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * There is no "file:/" fallback here; a malformed name leaves fileURL unchanged, but
	 * reload(name) still tries the prefixed form.
	 */
	public void selectBooklist(String name) {
		try {
			fileURL = new URL(name);
			Location.setBookListUrl(fileURL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		elementCollection = setElements(fileURL, false);
		documentElement = elementCollection.getDocumentElement();
		reload(name);
		cC.ovD.setVisible(true);
	}

	/**
	 * Puts the tree of the book list into the library view of the competence
	 * center.
	 */
	protected void publishListOfElements() {
		tabbedPane = new JTabbedPane();
		int enable = 0;
		try {
			// Labels here use the current language string and xlink:title.
			tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, new String[] { DIC.getLanguageString(), "xlink:title"}));
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setCellRenderer(new LibraryRenderer());
			ToolTipManager.sharedInstance().registerComponent(tree);
			tree.expandRow(1);
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					TreePath p = e.getNewLeadSelectionPath();
					if (p != null) {
						adpNode = (XMLTreeModel.AdapterNode) p.getLastPathComponent();

						nodeName = adpNode.getAttribute("xlink:href");
						isLeaf = tree.getModel().isLeaf(adpNode);
						// Uses the competence center's dialog, not this expert's own ovD.
						cC.ovD.okButton.setEnabled(isLeaf);
					}
				}
			});
			tree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						showChangeNodeDialog();
						return;
					}
					if (!isLeaf)
						return; // ignore inner nodes

					selRow = tree.getRowForLocation(e.getX(), e.getY());
					selPath = tree.getPathForLocation(e.getX(), e.getY());

					// In the library view a single click opens the book through selectElementNEU.
					if (e.getClickCount() == 1) {
						selectElementNEU();
					}
				}
			});
			tree.expandRow(20);
			tabbedPane.addTab(DIC.BT(33), tree);
		} catch (Exception e) {
			System.err.println("XMLLibraryExpert showListOfElements e=" + e);
			tabbedPane.addTab("xxx", new JLabel("missing"));
			tabbedPane.setEnabledAt(0, false);
			enable = 1;
		}
		JPanel panel = addressPanel();
		tabbedPane.addTab(DIC.EXPERT(5), panel);
		tabbedPane.setSelectedIndex(enable);
		// Only the tree goes into the library view, under a label.
		cC.libraryView.add("North", new JLabel(DIC.EXPERT(7)));
		cC.libraryView.add("Center", new JScrollPane(tree));
		// Errors from building the navigation board are printed so that start, reload and the
		// booklist methods still return normally.
		try {
			cC.constructNavigationBoard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves get the banner icon whose description equals their language attribute. Other nodes
	 * get the icon whose description equals their element name.
	 */
	private class LibraryRenderer extends DefaultTreeCellRenderer {
		private String[] description;
		private String[] langDescription;
		private int imageNr;
		private int languageNr;
		ClassLoader cl = this.getClass().getClassLoader();
		private ImageIcon[] imageIcon = {
				new ImageIcon(cl.getResource("images/pages.gif"), "lesson"),
				new ImageIcon(cl.getResource("images/book.gif"), "multilingualbook"),
				new ImageIcon(cl.getResource("images/bookshelf.gif"), "bookshelf"),
				new ImageIcon(cl.getResource("images/library.gif"), "library"),
				new ImageIcon(cl.getResource("images/world.gif"), "oBooks"),
				new ImageIcon(cl.getResource("images/1Point.gif"), "#document") };

		public LibraryRenderer() {
			// description[i] mirrors imageIcon[i]; for example, a "bookshelf" node finds index 2.
			imageNr = imageIcon.length;
			description = new String[imageNr];
			for (int i = 0; i < imageNr; i++)
				description[i] = imageIcon[i].getDescription();
			// Language codes are taken from the toolbar's banner icons, so the flags match the
			// toolbar.
			languageNr = VelviToToolBar.bannerIcon.length;
			langDescription = new String[languageNr];
			for (int i = 0; i < languageNr; i++)
				langDescription[i] = VelviToToolBar.bannerIcon[i].getDescription();
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// The renderer component is reused for every row, so a tooltip left from the previous
			// leaf must be cleared.
			setToolTipText(null); // default, no tool tip text
			// lesson, multilingualbook ... or attName
			String nodeName = ((XMLTreeModel.AdapterNode) value).showNodeName();
			if (leaf) { // show appropriate tip text
				String language = ((XMLTreeModel.AdapterNode) value).getAttribute("language");
				String href = ((XMLTreeModel.AdapterNode) value).getAttribute("xlink:href");
				setToolTipText(href);

				try {
					// Any exception during the language match is caught below, and rendering falls
					// through to the element-name icons.
					for (int i = 0; i < imageNr; i++) {
						if (language.equals(langDescription[i])) { // language
							setIcon(VelviToToolBar.bannerIcon[i]);
							return this;
						}
					}
				} catch (Exception e) {
				}
			}
			// When no description matches, the icon set by the superclass call stays in place.
			for (int i = 0; i < imageNr; i++) { // do the minor image stuff
				if (nodeName.equals(description[i])) {
					setIcon(imageIcon[i]);
					return this;
				}
			}
			return this;
		}
	}
}

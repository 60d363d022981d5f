/*
 * Shows a lesson XML file as one HTML page made by an XSLT stylesheet, with a tree of its sections
 * and toolbar buttons that page between them. setElements takes the lesson URL, records its
 * directory and chapter in Location and calls start. start parses the lesson, builds the section
 * tree and the list of leaf labels and titles (linkVector), transforms the file into an
 * HTMLScrollPane and jumps to the section whose ident matches Location's current ident. Paging
 * changes the static index Nr and scrolls the pane to the anchor "#label" of the linkVector entry
 * at that index, while the status-bar label shows the next entry's title. A glossary block found
 * in the transformed output is cut out and handed to the glossary expert.
 */
package velvito.competenceCenter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.OvPage;
import velvito.utilities.HTMLScrollPane;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;
import velvito.xml.xslt.XSLTTransformer;

/**
 * Listens to the toolbar's previous, same, next and printer buttons, to the status-bar label and
 * to the main frame's component events.
 */
public class HTMLCntExpert extends XMLCntExpert implements ActionListener, ComponentListener {
	URL lessonDirectory;
	private String nodeName = "";
	private String nodeLabel = "";
	NodeList nt;

	static OvPage[] displayPanel = new OvPage[2];
	/**
	 * Holds the index of the last linkVector entry, not the count: publishListOfElements sets it
	 * to size minus one, and the next button is disabled when Nr reaches it.
	 */
	public static int numberOfQuestions = 0;
	public static int nextNr;
	/**
	 * Index of the section shown now, kept static and mirrored into VelviTo.Nr in start; the
	 * paging methods change it by one before calling selectElement(int), which reads it.
	 */
	public static int Nr;
	/**
	 * Counts start calls across all instances; the total is copied into VelviToFrame.counter.
	 */
	private static int counter = 0;
	public String directoryName;

	private int questionNr = 0;
	private String chapterTitle = "";
	private HTMLScrollPane panel;

	/**
	 * Holds one String[] {label, title} for each leaf of the tree, in row order, so an index here
	 * is the same as Nr.
	 */
	private Vector linkVector = new Vector();

	private String xslName = null;

	/**
	 * Empties the competence center's content view and registers this object on the shared toolbar
	 * buttons and status label. The icons set here are the ones passed to TreeRenderer in
	 * publishListOfElements.
	 */
	public HTMLCntExpert(CompetenceCenter cC, String xslName) {
		cC.cntView.removeAll();
		cC.cntView.repaint();
		this.cC = cC;
		this.xslName = xslName;
		VelviToToolBar.lastQuButton.addActionListener(this);
		VelviToToolBar.sameQuButton.addActionListener(this);
		VelviToToolBar.nextQuButton.addActionListener(this);
		VelviToStatusBar.messageLabel.addActionListener(this);
		VelviToToolBar.printerButton.setEnabled(true);
		treeElementNames = new String[] { "lmml", "section" };
		ClassLoader cl = this.getClass().getClassLoader();
		cellRendererIcons = new ImageIcon[] { new ImageIcon(cl.getResource("images/page.gif"), "item"),
				new ImageIcon(cl.getResource("images/pages.gif"), "questestinterop"),
				new ImageIcon(cl.getResource("images/1Point.gif"), "#document") };
		dtdATTLIST = new String[][] { { "questestinterop", "title" }, { "assessment", "ident" },
				{ "section", "ident" }, { "item", "ident" } };
		dtdELEMENTS = new String[][] { { "questestinterop", "assessment", "section", "item" }, { "item" } };
		showFlag = 3;
		dialogHeight = 460;
		dialogWidth = 430;
		dialogX = 5;
		dialogY = 5;
		VelviToFrame.ovissframe.addComponentListener(this);

	}

	/**
	 * Handles only URL arguments; anything else is ignored. directoryName keeps the URL up to and
	 * including the last slash, so ".../l/ch1.xml" gives ".../l/". questionNr is reset before
	 * start runs.
	 */
	public void setElements(Object fileName) {
		if (fileName instanceof URL) {
			ovD = null;
			lessonDirectory = (URL) fileName;
			String fileNameString = "" + fileName;
			directoryName = fileNameString.substring(0, fileNameString.lastIndexOf("/") + 1);
			Location.setOCntDirectory(lessonDirectory); // the base of the lesson's files (aim, data)
			this.fileName = fileName + "";
			Location.setChapter(fileName + "");
			questionNr = 0;
			start();
			return;
		}
	}

	/**
	 * Must follow setElements, which sets lessonDirectory and fileName. publishListOfElements has
	 * to run before the status label is set, because the label reads linkVector.
	 */
	public void start() {
		VelviToFrame.ovissframe.validate();
		VelviToFrame.ovissframe.setVisible(true);
		VelviToToolBar.printerButton.addActionListener(this);
		VelviToStatusBar.messageLabel.addActionListener(this); // the label pages the lesson again after a restart
		elementCollection = setElements(lessonDirectory, false);
		documentElement = elementCollection.getDocumentElement();
		chapterTitle = documentElement.getAttribute("title");

		nt = documentElement.getElementsByTagName("section");
		publishListOfElements(); // the sections' labels and titles (linkVector) and the tree
		try {
			// Entry 1 is the section after the first; with fewer than two leaves the lookup throws
			// and the label is left empty.
			String[] s = (String[]) linkVector.elementAt(1);
			VelviToStatusBar.messageLabelConfigure(2, s[1], "left", true);
		} catch (Exception ex) {
			VelviToStatusBar.messageLabelConfigure(2, "", "left", true);
		}
		panel = startXslTransform();







		// Holds the last index of the section list, so the loop below includes it.
		int numberOfSections = nt.getLength() - 1;
		int quNr = 0;
		nextNr = 0;
		// When Location holds an ident, the first section whose ident attribute equals it becomes
		// the start index; otherwise, or with no match, paging starts at 0.
		if (!Location.getCurrentIdent().equals("")) {
			for (int i = 0; i <= numberOfSections; i++) {
				if (((Element) nt.item(i)).getAttribute("ident").equals(Location.getCurrentIdent())) {
					quNr = i;
					nextNr = i;
					break;
				}
			}
		}
		VelviTo.Nr = quNr - 1;
		questionNr = quNr;
		Nr = quNr - 1;
		VelviToFrame.nextNr = nextNr;
		counter++;
		VelviToFrame.counter = counter;

		// Nr ends as the start index and nextNr one past it: a match at section 3 gives Nr 3 and
		// nextNr 4, and the next button stays enabled while 3 is below numberOfQuestions.
		VelviTo.Nr = nextNr;
		Nr = nextNr;
		nextNr++;
		VelviToFrame.nextNr = nextNr;
		displayQuestion(Nr);
		VelviToToolBar.nextQuButton.setEnabled(Nr < numberOfQuestions);
	}

	/**
	 * Parses the file named by fileName relative to the content directory and runs the stylesheet
	 * xslName from the code base over it. The result is wrapped in an HTMLScrollPane whose base
	 * URL is the lesson file, so anchors and relative links resolve against it. Any failure is
	 * printed and null is returned.
	 */
	public HTMLScrollPane startXslTransform() {
		HTMLScrollPane textPane = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			String datafileName = new URL(Location.getOCntDirectory(), fileName).getFile();

			new URL(VelviTo.codeBase, xslName);
			String stylesheetName = new URL(VelviTo.codeBase, xslName).getFile();

			Document document = db.parse(new File(datafileName));
			StringBuffer sb = XSLTTransformer.transform(stylesheetName, document);

			// Moves a glossary element out of the page: the 11 added to stopNr is the length of
			// "</glossary>", so the cut includes the closing tag. The test checks only the closing
			// tag's position.
			int startNr = sb.indexOf("<glossary");
			int stopNr = sb.indexOf("</glossary>");
			System.out.println("StartNr=" + startNr + " StopNr=" + stopNr);
			if (stopNr > 0) {
				String string = sb.substring(startNr, stopNr + 11);
				createGlossaryDocument(string);
				sb.delete(startNr, stopNr + 11);
			}

			// Removes a leading XML declaration up to its "?>", so the HTML pane gets only markup.
			if (sb.indexOf("<?xml") == 0) sb.delete(0, sb.indexOf("?>") + 2); // the XML declaration

			textPane = new HTMLScrollPane(
					XMLComponent.cleanClosingTag(sb), Color.white,
					new URL(Location.getOCntDirectory(), fileName)
					);
			textPane.setBorder(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textPane;
	}

	/**
	 * Adds an ISO-8859-1 XML declaration, parses the fragment into a DOM and gives it, with the
	 * glossary element names, to the glossary expert; if parsing fails the document passed on is
	 * null.
	 */
	public void createGlossaryDocument(String string) {
		Document document = null;

		StringBuffer sb = new StringBuffer(string);
		sb.insert(0, "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(new StringBufferInputStream(sb.toString()));

		} catch (Exception spe) {
			System.err.println("createUserProfile Exc " + spe);
			spe.printStackTrace();
		}
		CompetenceCenter.xmlGlossaryExpert
				.setElementCollection(
						document,
						new String[] { "glossary", "div", "span", "subGlossary", "letterGroup", "letter", "item" });
	}


	/**
	 * Dispatches on the event source, and the status-bar label acts like the next button. Nothing
	 * happens while isActive is false.
	 */
	public void actionPerformed(ActionEvent e) {
		if (!isActive)
			return;
		Object source = e.getSource();
		if (source == VelviToToolBar.lastQuButton) {
			selectPreviousQuestion();
			return;
		}
		if (source == VelviToToolBar.sameQuButton) {
			selectSameQuestion();
			return;
		}
		if (source == VelviToToolBar.nextQuButton) {
			selectNextQuestion();
			return;
		}
		if (source == VelviToToolBar.printerButton) {
			VelviToFrame.ovissframe.print();
			return;
		}
		if (source == VelviToStatusBar.messageLabel) {
			selectNextQuestion();
			return;
		}
	}


	public void prepareQuestion(int Nr) {
	}

	/**
	 * Looks up entry i of linkVector and navigates to its label as an anchor of the lesson URL; an
	 * index outside the list makes Vector throw ArrayIndexOutOfBoundsException.
	 */
	public void selectElement(int i) {
		System.out.println("FopCntExpert selectElement(int) A i=" + i);
		String[] s = (String[]) linkVector.elementAt(i);
		System.out.println(" " + s[0] + "     " + s[1]);
		selectElement(lessonDirectory + "#" + s[0]);
	}

	/**
	 * Scrolls the HTML pane to the URL's anchor, then updates the status label. At the last
	 * section (Nr equal to numberOfQuestions) the label switches to mode 4; otherwise it shows the
	 * title of entry Nr + 1. The label follows the static Nr, not the anchor, so callers set Nr
	 * first.
	 */
	public void selectElement(String name) {
		try {
			URL url = new URL(name);
			System.out.println("FopCntExpert selectElement newURL=" + url);
			panel.gotoHyperlink(url, name);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (Nr == numberOfQuestions) {
			VelviToStatusBar.messageLabelConfigure(4, true);
			return;
		}
		try {
			String[] s = (String[]) linkVector.elementAt(Nr + 1);
			VelviToStatusBar.messageLabelConfigure(2, s[1], "left", true);
		} catch (Exception ex) {
			VelviToStatusBar.messageLabelConfigure(2, "", "left", true);
		}
	}

	/**
	 * Uses the leaf last picked in the tree's selection listener (adpNode).
	 */
	public void selectElement() {
		String label = adpNode.getAttribute("label");
		selectElement(lessonDirectory + "#" + label);
	}

	/**
	 * Stores "ident <Nr>" in Location, shows the single pane in the frame, adds one point under
	 * "NR" and reports chapter title, page title and ident to the trace expert. When cC is not an
	 * XMLCompetenceCenter the cast fails and the error is only logged.
	 */
	public void displayQuestion(int Nr) {
		Location.setCurrentIdent("ident " + Nr);
		String itemTitle = "Seite " + Nr;
		VelviToFrame.ovissframe.displayPage(panel);
		VelviToPointButton.addPoints("NR", 1);
		VelviToFrame.ovissframe.setTitle(chapterTitle);
		try {
			XMLCompetenceCenter cC = (XMLCompetenceCenter) this.cC;
			XMLCompetenceCenter.xmlTraceExpert.setElements(
					new String[] { chapterTitle, itemTitle, Location.getCurrentIdent() });
		} catch (Exception exc) {
			System.err.println("displayQuestion exc=" + exc);
			exc.printStackTrace();
		}
	}

	/**
	 * Raises Nr before selectElement reads it. Previous is enabled once Nr is past 0, and next is
	 * disabled at the last index.
	 */
	public void selectNextQuestion() {
		System.out
				.println("--------------------------------------\nHTMLCntManager selectNextQuestion() A Nr=" + Nr);
		OUtilities.signalResult(0, 0);
		Nr++;
		selectElement(Nr);
		if (Nr > 0)
			VelviToToolBar.lastQuButton.setEnabled(true);
		if (Nr == numberOfQuestions) {
			VelviToToolBar.nextQuButton.setEnabled(false);
		}

	}

	/**
	 * Rebuilds the section tree in the content view and refills linkVector from its leaves.
	 */
	protected void publishListOfElements() {
		try {
			cC.cntView.removeAll();
			cC.cntView.validate();
			tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, new String[] { "title" }));
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setCellRenderer(new TreeRenderer(cellRendererIcons, "label"));
			ToolTipManager.sharedInstance().registerComponent(tree);

			linkVector.clear(); // published again after start by XMLDirectoryExpert.selectElementNEU
			// Expanding each row as it is visited raises getRowCount, so the loop reaches every
			// node and records leaves in display order; three leaves give numberOfQuestions 2.
			for (int i = -1; ++i < tree.getRowCount();) {
				tree.expandRow(i);
				XMLTreeModel.AdapterNode adp = (XMLTreeModel.AdapterNode) tree.getPathForRow(i).getLastPathComponent();
				if (tree.getModel().isLeaf(adp))
					linkVector.add(new String[] { adp.getAttribute("label"), adp.getAttribute("title") });
			}
			numberOfQuestions = linkVector.size() - 1; // the last one's number, as in start
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					TreePath p = e.getNewLeadSelectionPath();
					if (p != null) {
						adpNode = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
						isLeaf = tree.getModel().isLeaf(adpNode);
						// The dialog's OK button is enabled only while a leaf is selected.
						cC.ovD.okButton.setEnabled(isLeaf);
						if (isLeaf) {
							nodeName = adpNode.getAttribute("title");
							nodeLabel = adpNode.getAttribute("label");
							System.out
									.println("clicked: nodeName=" + nodeName + " nodeLabel=" + nodeLabel);
							int i = 0;
							// questionNr becomes the index of the first section whose first
							// attribute equals the leaf's title, or the section count when none
							// does.
							for (i = 0; i < nt.getLength(); i++) {
								String compare = nt.item(i).getAttributes().item(0).getNodeValue();
								if (compare.equals(nodeName))
									break;
							}
							questionNr = i;
						} else
							return;
					}
				}
			});

			// A right click opens the node dialog; a double click on a leaf scrolls to it and
			// hides the dialog.
			tree.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e)) {
						showChangeNodeDialog();
					} else {
						if (e.getClickCount() == 2) {
							System.out.println("mouseDoubleClickedin FopCntExpert:");
							if (isLeaf) {
								selectElement();
								cC.ovD.setVisible(false);
							}
						}
					}
				}
			});
			cC.cntView.add("North", new JLabel(DIC.EXPERT(9)));
			cC.cntView.add("Center", new JScrollPane(tree));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Updates only the previous and restart buttons and calls saveToCache; Nr is left unchanged.
	 */
	public void selectQuestion(int ii) {
		System.out.println("FopCntExpert selectQuestion ii=" + ii);
		VelviToToolBar.lastQuButton.setEnabled(ii > 0);
		VelviToToolBar.restartButton.setEnabled(ii > 0);

		saveToCache();
	}

	/**
	 * Scrolls back to the current section without changing Nr.
	 */
	public void selectSameQuestion() {
		System.out
				.println("--------------------------------------\nHTMLCntManager selectSameQuestion() A Nr=" + Nr);
		OUtilities.signalResult(0, 0);
		selectElement(Nr);
	}


	public void selectQuestion(String quName) {
	}

	public void selectLastQuestion() {
	}

	/**
	 * Lowers Nr before scrolling. Previous is disabled at 0, and next is enabled again when
	 * stepping back from the last index.
	 */
	public void selectPreviousQuestion() {
		System.out.println(
				"--------------------------------------\nHTMLCntManager selectPreviousQuestion() A Nr="
						+ Nr);
		OUtilities.signalResult(0, 0);
		Nr--;
		selectElement(Nr);
		if (Nr == 0)
			VelviToToolBar.lastQuButton.setEnabled(false);
		if (Nr == numberOfQuestions - 1)
			VelviToToolBar.nextQuButton.setEnabled(true);
	}

	public void selectFollowingQuestion() {
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		int width = (int) e.getComponent().getBounds().getWidth();
	}

	public boolean showTopicalHelp() {
		return true;
	}

	public boolean setParameter() {
		return true;
	}

	public boolean checkAnswer() {
		return true;
	}

	public void selectQuestion() {
	}

	public boolean redraw() {
		return false;
	}

}

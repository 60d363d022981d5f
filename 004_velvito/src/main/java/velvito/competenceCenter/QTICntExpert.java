package velvito.competenceCenter;

import com.zallador.commons.xml.XMLException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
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
import velvito.qti.QTIBase;
import velvito.qti.QTIComponent;
import velvito.utilities.OUtilities;

import ralridor.QTIDataModel.QTIitem;
import ralridor.util.exception.ConfigurationException;

/**
 * This exercise consists of some sequential questions (simple ListChoice) 
 */
public class QTICntExpert extends XMLCntExpert implements ActionListener {
	/**
	 * Not read anywhere in this class.
	 */
	private static final boolean DEBUG = false;

	URL lessonDirectory;
	String nodeName = ""; // for navigationtree tree selection 

	/**
	 * Item elements of the test list, in document order. Valid indexes run from 0 to
	 * numberOfQuestions.
	 */
	NodeList alfa_nt;// NodeList from XML-file: NodeList of items
	
	Document alfanettestlist; // contain test list
	public static QTIBase qtibase;

	/**
	 * Two pages used alternately. Slot counter % 2 is the page on screen, and slot (counter + 1) %
	 * 2 receives the next question. With counter 1, slot 1 is shown and slot 0 is filled next.
	 */
	static OvPage[] displayPanel = new OvPage[2];
	
	private static int VonNr = 0;
	private static int BisNr = 100;
	/**
	 * Holds the last valid index into alfa_nt, not the count. Five items give 4; no items give -1.
	 */
	private static int numberOfQuestions = 0;
	private static int nextNr;
	private static int Nr;
	private static int counter = 0;
	
	private String directoryName;
	private int questionNr = 0; // = 0 URL of first question;
	private String chapterTitle = "";
	
	public QTICntExpert() {
		System.out.println("QTICntExpert.QTICntExpert()");
	}

	public QTICntExpert(CompetenceCenter cC) {
		this.cC = cC;

		VelviToToolBar.lastQuButton.addActionListener(this);
		VelviToToolBar.sameQuButton.addActionListener(this);
		VelviToToolBar.nextQuButton.addActionListener(this);
		VelviToToolBar.printerButton.addActionListener(this);
				
		treeElementNames = new String[] { "questestinterop", 
				"section", "assessment", "item" };
   
		ClassLoader cl = this.getClass().getClassLoader();

		cellRendererIcons = new ImageIcon[] {
				new ImageIcon(cl.getResource("images/pages.gif"), "questestinterop"), new ImageIcon(cl.getResource("images/page.gif"), "item"),
				new ImageIcon(cl.getResource("images/1Point.gif"), "#document")};
		dtdATTLIST = new String[][] { {"questestinterop", "title"}, // In questestinterop modefy between title and ident
				{"assessment", "ident"}, {"section", "ident"}, {"item", "ident"} };
		dtdELEMENTS = new String[][] { {"questestinterop", "assessment", "section", "item"}, {"item"} };
		showFlag = 3;
				
	    // dialogParameter:
	    dialogHeight = 460;
	    dialogWidth = 430;
	    dialogX = 5;
	    dialogY = 5;
		}

		/**
		 * Set the element specified by filename to the set of elements 
		 */
			public void setElements(Object fileName) {
				// Only a URL argument has any effect; any other argument is ignored.
				if (fileName instanceof URL) {
					ovD = null;
					lessonDirectory = (URL) fileName;
					String fileNameString = "" + fileName;
					// Keeps everything up to and including the last slash, so "a/b/test.xml" gives
					// "a/b/".
					directoryName = fileNameString.substring(0, fileNameString.lastIndexOf("/") + 1);
					this.fileName = "" + fileName;
					Location.setChapter("" + fileName);
					// Reset before start() so navigation counts from the first item, unless
					// Location holds an ident to resume at.
					questionNr = 0;
					start();
					}
				}

		/**
		 * Builds the item list from the questestinterop children of elementCollection. If there
		 * are several, the result and title of the last one win.
		 */
		private void startAlfaNet() {
			
			try {
				qtibase = new QTIBase();
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}
			String res = null;
			Hashtable oTable = new Hashtable();
			NodeList nl = elementCollection.getChildNodes();
			for (int i=0; i<nl.getLength(); i++){
				String nodeName = nl.item(i).getNodeName();
				if (nodeName.equals("questestinterop")){// XML like in example file
					res = qtibase.getQTIPerformance(nl.item(i), oTable);
					chapterTitle =((Element) nl.item(i)).getAttribute("title");
					}
				}
			alfanettestlist = createDocument(res, false); // Document of test actualLesson
			alfa_nt = alfanettestlist.getElementsByTagName("item"); // NodeList
			// The last index, not the count.
			numberOfQuestions = alfa_nt.getLength() - 1;
			}
			
		/**
		 * These subclass implements the experts functionality and extends OvPage
		 */

		public void start() {
			VelviToFrame.ovissframe.validate();
			VelviToFrame.ovissframe.setVisible(true);

			elementCollection = setElements(lessonDirectory, false); // from XMLExpert
			/* Structure of Multiple Choice XML example:
			<questestinterop>			x<testattributes title="XME2: Multiple Choice" class="MultipleChoiceSCQ"/>
				<section ident="Mo63K01X" title="Mo63K01X-X">
					<item ident="Mo63L01X" title="V01">
			*/

			startAlfaNet(); // fill NodeList alfa_nt and determine numberOfQuestions = alfa_nt.getLength() - 1;

			/* Look if an ident is in the location: for example after finishing an example
			 * search the corresponding tag item	
			 */
				int quNr = 0; // Element nr
				nextNr = 0;
				// Resumes at the item whose ident matches the one held in Location. With no match,
				// or an empty ident, it starts at item 0.
				if (!(Location.getCurrentIdent()).equals("")) {
					for (int i=0; i<=numberOfQuestions; i++) {
						if (((Element) alfa_nt.item(i)).getAttribute("ident").equals(Location.getCurrentIdent())) {
							quNr = i; // start 0
							nextNr = i;
							break;
							}
						}
					}
				VelviTo.Nr = (quNr)-1;
				questionNr = (quNr);
				Nr = (quNr)-1;

			 VelviToFrame.nextNr = (quNr);
			// Must run while counter still has its old value. It fills slot (counter + 1) % 2, and
			// the increment below makes that slot the one on screen.
			prepareQuestion(nextNr);
			counter++;
			VelviToFrame.counter = counter;
			VelviTo.Nr = nextNr;
			Nr = nextNr;
			// Moving nextNr past the shown item lets displayQuestion preload the following one.
			nextNr++;
			VelviToFrame.nextNr = nextNr;
			displayQuestion(Nr);
				// Next is enabled only when there is more than one item.
				if (numberOfQuestions > 0) {
					VelviToToolBar.nextQuButton.setEnabled(true);}
				else {
					VelviToToolBar.nextQuButton.setEnabled(false);}
				
			//publish tree (with jump to exercise per double click on a question:
			publishListOfElements();
			}

	/**
	 * Always fills the slot that is not on screen, so the current page stays intact until counter
	 * changes.
	 */
	public void prepareQuestion(int Nr) {
			try { // to get css in OnlineChapter
				// Lesson-relative resources such as css resolve against the lesson directory.
				Location.setOCntDirectory(new URL(Location.getTocURL(), directoryName));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			
			String ident = ((Element) alfa_nt.item(Nr)).getAttribute("ident");
			String res = qtibase.getQTIPerformance(ident);
			QTIitem itemToPresent = new QTIitem();
			try {
				itemToPresent.fromXML(res);
			} catch (XMLException e) {
				e.printStackTrace();
			}
			QTIComponent qtiComponent = new QTIComponent(this, itemToPresent);
			/** *infoPageText: reserve content of panel for new question */
			int counterP = counter +1;
			try {
				displayPanel[counterP % 2] = qtiComponent;

				displayPanel[counterP % 2].init(lessonDirectory, alfa_nt.item(Nr));
			} catch (Exception ex) {
				System.err.println("*QTICntExpert prepareQuestion \n" + ex);
			}
		}

	
	public void selectElement(int i) {
		System.out.println("QTICntExpert selectElement(int) A i="+i);
		}

	public void displayQuestion(int Nr) {
			try {
				// After the last item, item(Nr + 1) is null and the cast throws. The catch turns
				// that into an empty next title.
				Location.setNextItemTitle(((Element) alfa_nt.item(Nr + 1)).getAttribute("title"));
			} catch (Exception ex) {
				Location.setNextItemTitle("");
			}
			Location.setCurrentIdent(((Element) alfa_nt.item(Nr)).getAttribute("ident"));
			String itemTitle = ((Element) alfa_nt.item(Nr)).getAttribute("title");

			// Shows the slot that was prepared before counter was last incremented.
			VelviToFrame.ovissframe.displayPage((JComponent) displayPanel[counter % 2]);
			VelviToPointButton.addPoints("NR", 1);

			// Preloads the following item into the hidden slot, but only while nextNr is still a
			// valid index.
			if ((numberOfQuestions > 0) & (nextNr <=numberOfQuestions)) {
				prepareQuestion(nextNr);}

			// The master's title takes precedence over the chapter title.
			if ((master != null) && (master.elementTitle != null))
				VelviToFrame.ovissframe.setTitle(master.elementTitle + "  -  " + itemTitle);
			else
				VelviToFrame.ovissframe.setTitle(chapterTitle + ": " + itemTitle);

			/** select in traceTree (without change of trace) */
			try	{ 
				// Failures here are only logged, so the question is still displayed.
				XMLCompetenceCenter.xmlTraceExpert.setElements(new String[] {chapterTitle, itemTitle, Location.getCurrentIdent()});
				} catch (Exception exc) {
					System.err.println("displayQuestion exc=" + exc);
					exc.printStackTrace();
					}
		}


	public static void setPoints(int points) {
		}

	
	/**
	 * Shows the topical help of the current question
	 */
	public boolean showTopicalHelp() {
		displayPanel[counter % 2].showTopicalHelp();
			return false;
		}
		
	/**
	 * redraw method for redrawing the question with all values
	 */
	public boolean redraw() {
		System.out.println("QTICntExpert redraw is deprecated");
       return false;
		}

	/**
	 * checkAnswer method for correct questions
	 */
	public boolean checkAnswer() {
			displayPanel[counter % 2].checkAnswer();
		return true;
		}
			
	/**
	 * setParameter procedure for dialogreturn
	 */
	public boolean setParameter() {
		System.out.println("QTICntExpert setParameter()");
		displayPanel[counter % 2].setParameter();
		return true;
	}

	/**
	 * Displays the next question
	 */
	public void selectNextQuestion() {
		// Clearing the shown slot and then incrementing counter makes the preloaded slot visible.
		// This requires prepareQuestion(nextNr) to have run beforehand.
		OUtilities.signalResult(0, 0);
		displayPanel[counter % 2] = null;
		System.gc();
		counter++;
		Nr = nextNr;
		nextNr = determineNextNr(Nr);

		displayQuestion(Nr);
		}
	
	 public static int determineNextNr(int actualNr) {
		return actualNr + 1;
	}

	 
	 /**
	  * Publishes the navigation tree (for all available questions)
	  * with all elements (leafs) via DialogBox
	  */
	protected void publishListOfElements() {
		cC.cntView.removeAll();
		cC.cntView.validate();
		
		/* AlfaNet nodes are only to set selectable => leafs if set or none if not set */
		treeElementNames = new String[] { "test", "questestinterop", "section", "assessment", "item" };
		
		tree = new JTree(new XMLTreeModel(alfanettestlist, treeElementNames, new String[]{"title"}));
		
		// only a single node may be selected:
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// The renderer shows the ident of leaf nodes as a tool tip. A JTree only shows tool tips
		// once it is registered with ToolTipManager.
		tree.setCellRenderer(new TreeRenderer(cellRendererIcons, "ident"));
		ToolTipManager.sharedInstance().registerComponent(tree);
		
		// getRowCount grows as rows expand, so nested rows get expanded too.
		int i=-1;
		while (++i < tree.getRowCount()) tree.expandRow(i);
		tree.addTreeSelectionListener(
				new TreeSelectionListener() {
		            public void valueChanged(TreeSelectionEvent e) {
		                //Returns the last path element of the
		                //selection.
		            	//This method is useful only when the
		                //selection model allows a single selection.
		                TreePath p = e.getNewLeadSelectionPath();
		                if (p != null) {
		                adpNode = (XMLTreeModel.AdapterNode)p.getLastPathComponent();
		                isLeaf = tree.getModel().isLeaf(adpNode);
				            // OK is enabled only for leaves.
				            cC.ovD.okButton.setEnabled(isLeaf);
		                // selection of items
		                if (!isLeaf) return;

		                // The node's first attribute is compared with each item's first attribute.
		                // With no match, questionNr ends at the item count.
		                nodeName = adpNode.getAttribute(0); // attributes[0]
		                	
		                int ii;
			            for (ii=0; ii<alfa_nt.getLength(); ii++) {
			            	String compare = (alfa_nt.item(ii)).getAttributes().item(0).getNodeValue();
				            	if (compare.equals(nodeName)) break;
		                }
		                questionNr = ii;
		                }
		            }
		        });
		
		tree.addMouseListener(new MouseAdapter() {
	        public void mouseClicked(MouseEvent e) {
	            // The double-click branch relies on isLeaf from the most recent selection.
	            if (SwingUtilities.isRightMouseButton(e)) {
	                showChangeNodeDialog();
	            } else if (e.getClickCount() == 2) { 
	            	/* double click: */
	        		if (isLeaf) { 
	        			selectQuestion();
	        			cC.ovD.setVisible(false);
	            	}
	            }
            }

	});
		
		cC.cntView.add(BorderLayout.NORTH, new JLabel(DIC.EXPERT(9)));
		cC.cntView.add(BorderLayout.CENTER, 
				new JScrollPane(tree));
		}

	/**
     * Displays the question for the indexString 
	 */ 
	 public void selectQuestion(int ii) { 
		/** from status bar buttons */
	VelviToToolBar.lastQuButton.setEnabled(ii > 0);
	// Values strictly between VonNr and BisNr are kept; anything else falls back to VonNr. For
	// example, ii = 3 gives nextNr = 3, and ii = 150 gives 0.
	VelviToToolBar.restartButton.setEnabled(ii > 0);
	if (ii > VonNr && ii < BisNr)nextNr = ii; 
	else nextNr = VonNr;
	   
		/** prepare the original question */
	prepareQuestion(nextNr);
	if (nextNr <VonNr || nextNr >BisNr ) {
		nextNr = VonNr-1;
		selectNextQuestion();
		Nr = nextNr;
		displayQuestion(Nr);
		Nr = nextNr;
		displayQuestion(Nr);
		}

	// Shows the page just prepared, sets Nr to nextNr and advances nextNr by one.
	selectNextQuestion();

		/** make the corresponding question visible in navigation tree (only if is active)*/
	if (tree != null)
		tree.setSelectionRow(Nr+2);

		/** bearbeiten der zu aktualisierenden Qustions */
			if (ii < numberOfQuestions) 
		VelviToToolBar.nextQuButton.setEnabled(true);
	else {
		VelviToToolBar.nextQuButton.setEnabled(false);
		VelviToStatusBar.messageLabelConfigure("loadNextLesson", DIC.BT(3), "R", 
				VelviToToolBar.nextLessonIcon, true);
		}
		saveToCache();
		}

    /**
 	 * Displays the question for the string  
     * indexString ~ level1Topic.level2Topic.level3Topic
    
	 * Use indexString to find selection URL depending on the questionsInDB 
	 * Descendent classes may override this method, when they want to 
	 * make use of the original Vector of questionsInDB (!!!from Navigation tree)
     */
	public void selectQuestion(String quName) {
		// Matches on the trimmed ident; the first match wins.
		quName = quName.trim();
		int i;
		// determine the corresponding item, and call selectQuestion(int);
		for (i=0; i <= alfa_nt.getLength()
				&& !((Element) alfa_nt.item(i)).getAttribute("ident").trim().equals(quName); i++) {/* */}
		selectQuestion(i);
	}

	/**
	 * Displays the precedding question in the Test section
	 */
	public void selectLastQuestion() {
		// The decrement happens before the check, so one press at the first question leaves
		// questionNr at -1.
		questionNr--;
		if (questionNr < 0) return;
		selectQuestion(questionNr);
	}

	/** selectFollowingQuestion
	 * Descendent classes may override this method, when they want to 
	 * make use of the original Vector of questionsInDB
	 */
	public void selectFollowingQuestion() {
		questionNr++;
	
		// One past the last index means all questions are done, and nothing is shown.
		if (questionNr == numberOfQuestions+1) {
			/* at end of Test: all questions are done */
		} else
			{
			selectQuestion(questionNr);
			}
	}

	/**
	 * Displays the actual question from the Test section again
	 */
	public void selectSameQuestion() {
	
		selectQuestion(questionNr);
	}
	
	public void selectQuestion() {
		if (ovD != null)
			ovD.dispose();
		selectQuestion(questionNr);
	}
	
	/**
	 * Process the events for the extended Navigation bars at bottom of cntPanel
	 * @param e = Event
	 */
	public void actionPerformed(ActionEvent e) {
		// While inactive, toolbar events are ignored. Only the four buttons registered in the
		// constructor are handled.
		if (!isActive)
			return;
		Object source = e.getSource();
		if (source == VelviToToolBar.lastQuButton) {
			selectLastQuestion();
			return;
		}
		if (source == VelviToToolBar.sameQuButton) {
			selectSameQuestion();
			return;
		}
		if (source == VelviToToolBar.nextQuButton) {
			selectFollowingQuestion();
			return;
		}
		if (source == VelviToToolBar.printerButton) {
			printComponent();
			return;
		}
	}

	protected void saveToCache() {
	}
	
	public void printComponent() {
		VelviToFrame.ovissframe.print();
	}
	
	/**
	 * Creates a DOM Document from the given content String.
	 *
	 * @param content A String with XML content
	 * @return The resulting XML Document, or null
	 */
		public static Document createDocument(String content, boolean doValidate) {
			Document res = null;
			// getBytes() encodes with the platform default charset.
			ByteArrayInputStream stream = new ByteArrayInputStream(content.getBytes());
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setValidating(doValidate);
			try {
				// do not resolve external entities
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				res = docBuilder.parse(stream);
				return res;
			}
				catch (Exception ex) {
					System.err.println(": Exception: " + ex);
					ex.printStackTrace();
				}
				return null;
			}
			
}

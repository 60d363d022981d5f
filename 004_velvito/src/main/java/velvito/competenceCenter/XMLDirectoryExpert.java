package velvito.competenceCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToMenuBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

/**
  *
  * Expert for handling the Directory.
  * It contains 2 tabs:
  * <br> one (alias tabbedPane) with the lessons of the book
  * <br> one with an addressPanel
  * <br> the right part (alias oContTree) is used for content (xml) which follows an older version presentation style
  * on the basis of html files.
  *
  **/

public class XMLDirectoryExpert extends XMLExpert {

  JPanel oContTree = new JPanel(new FlowLayout()); // right part of the split pane

  private static final boolean DEBUG = false;

  /**
   * Stays 120 unless the document has a qmd_timelimit.
   */
  private int timelimit = 120; // in minutes

  private String nodeType = "";


  /**
    * Constructor
    */
  public XMLDirectoryExpert() {
    fileDescription = "VelviTo-Directory";
    fileExtension   = "oToc";

    treeElementNames = new String[]
     {"jwToc", "oToc", "chapter", "lesson", "questestinterop", "assessment", "sectionref", "section"};

    ClassLoader cl = this.getClass().getClassLoader();
    cellRendererIcons = new ImageIcon[]
     {new ImageIcon(cl.getResource("images/pages.gif"), "lesson"),
      new ImageIcon(cl.getResource("images/1Point.gif"), "chapter"),
      new ImageIcon(cl.getResource("images/book.gif"), "oToc"),
      new ImageIcon(cl.getResource("images/1Point.gif"), "#document")};

    dtdATTLIST      =  new String[][]
     {{"oToc", "title", "glossary", "book-ID"},
      {"chapter", "title", "ch-ID"},
      {"lesson", "xlink:title", "xlink:href", "type"}};

    dtdELEMENTS      =  new String[][]
     {{"oToc", "chapter"},
      {"chapter", "chapter", "lesson"},
      {"lesson"}};

    dtdATTLISTproposals = new String[][]
     {{"oToc",    "Beispielbuch", "Glossary/Glossary-1.oGloss", "Vorms_01_Exampple-de"},
      {"chapter", "Kapitel 2", "C2"},
      {"lesson",  "Lektion 1", System.getProperty("user.home") + "/Examplebook/Chapter1/Lesson1", "qti"}};

    tempFileName = System.getProperty("user.home") + "/Mikro-de.oToc";

    templateName = System.getProperty("user.home") + "/templates/Lesson.zip";

    showFlag    = 3;

    dialogHeight   = 440;
    dialogWidth    = 640;
    dialogX        = 5;
    dialogY        = 30;
  }



  /**
    * Start-method for a file name.
   * @param cC CompetenceCenter
   * @param fileName String
   * @param doValidate boolean
   */
  public void start(CompetenceCenter cC, String fileName, boolean doValidate) {
// reset the dialog, so that a new selection dialog is built
    ovD = null;
    this.cC       = cC;
    this.fileName = fileName;

    elementCollection  = setElements(fileName, doValidate);
    documentElement    = elementCollection.getDocumentElement();
    String documentElementNodeName = documentElement.getNodeName();

// I assume now, that this is rather a lesson file
    if (documentElementNodeName.equals("questestinterop")) {
      // Only the first assessment element is used.
      NodeList nl = documentElement.getElementsByTagName("assessment");
      if (nl.getLength() != 0)
        getAssessmentMetadata((Element)nl.item(0));
    }

    String glossary      = documentElement.getAttribute("glossary");
    nodeName = Location.getChapter(); // instead of chapter title here we have lesson name...

    // here we open the glossary expert
    if (!glossary.equals("")) {
      try {
        System.out.println("XMLDirectoryExpert start SOLLTE EIGENTLICH WEG");
        CompetenceCenter.xmlGlossaryExpert.start(velvitoFrame, new URL(Location.getTocURL(), glossary));
      }
      catch (Exception e) {System.err.println("XMLDirectoryExpert start  e="+e);}
    }

    try {
      publishListOfElements();
    }
    catch (Exception e) {e.printStackTrace();}
  }



  /**
    * Start-method for a file URL.
   * @param cC CompetenceCenter
   * @param fileURL URL
   * @param doValidate boolean
   */
  public void start(CompetenceCenter cC, URL fileURL, boolean doValidate) {

    this.cC      = cC;
    this.fileURL = fileURL;

    // With a null fileURL nothing is loaded, and the tree is republished from whatever
    // elementCollection already holds.
    if (fileURL != null) {
      elementCollection  = setElements(fileURL, doValidate);
      documentElement    = elementCollection.getDocumentElement();
      nodeName = Location.getChapter(); // instead of chapter title here we have lesson name...
      // here we define and open the Supplements like glossary experts
      loadSupplements(documentElement);
    }
    else
      System.out.println("XMLDirectoryExpert.start() no fileURL ");

    try {
      publishListOfElements();
    }
    catch (Exception e) {e.printStackTrace();}

    saveToCache();
  }



  /**
    * getAssessmentMetadata
   * @param assesment Element
   */
  private void getAssessmentMetadata(Element assesment) {
    // Switching names and icons here, before publishListOfElements runs in start, makes the tree
    // show the QTI structure. These icons are loaded by file path relative to the working
    // directory, not through the class loader as in the constructor.
    treeElementNames = new String[]{"questestinterop", "assessment", "sectionref", "section"};
    cellRendererIcons = new ImageIcon[]
       {new ImageIcon("images/pages.gif", "section"),
        new ImageIcon("images/pages.gif", "sectionref"),
        new ImageIcon("images/gotoLesK.gif", "assessment"),
        new ImageIcon("images/book.gif", "questestinterop"),
        new ImageIcon("images/1Point.gif", "#document")};

    NodeList nla = assesment.getElementsByTagName("assessmentmetadata");
    if (nla.getLength() != 0) {
      Element assesmentmetadata   = (Element)nla.item(0);
      // The qmd_ elements are looked up in the whole document, and only the first match counts.
      NodeList nodeList           = documentElement.getElementsByTagName("qmd_solutionspermitted");
      if (nodeList.getLength() != 0) {
        Element solutionspermitted         = (Element)nodeList.item(0);
        Node    solutionspermitted_Content = solutionspermitted.getFirstChild();
        solutionspermitted_Content.toString().toUpperCase().startsWith("Y");
      }
      nodeList                  = documentElement.getElementsByTagName("qmd_hintspermitted");
      if (nodeList.getLength() != 0) {
        Element hintspermitted         = (Element)nodeList.item(0);
        Node    hintspermitted_Content = hintspermitted.getFirstChild();
        hintspermitted_Content.toString().toUpperCase().startsWith("Y");
      }
      nodeList                        = documentElement.getElementsByTagName("qmd_timelimit");
      if (nodeList.getLength() != 0) {
        Element qmd_timelimit         = (Element)nodeList.item(0);
        Node    qmd_timelimit_Content = qmd_timelimit.getFirstChild(); // in minutes
        // The text is trimmed and read as whole minutes, so " 90 " gives 90. An empty or
        // non-numeric qmd_timelimit throws out of start, because nothing here catches it.
        timelimit = (Integer.valueOf(qmd_timelimit_Content.getNodeValue().trim())).intValue();

        // The exam-mode dialog opens immediately while the file is being started, and names
        // "setClock" as its action.
        new VelviToDialog(VelviToFrame.ovissframe, this,
                  "Klausurmodus",
                  null,
                  new JLabel("Die Bearbeitungszeit betr\u00e4gt"+String.valueOf(timelimit)+" Minuten"),
                  33, 39, 300, 200,
                  "XMLExperts-"+DIC.l+".html#ExamMode",
                  "setClock").setVisible(true);
      }
    }

  }



  /**
    * selectElement - for double click on node in the list of nodes
   */
  @Override
  public void selectElement() {
    URL lessonURL = null;

    // determine URL of selected file and give new work area parameters
    try {
      // A relative href resolves against the TOC URL. A TOC at .../book/x.oToc with href
      // Chapter1/Lesson1 gives .../book/Chapter1/Lesson1. A failed resolution is only logged.
      lessonURL = new URL(Location.getTocURL(), nodeName);
    }
    catch (Exception e) {System.err.println("XMLDirectoryExpert selectElement:"+e);}
    // The elements are set first; only then is the slave marked active with this expert as its
    // master.
    slaves[1].setElements(lessonURL);
    slaves[1].isActive = true;
    slaves[1].master   = this;
  }



  /**
    * selectElementNEU - for click on node in the list of nodes
    * Loads the selected lesson and publishes its list of elements.
   */
  public void selectElementNEU() {
    // This uses the same substitution that getLeafNr applies to nodeName before it compares.
    nodeName = XMLComponent.substituteSpace(nodeName);
    URL lessonURL = null;

    // determine URL of selected file and give new work area parameters
    try {
      lessonURL = new URL(Location.getTocURL(), nodeName);
    }
    catch (Exception e) {System.err.println("XMLDirectoryExpert e="+e);}

    slaves[1].setElements(lessonURL);
    slaves[1].isActive = true;
    slaves[1].master   = this;

    ((XMLCntExpert)slaves[1]).publishListOfElements();
    cC.ovD.validate();
  }



  /**
    * showListOfItems - for click on node in the list of nodes
   */
  public void showListOfItems() {// for click on node in the list of nodes
    URL lessonURL = null;

    // determine URL of selected file and give new work area parameters
    try {
      lessonURL = new URL(Location.getTocURL(), nodeName);
    }
    catch (Exception e) {System.err.println("XMLDirectoryExpert e="+e);}

    slaves[1].setElements(lessonURL);
    slaves[1].isActive = true;
    slaves[1].master   = this;
  }



  /**
    * selectElement(int i) for address / Selection dialog.
   * @param i int
   */
  @Override
  public void selectElement(int i) { // for address dialog
    // i counts lesson elements in document order, the same order whose index getLeafNr returns.
    NodeList nl = elementCollection.getDocumentElement().getElementsByTagName("lesson");
    nodeName = ((Element)nl.item(i)).getAttribute("xlink:href");
    // Type is trimmed and lower-cased, so " QTI " becomes "qti", the same way the
    // publishListOfElements listener handles it.
    nodeType = ((Element)nl.item(i)).getAttribute("type").trim().toLowerCase();
    Location.setCntType(nodeType); // type of lesson, exercise or reference
    ((XMLCompetenceCenter)cC).installCntManager(nodeType);
    selectElement();
  }



  // this is started by the address dialog
  /**
    * selectElement
    * @param name String
    */
  public void selectElement(String name) { // for address dialog
    nodeName = name;
    selectElementNEU();
  }


  /**
    * showListOfElements
   */
  @Override
  protected void showListOfElements() {
    if (ovD != null) {
      ovD.setVisible(true);
      return;
    }

    JScrollPane subTreeView = null;
    String request          = "";
    tabbedPane              = new JTabbedPane();
    int enable              = 0;

    try {
      tree = new JTree(new XMLTreeModel(
                                  elementCollection,
                                  treeElementNames,
                                  new String[] {DIC.getLanguageString()}));
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.setCellRenderer(new TreeRenderer(cellRendererIcons, "xlink:href"));
      ToolTipManager.sharedInstance().registerComponent(tree);
      tree.addTreeSelectionListener(
         new TreeSelectionListener(){
           public void valueChanged(TreeSelectionEvent e) {
             TreePath p = e.getNewLeadSelectionPath();
             if (p != null) {
               adpNode  = (XMLTreeModel.AdapterNode)p.getLastPathComponent();
               nodeName = adpNode.getAttribute("xlink:href");
               nodeType = adpNode.getAttribute("type");
               // Nodes without xlink:href fall back to linkrefid.
               if (nodeName.equals(""))
                 nodeName = adpNode.getAttribute("linkrefid");
               isLeaf = tree.getModel().isLeaf(adpNode);
               // OK is only enabled for leaves, that is, lessons.
               ovD.okButton.setEnabled(isLeaf);
             }
           }
         });
      tree.addMouseListener(
       new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
          if (SwingUtilities.isRightMouseButton(e))
            showChangeNodeDialog();
          else {
           // isLeaf comes from the selection listener, which JTree fires on the mouse press of
           // this same click, so a click on a branch node is ignored here.
           if (!isLeaf) return;
           selRow  = tree.getRowForLocation(e.getX(), e.getY());
           selPath = tree.getPathForLocation(e.getX(), e.getY());
           if(e.getClickCount()==1) {
             if (VelviTo.isWebStart)
               OUtilities.showErrorMessage("XMLDirectory showListOf Elements", "Position A", 60, 80, 300, 120, new Color(255, 120, 120));
             showListOfItems();
           }
           if(e.getClickCount()==2) {
             if (VelviTo.isWebStart)
               OUtilities.showErrorMessage("XMLDirectory showListOf Elements", "Position B", 60, 80, 300, 120, new Color(255, 120, 120));
            selectElement();
            ovD.setVisible(false);
          }
        }
        }
      });
      // expandRow has no effect when the tree has fewer than 21 rows.
      tree.expandRow(20);
      JScrollPane treeView = new JScrollPane(tree);
      // With the default 640x440 dialog this is 560x340.
      treeView.setPreferredSize(new Dimension(dialogWidth-80, dialogHeight-100));
      subTreeView = new JScrollPane(oContTree);
      subTreeView.setPreferredSize(new Dimension(dialogWidth-80, dialogHeight-100));

      tabbedPane.addTab(DIC.EXPERT(4), treeView);
      request = elementCollection.getDocumentElement().getAttribute("request");
    }
    catch (Exception e) {
      // If building the tree fails, a disabled placeholder takes tab 0, and enable = 1 selects the
      // address tab instead.
      tabbedPane.addTab("", new JLabel("missing"));
      tabbedPane.setEnabledAt(0, false);
      enable = 1;
    }
    JPanel panel = addressPanel(); // address dialog (in XMLExpert.java)
    tabbedPane.addTab(DIC.BT(47), panel);
    tabbedPane.setSelectedIndex(enable);
    // With 640x440 this is 270x370.
    tabbedPane.setPreferredSize(new Dimension(dialogWidth/2-50, dialogHeight-70));

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedPane, subTreeView);
    splitPane.setContinuousLayout(true);
    ovD = new VelviToDialog(VelviToFrame.ovissframe, this, request, null, tabbedPane,
                      dialogX, dialogY, dialogWidth, dialogHeight,
                      "XMLExperts-"+DIC.l+".html#ListOfLessons", "selectElement");
    // OK stays disabled until the selection listener sees a leaf.
    ovD.okButton.setEnabled(false);
  } // End: protected void showListOfElements()

  /**
    * getLeafNr
   * @return int
   */
  protected int getLeafNr() {
    nodeName = XMLComponent.substituteSpace(nodeName);
    NodeList nl = elementCollection.getDocumentElement().getElementsByTagName("lesson");
    // Gives the first lesson whose xlink:href equals nodeName exactly, or -1 if none does.
    for (int i = 0; i < nl.getLength(); i++ ) {
      String string = ((Element)nl.item(i)).getAttribute("xlink:href");
      if (nodeName.equals(string))
        return i;
    }
    return -1;
  }



  /**
   * Derived from showListOfElements()
    * puts the tree of the directory onto the directory view instead of showing an VelviToDialog.
    */
  protected void publishListOfElements() {

    // The view is emptied first, so publishing again replaces the tree rather than adding a second
    // one.
    cC.directoryView.removeAll();

    JScrollPane subTreeView  = null;

    String request = "";
    tabbedPane = new JTabbedPane();
    int enable = 0;

    try {
      tree = new JTree(new XMLTreeModel(
                                  elementCollection,
                                  treeElementNames,
                                  new String[] {"title", "xlink:title"}));
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.setCellRenderer(new TreeRenderer(cellRendererIcons, "xlink:href"));
      ToolTipManager.sharedInstance().registerComponent(tree);

      tree.expandRow(1);

      tree.addTreeSelectionListener(
         new TreeSelectionListener(){
           public void valueChanged(TreeSelectionEvent e) {
             TreePath p = e.getNewLeadSelectionPath();
             if (p != null) {
               adpNode  = (XMLTreeModel.AdapterNode)p.getLastPathComponent();
               nodeType = adpNode.getAttribute("type").trim().toLowerCase();
               nodeName = adpNode.getAttribute("xlink:href");

               Location.setCntType(nodeType); // type of lesson, exercise or reference

               ((XMLCompetenceCenter)cC).installCntManager(nodeType);

               if (nodeName.equals(""))
                 nodeName = adpNode.getAttribute("linkrefid");
               isLeaf = tree.getModel().isLeaf(adpNode);
               // This enables the OK button of the competence center's dialog, not this expert's
               // ovD.
               cC.ovD.okButton.setEnabled(isLeaf);
             }
           }
         });
      tree.addMouseListener(
       new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
          if (SwingUtilities.isRightMouseButton(e))
            showChangeNodeDialog();
          else {
           if (!isLeaf) return;
           selRow  = tree.getRowForLocation(e.getX(), e.getY());
           selPath = tree.getPathForLocation(e.getX(), e.getY());
           if(e.getClickCount()==1) {
             // elementNr is updated before the lesson loads, so it matches the lesson being shown.
             elementNr = getLeafNr(); // get number of current lesson in navigation list of book
             selectElementNEU();      // show tree on drawable area
           }
        }
        }
      });
      tree.expandRow(20);
      JScrollPane treeView = new JScrollPane(tree);
      treeView.setPreferredSize(new Dimension(dialogWidth-80, dialogHeight-100));

      tabbedPane.addTab(DIC.EXPERT(4), treeView);
      request = elementCollection.getDocumentElement().getAttribute("request");
    }
    catch (Exception e) {
      tabbedPane.addTab("", new JLabel("missing"));
      tabbedPane.setEnabledAt(0, false);
      enable = 1;
    }
    JPanel panel = addressPanel(); // address dialog (in XMLExpert.java)
    tabbedPane.addTab(DIC.BT(47), panel);
    tabbedPane.setSelectedIndex(enable);
    tabbedPane.setPreferredSize(new Dimension(dialogWidth/2-50, dialogHeight-70));

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedPane, subTreeView);
    splitPane.setContinuousLayout(true);

    cC.directoryView.add("North", new JLabel(DIC.EXPERT(8)));
      cC.directoryView.add("Center", new JScrollPane(tree));

  }



  /**
    * reload - reads the file again and shows the list of elements
   * @param fileName String
   */
  @Override
  protected void reload(String fileName) {
    // Reload always validates, whatever the original start used.
    elementCollection = setElements(fileName, true);
    documentElement=elementCollection.getDocumentElement();
    System.out.println("XMLDirectoryExpert  addressTextField="+fileName);
    showListOfElements();
  }


  /**
    * saveToCache
   */
  protected void saveToCache() {
  }

  /**
    * loadSupplements
   * @param documentElement Element
   */
  private void loadSupplements(Element documentElement) {
    // first we switch all possible suplements off
    VelviToMenuBar.setEnabled("Help", "Glossary", false);
    // All supplement entries are switched off first, so a book without a given supplement does not
    // keep the entry enabled from a book loaded before it.
    VelviToMenuBar.setEnabled("Help", "_Aim of the book", false);
    VelviToMenuBar.setEnabled("Help", "Author of the book", false);
    VelviToMenuBar.setEnabled("Help", "Literature", false);
    VelviToToolBar.glossaryButton.setEnabled(false);
    // now, we check the file for "supplement" elements
    try {
      NodeList suppnl = documentElement.getElementsByTagName("supplement");
      // With no supplement element every supplement entry stays disabled from the step above.
      boolean isBookDash = suppnl == null | suppnl.getLength() <= 0;
      if (!isBookDash) {
        // loading supplements by calling of the private load-a-Supplement-method
        // we use the contents "sublevel"
        NodeList contnl = ((Element)suppnl.item(0)).getElementsByTagName("content");
        for (int i=0; i<contnl.getLength();i++){
          Element content = (Element)contnl.item(i);
          load_a_Supplement( // case-specific method, see below
            content.getAttribute("name"),
            content.getAttribute("href"),
            content.getAttribute("style")
          );
        }
      }
    }
    catch (Exception e) {e.printStackTrace();}
  }

  /**
    * load_a_Supplement
   * @param name String
   * @param href String
   * @param style String
   */
  private void load_a_Supplement(String name, String href, String style){
    // loading glossary
    if (name.equalsIgnoreCase("glossary")){
      try {
        // The glossary expert is replaced on every load, so only the most recently loaded book's
        // glossary stays reachable.
        if (CompetenceCenter.xmlGlossaryExpert != null) CompetenceCenter.xmlGlossaryExpert = null;
        System.out.println("GGGGGGGGGGGGGGGGGGGGGlossary");
        System.out.println("XMLDirectoryExpert.loadSupplement() href="+href);
        CompetenceCenter.xmlGlossaryExpert = new XMLGlossaryExpert();
        CompetenceCenter.xmlGlossaryExpert.start(velvitoFrame, new URL(Location.getTocURL(), href));
        VelviToMenuBar.setEnabled("Help", "Glossary", true); // menu prompt to Supplement option
        VelviToToolBar.glossaryButton.setEnabled(true);
      }
      catch (Exception e) {System.err.println("XMLDirectoryExpert start Gloss="+e);}
      // The name is matched case-insensitively, and names not matched here are ignored.
      return;
    }
    // loading book's aim
    if (name.equalsIgnoreCase("aim")){
        VelviToMenuBar.aim = href;
        VelviToMenuBar.setEnabled("Help", "_Aim of the book", true);
        return;
      }
    // loading authors description
    if (name.equalsIgnoreCase("author")){
        VelviToMenuBar.author = href;
        VelviToMenuBar.setEnabled("Help", "Author of the book", true);
        return;
      }
    // in case of xml/lmml the bibliography expert is started

    if (name.equalsIgnoreCase("reference")){
      // Only the xml/lmml style starts a bibliography expert; any other style just stores href for
      // the menu.
      if (style.equalsIgnoreCase("xml/lmml")) {
        try {
          if (CompetenceCenter.bibliographyExpert != null) {
            CompetenceCenter.bibliographyExpert = null;
          }
          CompetenceCenter.bibliographyExpert = new XMLBibliographyExpert();
          CompetenceCenter.bibliographyExpert.start(cC, new URL(Location.getTocURL(), href));
        }
        catch (Exception e) {e.printStackTrace();}
      }
      else {
        VelviToMenuBar.reference = href;
      }
      // Literature is enabled in both cases, even when starting the bibliography expert failed.
      VelviToMenuBar.setEnabled("Help", "Literature", true);
      return;
    }
  }



}//End: class XMLDirectoryExpert

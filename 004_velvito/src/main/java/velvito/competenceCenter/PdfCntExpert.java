/*
 * Shows a PDF lesson in the competence center and lets the user page through it. setElements takes
 * the lesson URL, records its directory and calls start, which parses the lesson XML, has a
 * FileComponent load and show the PDF, and builds an in-memory page document with one "section"
 * element per PDF page. publishListOfElements turns that page document into a JTree in the content
 * view; selecting a leaf records a page index, and double-clicking it calls selectQuestion.
 * Toolbar and status-bar events arrive in actionPerformed, which pages the FileComponent up or
 * down or calls print.
 */
package velvito.competenceCenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.xml.parsers.ParserConfigurationException;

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
import velvito.extension.pdf.MinimalPdf;
import velvito.xml.FileComponent;

public class PdfCntExpert extends XMLCntExpert implements ActionListener {

String nodeName = "";
NodeList nt;
public static int Nr;
/**
 * Zero-based index of the page last selected in the tree; setElements resets it to 0.
 */
private int questionNr = 0;
/** the current chapter title */
private String chapterTitle = "";
/** the current item title */
private String itemTitle = "";
private String xslFileName = null;
/** shows the PDF file of the lesson */
private FileComponent fileComponent;

/** XML document listing the pages */
Document pageDocument = null;
/** root element of the page document */
Element pageElement;


/** constructor. cC is the frame for chapter choice */
public PdfCntExpert(CompetenceCenter cC,String xslFileName) {
  // Clears the content view so nothing from the previous lesson remains before this expert fills
  // it.
  cC.cntView.removeAll();
  cC.cntView.repaint();
  this.xslFileName = xslFileName;
  this.cC = cC;
  // The navigation buttons are static fields of VelviToToolBar, so this instance is added to
  // buttons it shares with the rest of the program.
  VelviToToolBar.lastQuButton. addActionListener(this);
  VelviToToolBar.sameQuButton. addActionListener(this);
  VelviToToolBar.nextQuButton. addActionListener(this);
  VelviToToolBar.printerButton.setEnabled(true); 
  VelviToStatusBar.messageLabel.addActionListener(this);
  // The tree shows only the element names that setPages creates: the "lmml" root and its "section"
  // pages.
  treeElementNames = new String[] {"lmml","section"};
  // the tree cell renderer icons
  ClassLoader cl = getClass().getClassLoader();
  cellRendererIcons = new ImageIcon[] {
    new ImageIcon(cl.getResource("images/page.gif"),"item"),
    new ImageIcon(cl.getResource("images/pages.gif"),"questestinterop"), 
    new ImageIcon(cl.getResource("images/1Point.gif") ,"#document")
  };
  // Each row pairs an element name with the attribute named after it.
  dtdATTLIST = new String[][] {
   {"questestinterop", "title"},
   {"assessment", "ident"},
   {"section", "ident"},
   {"item", "ident"}
  };

  dtdELEMENTS = new String[][] {
    {"questestinterop","assessment","section","item"},
    {"item"}
  };

  showFlag=3; dialogHeight = 460; dialogWidth = 430; dialogX = 5; dialogY = 5;
}

/** build the page document with one section per page */
private void setPages( int nrPages) {
  // create the pageDocument
  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
  try {
     DocumentBuilder builder = factory.newDocumentBuilder();
     pageDocument = builder.newDocument();
  } catch (ParserConfigurationException spe) { 
     System.err.println("createTrace Exc "+spe);
  }
  pageElement = pageDocument.createElement("lmml");
  pageElement.setAttribute("title",chapterTitle);
  pageDocument.appendChild(pageElement);
  // One section per page: for nrPages 3, nr is "1", "2" and "3" and each title is DIC.LMC(22)
  // followed by that number; for nrPages 0 only the root exists.
  for(int i=0; i<nrPages;i++) {
    Element page = pageDocument.createElement("section");
    page.setAttribute("title",DIC.LMC(22)+(i+1));
    page.setAttribute("nr",""+(i+1));
    pageElement.appendChild(page);
  }
} /* end setPages */

/** start lesson from the given URL */
public void setElements(Object fileName) {
  // Arguments that are not URLs are ignored and no lesson starts.
  if(fileName instanceof URL ) {
    // set elements for reset
    ovD = null;
    lessonDirectory = (URL) fileName;
    String fileNameString = ""+fileName;
    // Keeps everything up to and including the last slash, so "lessons/ch1/lesson.xml" gives
    // "lessons/ch1/".
    directoryName = fileNameString.substring(0,fileNameString.lastIndexOf("/")+1);
    this.fileName = ""+fileName;
    Location.setChapter(""+fileName);  
    questionNr = 0;
    start();
  }
} /* end setElements */

/** start lesson by setting first question */
public void start() {
  System.out.println("PdfCntExpert  start() lessonDirectory"+lessonDirectory);
  // prepare lesson start
  VelviToToolBar.lastQuButton.setEnabled(true); 
  VelviToToolBar.nextQuButton.setEnabled(true); 
  VelviToToolBar.sameQuButton.setEnabled(true); 
  // The display starts at the first page, so the next item is page 2.
  Location.setNextItemTitle(DIC.LMC(22)+" 2");
  VelviToStatusBar.messageLabelConfigure();
  VelviToFrame.ovissframe.validate();
  VelviToFrame.ovissframe.setVisible(true); 
  // The printer button gets its listener here, each time a lesson starts.
  VelviToToolBar.printerButton.addActionListener(this);
  VelviToStatusBar.messageLabel.addActionListener(this);
  // the lesson names the PDF file and the FileComponent parameters that show it
  try {
    Location.setOCntDirectory(new URL(directoryName));
  } catch (Exception e) {e.printStackTrace();}
  // The inherited two-argument setElements yields the parsed lesson, whose root element carries
  // the chapter title and configures the FileComponent.
  elementCollection = setElements(lessonDirectory, false);
  documentElement = elementCollection.getDocumentElement();
  chapterTitle = documentElement.getAttribute("title");
  fileComponent = new FileComponent();
  fileComponent.init(documentElement);
  // Only a MinimalPdf reports a page count; any other text component gives 0 pages, and the tree
  // then shows only the root.
  setPages(fileComponent.textComponent instanceof MinimalPdf ? ((MinimalPdf) fileComponent.textComponent).nrOfPages : 0);
  Vector bookmarkVector=null;
  try {
   for(int i=0; i<bookmarkVector.size();i++) { 
     System.out.println(bookmarkVector.elementAt(i));
   }
  } catch(Exception ex) {System.out.println("rootBookmark.bookmarkVector.elementAt(i) Problem");} 
  // Must run after setPages, because the tree is built from pageDocument.
  publishListOfElements(); // build the tree view, validate()
  int width=(int)VelviToFrame.ovissframe. getBounds().getWidth();
  int number = 0;
  if (!Location.getCurrentIdent().equals("")){
    try {
      number = (Integer.valueOf(Location.getCurrentIdent())).intValue()-1;
    } catch (Exception e) {}  
  }
  // Which page appears is decided by the FileComponent, not by the value passed here.
  displayQuestion(Nr);
  VelviToToolBar.sameQuButton.setEnabled(false); 
} /* end start */

//-----------------------------------------------------------
/** actionEvent from button */
public void actionPerformed(ActionEvent e) {
  // isActive is inherited; while it is false, every button and label event is ignored.
  if(!isActive)
    return;
  Object source = e.getSource();
  if(source == VelviToToolBar.lastQuButton) {
    selectPreviousQuestion();
    return;
  }
  if(source == VelviToToolBar.sameQuButton) {
    selectSameQuestion();
    return;
  }
  if(source == VelviToToolBar.nextQuButton) {
    selectNextQuestion();
    return;
  }
  if(source == VelviToToolBar.printerButton) {
    print();
    return;
  }
  // A click on the status bar label advances one page, the same as the next button.
  if(source == VelviToStatusBar.messageLabel) {
    selectNextQuestion();
    return;
  }
} /*end actionPerformed */

//-------------------------- navigation -------------------------

public void prepareQuestion(int Nr) {
} /* end prepareQuestion */
public void selectElement(int i) {
}
public void displayQuestion(int Nr) {
  VelviToFrame.ovissframe.displayPage(fileComponent);
  fileComponent.begin(); // its page bar
  // Adds one point under the key "NR" each time a page is displayed.
  VelviToPointButton.addPoints("NR",1);
  VelviToFrame.ovissframe.setTitle(chapterTitle);
  try { /* inform the trace on choice */
    // If cC is not an XMLCompetenceCenter, the cast fails, the exception is printed and the page
    // stays displayed.
    XMLCompetenceCenter cC = (XMLCompetenceCenter) this.cC;
    cC.xmlTraceExpert.setElements(new String[]{chapterTitle,itemTitle,Location.getCurrentIdent()});
  } catch(Exception exc) {
     System.err.println("displayQuestion exc="+exc);exc.printStackTrace();
  }
} /* end displayQuestion */

/** show the page document as a tree in the content view */
protected void publishListOfElements() {
  try {
    cC.cntView.removeAll();
    cC.cntView.validate();
    System.out.println("pageDocument="+pageDocument);
    // Each node is labelled with its "title" attribute.
    tree = new JTree(new XMLTreeModel(pageDocument, treeElementNames, new String[] {"title"}));
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setCellRenderer(new TreeRenderer(cellRendererIcons, "ident"));
    ToolTipManager.sharedInstance().registerComponent(tree);
    // getRowCount is read again on every pass, so rows that appear when the root expands (rows 1
    // to n, the sections) are also reached.
    for(int i=0; i<tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        TreePath p = e.getNewLeadSelectionPath();
        if(p != null) {
          // Only leaves are pages: the OK button is disabled for the root, and for a page whose nr
          // is "3" questionNr becomes 2.
          adpNode = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
          isLeaf = tree.getModel().isLeaf(adpNode);
          cC.ovD.okButton.setEnabled(isLeaf);
          if(!isLeaf)
            return;
          // the second attribute holds the page number
          questionNr = Integer.valueOf(adpNode.getAttribute(1)).intValue()-1;
        }
      }
    });
    tree.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A right click opens the node dialog and skips the double-click check.
        if(SwingUtilities.isRightMouseButton(e)) {
          showChangeNodeDialog();
          return;
        }
        // A double click opens the page index stored by the most recent selection event and then
        // hides the dialog.
        if(e.getClickCount() == 2 && isLeaf) {
          selectQuestion(questionNr);
          cC.ovD.setVisible(false);
        }
      }
    });
    cC.cntView.add("North", new JLabel(DIC.EXPERT(9)));
    cC.cntView.add("Center", new JScrollPane(tree));
  } catch(Exception ex) {
    ex.printStackTrace();
  }
} /* end publishListOfElements */
//-------------------------------------------------------------------
/** 
 * select question by questionNr 
 */
public void selectQuestion(int questionNo) {
  // Previous and restart are enabled only when the index is above 0, so index 0 disables both.
  VelviToToolBar.lastQuButton.setEnabled(questionNo > 0 ? true : false );
  VelviToToolBar.restartButton.setEnabled(questionNo > 0 ? true : false );
  saveToCache();
}

//----------------------- navigation ------------------------------
public void selectQuestion() {
}

public void selectQuestion(String quName) {
}

public void selectSameQuestion() {
}

public void selectPreviousQuestion() {
  // Paging is left entirely to the FileComponent: previous calls up() and next calls down().
  fileComponent.up();
}

public void selectLastQuestion() {
}

public void selectNextQuestion() {
  fileComponent.down();
}

public void selectFollowingQuestion() {
  // "Following" is handled exactly like "next".
  selectNextQuestion();
}

public boolean setParameter() {
  return true;
}

public boolean showTopicalHelp() {
  return true;
}

public boolean checkAnswer() {
 return true;
}

public boolean redraw() {
 return false;
}
/**
 *  adjust the page masters of the document, or resolve the print stylesheet
 */
public void print() {
  // With no stylesheet name, every fo:simple-page-master in the lesson gets its old size printed
  // and then set to width 150 and height 250; a lesson without such elements is left unchanged.
  if(xslFileName==null) {
    NodeList nl = documentElement.getElementsByTagName("fo:simple-page-master");
    for(int i=0; i<nl.getLength();i++) {
      Element el = (Element) nl.item(i);
      System.out.println(i+": master-name="+el.getAttribute("master-name")
       +" page-width="+el.getAttribute("page-width")
       +" page-height="+el.getAttribute("page-height"));
      el.setAttribute("page-height","250");
      el.setAttribute("page-width","150");
    }
    return;
  }
  // With a stylesheet name, a fixed DIN A4 stylesheet path is resolved against VelviTo.codeBase,
  // and a malformed URL is printed instead of thrown.
  String xslfileName = "styles/LMMLtoFOP/LMMLtoFOP_DINA4.xsl";
  try {
    URL fop = new URL(VelviTo.codeBase, xslfileName);
   } catch(Exception ex) {ex.printStackTrace();}
}

} /* end of class */

package velvito.competenceCenter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviToFrame;
import velvito.utilities.VelviToDialog;

/**
 * Records the steps of the user as a trace and lets the user go back to a recorded step
 */
public class XMLTraceExpert extends XMLExpert {
  String nodeName = "";
  protected CompetenceCenter cC;
  Document document = null;
  Element usertrace;

  /**
   * The constructor
   * @param cC reference to a competence center
   */
  public XMLTraceExpert(CompetenceCenter cC) {
    super();
    this.cC = cC;
    velvitoFrame = VelviToFrame.ovissframe;
    treeElementNames = new String[]{ "usertrace", "step" };
    showFlag = 3;
    elementCollection = createTrace("XYZ", "xyz");
    documentElement = elementCollection.getDocumentElement();
  }
  /**
   * A trace as a DOM-Tree consists of usertrace-elements (one per trace) and step-elements
   * @param firstName the first name of the user
   * @param lastName the last name of the user
   */
  private Document createTrace(String firstName, String lastName) {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try {
      DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.newDocument();
    }
    catch (ParserConfigurationException spe) {
      System.err.println("createTrace Exc " + spe);
    }
    usertrace = document.createElement("usertrace");
    usertrace.setAttribute("titel", "Trace");
    document.appendChild(usertrace);
    return document;
  }
  public void init() {}
  public void selectElement() {
    selectElement(selRow);
  }
  /**
   * Add an element to the Trace
   * @param xmlInput object, which is used to create additional Element
   */
  public void setElements(Object xmlInput) {
    // Any other input type is ignored. The array needs at least three entries: [0] and [1] form
    // the title and [2] is the ident.
    if (xmlInput instanceof String[]) {
      String[] string = (String[]) xmlInput;
      Element step = document.createElement("step");
      // For example, {"Ch1", "Intro", "x7"} gives the title "Ch1: Intro".
      step.setAttribute("title", string[0] + ": " + string[1]);
      step.setAttribute("books", "" + Location.getBookListUrl());
      step.setAttribute("toc", "" + Location.getTocURL());
      step.setAttribute("chapter", "" + Location.getChapter());
      step.setAttribute("ident", string[2]);
      // Stored as Date.toString(); the tree renderer shows this "time" attribute.
      step.setAttribute("time", "" + new Date());
      usertrace.appendChild(step);
    }
  }
  /**
   * Select the nth element in a list of elements
   * @param i Number of element to be selected
   */
  public void selectElement(int i) {
    //Code for reading the i-th step
    i = i - 2;
    NodeList nl = elementCollection.getDocumentElement().getElementsByTagName("step");
    Element element = ( (Element) nl.item(i));
    Location.gotoLocation(element.getAttribute("books"), element.getAttribute("toc"),
                          element.getAttribute("chapter"), element.getAttribute("ident"));
  }
  protected void showListOfElements() {
    tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames));
    tree.setCellRenderer(new TreeRenderer(null, "time"));
    ToolTipManager.sharedInstance().registerComponent(tree); // Register tree for tooltips.
    tree.addTreeSelectionListener(
      new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        TreePath p = e.getNewLeadSelectionPath();
        if (p != null) {
          XMLTreeModel.AdapterNode adpNode
            = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
          isLeaf = tree.getModel().isLeaf(adpNode);
          // OK is enabled only for step leaves, so selectElement is never offered for the trace
          // node itself.
          ovD.okButton.setEnabled(isLeaf);
          nodeName = adpNode.getAttribute(1);
        }
      }
    });
    tree.addMouseListener(
      new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // isLeaf comes from the last selection event, so a double-click acts only when a step is
        // selected.
        if (!isLeaf) {
          return;
        }
        // A click outside any row gives -1, which selectElement() turns into index -3.
        selRow = tree.getRowForLocation(e.getX(), e.getY()); // row of click
        selPath = tree.getPathForLocation(e.getX(), e.getY()); // Tree path
        if (e.getClickCount() == 2) {
          System.out.println("selRow =" + selRow + " selPath" + selPath);
          selectElement();
          // The dialog is disposed here, and showListOfElements builds a new one each time, so the
          // tree always reflects the current trace.
          ovD.dispose();
        }
      }
    });
    // Expand root and child node, so that the second level is visible
    tree.expandRow(0);
    tree.expandRow(1);
    JScrollPane treeView = new JScrollPane(tree);
    ovD = new VelviToDialog(VelviToFrame.ovissframe, this,
                          DIC.BT(40) + ": " + DIC.BT(13), null, treeView, 20, 80, 680, 480,
                          "InternalHelp-" + DIC.getLanguageString() + ".oHelp" + "#Spur", "selectElement");
  }
}

/*
 * Shows the sessions stored in the logged-in user's profile document as a tree, with an HTML pane
 * beside it listing the details of the chosen session, and can write that session to a MySQL
 * server. The constructor loads the profile and caches its locations and session lists.
 * showListOfElements builds the tree and dialog on its first call and afterwards only re-shows the
 * dialog. Choosing a leaf sets selectedProfileEl, which connectToMySQL needs before it will store
 * anything. remove detaches the last selected node from the first user element.
 */
package velvito.competenceCenter;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.SQLException;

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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.VelviTo;
import velvito.competenceCenter.mySQL.DataBaseManager;
import velvito.competenceCenter.mySQL.MySQL;
import velvito.user.LogInOut;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

/**   
 * Shows the sessions of the user profile and stores a selected session on the MySQL server
 */
public class XMLProfileExpert extends XMLExpert {
  /**
   * Gates the trace prints in connectToMySQL only; the other prints run unconditionally.
   */
  private final static boolean DEBUG = true;
  /**
   * Start attribute of the last selected tree node, used as the key to find the matching session.
   */
  String nodeName = "";
  /**
   * The detail view reads this list at the same index as the matching session in nt, so the i-th
   * locations element is paired with the i-th session.
   */
  NodeList nl;
  NodeList nt;
  final JTextPane htmlPane = new JTextPane();
  JScrollPane htmlView;
  int rightWidth = 510;
  int leftWidth = 250;
  /**
   * 250 + 510 = 760; the dialog later adds 40 to this for a width of 800.
   */
  int windowWidth = leftWidth + rightWidth;
  int windowHeight = 370;
  private String helpForVelviToDialog = "";

  /**
   * Both values are resolved once per instance and later placed into the JDBC URL in
   * connectToMySQL.
   */
  private String user = DataBaseManager.resolve(new StringBuffer(VelviTo.DB1));
  private String password = DataBaseManager.resolve(new StringBuffer(VelviTo.DB2));

  /**
   * Null until a leaf is chosen in the tree; connectToMySQL returns silently while it is null.
   */
  private Element selectedProfileEl;
  private Element qtiEl;
  /**
   * Set on every selection, branches included, so remove acts on whatever node was clicked last.
   */
  private org.w3c.dom.Node selectedNode;

  public XMLProfileExpert() {
    super();
    System.out.println("XMLProfileExpert.XMLProfileExpert()");
    // The HTML editor kit makes setText interpret the markup built in the selection listener
    // instead of showing it literally.
    htmlPane.setEditorKit(new HTMLEditorKit());
    htmlPane.setEditable(false);
    htmlPane.setBackground(Color.white);
    MutableAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setSpaceAbove(attr, 0.0F);
    htmlPane.setCharacterAttributes(attr, false);
    htmlPane.setEditable(false);
    htmlView = new JScrollPane(htmlPane);
    htmlView.setPreferredSize(new Dimension(rightWidth, windowHeight));
    fileDescription = "VelviTo-Profile";
    fileExtension = "xml";
    treeElementNames = new String[]{ "userprofile", "user", "session" };
    showFlag = 3;
    dialogX = 12;
    dialogY = 25;
    // The profile must already be loaded by LogInOut, because its document element is read
    // immediately.
    elementCollection = LogInOut.getUserProfile();
    documentElement = elementCollection.getDocumentElement();
    // A DOM getAttribute call returns an empty string when the attribute is absent, so the help
    // text may be empty.
    helpForVelviToDialog = documentElement.getAttribute("helpForVelviToDialog");
    // List of list-of-locations elements 
    nl = documentElement.getElementsByTagName("locations");
    // list of session elements
    nt = documentElement.getElementsByTagName("session");
  }
  /**   
   * Select the nth element in a list of elements (not yet implemented)
   * @param i Number of element to be selected
   */
  public void selectElement(int i) {
    System.out.println("XMLProfileExpert.selectElement()");
  }

  public void showListOfElements() {
    JSplitPane splitPane = null;
    // Reusing the dialog means the tree and its listener are built only once per instance.
    if (ovD != null) {
      ovD.setVisible(true);
      return;
    }
    tabbedPane = new JTabbedPane();
    try {
      tree = new JTree(new XMLTreeModel(elementCollection, treeElementNames, new String[]{ "start", "name", "fromAddress", " end", " books" }));
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.addTreeSelectionListener(
                                    new TreeSelectionListener() {
                                    public void valueChanged(TreeSelectionEvent e) {
                                    TreePath p = e.getNewLeadSelectionPath();
                                    if (p != null) {
                                    XMLTreeModel.AdapterNode adpNode
                                    = (XMLTreeModel.AdapterNode) p.getLastPathComponent();
                                    // These are recorded before the leaf check, so clicking a
                                    // branch still replaces selectedNode.
                                    nodeName = adpNode.getAttribute("start");
                                    selectedNode = adpNode.getDomNode();
                                    isLeaf = tree.getModel().isLeaf(adpNode);
                                    if (!isLeaf) {
                                      return;
                                    }
                                    int i;
                                    // Linear search for the first session whose start equals the
                                    // clicked node's; with sessions started "a" and "b", clicking
                                    // "b" stops at i = 1, which also selects the second locations
                                    // element below.
                                    for (i = 0; i < nt.getLength(); i++) {
                                      String compare = ((Element) nt.item(i)).getAttribute("start");
                                      if (compare.equals(nodeName)) {
                                        break;
                                      }
                                    }
                                    selectedProfileEl = (Element) nt.item(i);
                                    String scores = "";
                                    String qti = "";
                                    // Each attribute of the first scores element is appended as "
                                    // : name= value", e.g. total="5" gives " : total= 5"; any
                                    // exception is swallowed and leaves the text built so far.
                                    try {
                                      NodeList ns = selectedProfileEl.getElementsByTagName("scores");
                                      NamedNodeMap nnm = ((Element) ns.item(0)).getAttributes();
                                      for (int j = 0; j < nnm.getLength(); j++) {
                                        scores = scores + " : " + nnm.item(j).getNodeName() + "= " + nnm.item(j).
                                                 getNodeValue();
                                      }
                                    }
                                    catch (Exception e1) {}
                                    // Appends view, date, ident and the child node list of every
                                    // feedback element under the first qti element; a missing qti
                                    // or feedback element is swallowed, so the section may be
                                    // empty or partial.
                                    try {
                                      System.out.println(".valueChanged() selectedProfileEl=" + selectedProfileEl.
                                                         getNodeName());
                                      NodeList ns = selectedProfileEl.getElementsByTagName("qti");
                                      qtiEl = (Element) ns.item(0);
                                      NodeList nsFb = qtiEl.getElementsByTagName("feedback");
                                      for (int j = 0; j < nsFb.getLength(); j++) {
                                        Element fbEl = (Element) nsFb.item(j);
                                        qti = qti + "<br>view:<font color=ee0000>" + fbEl.getAttribute("view")
                                              + "<br></font>date:<font color=ee0000>" + fbEl.getAttribute("date")
                                              + "<br></font>ident:<font color=ee0000>" + fbEl.getAttribute("ident") +
                                              "<br></font>: <font color=ee0000>" + fbEl.getChildNodes();
                                      }
                                    }
                                    catch (Exception e1) {}
                                    // Values from the session and its paired locations element are
                                    // shown in red, and the feedback block in green.
                                    htmlPane.setText("<html>" + "lookAndFeelNr:<font color=ee0000> " +
                                                     selectedProfileEl.getAttribute("lookAndFeelNr") +
                                                     " </font>" +
                                                     "language:<font color=ee0000> " + selectedProfileEl.getAttribute(
                                                         "language")
                                                     +
                                                     "<br></font>" + "books:<font color=ee0000> " + ( (Element) nl.item(i)).
                                                     getAttribute("books") + "<br></font>" +
                                                     "toc:<font color=ee0000> " + ( (Element) nl.item(i)).getAttribute(
                                                         "toc") +
                                                     "<br></font>" + "chapter<font color=ee0000> " + ( (Element) nl.
                                                         item(i)).getAttribute("chapter") + "<br></font>" +
                                                     "item<font color=ee0000> " + ( (Element) nl.item(i)).
                                                     getAttribute("item") + "<br></font>" +
                                                     "scores<font color=ee0000>" + scores
                                                     + "</font>" +
                                                     "<br><font color=00cc00>" + qti + "</font>" + "");
                                    // Moves the caret to the start so the pane shows the top of
                                    // the new text.
                                    htmlPane.setCaretPosition(0);
                                    }
                                      }
      });
      JScrollPane treeView = new JScrollPane(tree);
      treeView.setPreferredSize(new Dimension(leftWidth, windowHeight));
      // Tree on the left and detail pane on the right, each with the preferred size set above.
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, htmlView);
      splitPane.setContinuousLayout(true);
    }
    catch (Exception e) {}
    // Expand the first rows, so that the sessions are visible
    tree.expandRow(0);
    // Row 0 must be expanded first so that rows 1 and 2 exist to be expanded.
    tree.expandRow(1);
    tree.expandRow(2);
    // The dialog is 800 by 470 here, and the method name connectToMySQL is passed as its last
    // argument.
    ovD = new VelviToDialog(velvitoFrame, this, DIC.MN(2, 5), null, splitPane, dialogX, dialogY,
                          windowWidth + 40, windowHeight + 100, helpForVelviToDialog, "connectToMySQL");
    // The OK button is relabelled to show that it stores the session.
    ovD.okButton.setText("STORE");
  }
  public void connectToMySQL() {
    if (DEBUG) {
      System.out.println("XMLProfileExpert.connectToMySQL() A");
    }
    if (selectedProfileEl == null) {
      return;
    }
    MySQL mySQL = new MySQL();
    String userName = LogInOut.getUserName();
    try {
      // If the connection fails, the message appears in a red dialog and the method returns before
      // disConnect.
      mySQL.getConnection("jdbc:mysql://" + VelviTo.database + "?user=" + user + "&password=" + password);
      if (DEBUG) {
        System.out.println("XMLProfileExpert.connectToMySQL() B:" + "jdbc:mysql://" + VelviTo.database + "?user=" + user);
      }
    }
    catch (SQLException exc) {
      OUtilities.showResultDialog(exc.getMessage(), 100, 80, 350, 200, Color.red);
      return;
    }
    String pw = LogInOut.password;
    if (DEBUG) {
      System.out.println("XMLProfileExpert.connectToMySQL() userName=" + userName);
    }
    // Only a result of exactly 1 leads to the update; any other value reports that the profile
    // does not exist.
    if (mySQL.UserWithPasswordExists("users", userName, pw) == 1) {
      try {
        // Writes the selected session element to the Profiles table under the logged-in user name.
        mySQL.updateQTI("Profiles", userName, selectedProfileEl, true);
        OUtilities.showResultDialog("Profile successsfully stored on MySQL-Server!", 100, 80, 350, 200, Color.white);
      }
      catch (Exception exc) {
        // Update failures are caught here, so execution still reaches disConnect below.
        exc.printStackTrace();
        OUtilities.showResultDialog(exc.getMessage(), 100, 80, 350, 200, Color.red);
      }
    }
    else {
      OUtilities.showResultDialog("Profile does not exist", 100, 80, 350, 200, Color.red);
    }
    // Runs after both branches, whether the update succeeded, failed or was skipped.
    mySQL.disConnect();
  }
  public void remove() {
    Element docEl = elementCollection.getDocumentElement();
    // Only the first user element is used as the parent.
    Element user = (Element) docEl.getElementsByTagName("user").item(0);
    System.out.println("XMLProfileExpert.remove() name of parent Element=" + user.getAttribute("name"));
    try {
      // removeChild throws a DOM exception when selectedNode is not a direct child of that user
      // element; it is printed and the document stays unchanged.
      user.removeChild(selectedNode);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}

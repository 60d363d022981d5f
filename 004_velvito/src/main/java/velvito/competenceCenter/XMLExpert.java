/*
 * Provides an abstract Swing expert that parses an XML file into a DOM Document, shows it as a
 * JTree, and lets the user edit the attributes of a held node or append a child element chosen
 * from DTD-derived tables. Parsing goes through the static setElements overloads, and
 * showListOfElements wraps the stored Document in an XMLTreeModel inside a dialog. A double click
 * passes the clicked row to selectElement(int), which subclasses fill in. showChangeNodeDialog
 * builds its panels from dtdATTLIST and dtdELEMENTS for the node in adpNode, and changeNode later
 * reads those same panels back, writes into the Document and saves it to tempFileName. A path
 * picked in the file chooser goes to reload, which subclasses implement.
 */
package velvito.competenceCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.utilities.XMLUtilities;

/** This class describes a tree to represent a XML-tree. 
 * The used XML-file has to be a "well formed" XML-file.
*/

abstract public class XMLExpert extends Expert implements ActionListener {

  /**
   * Bit flags meant to be combined with | into showFlag; each is a distinct power of two, so for
   * example COMPRESS|CONTENT = 9 keeps both bits testable on their own.
   */
  public final static int COMPRESS=1, ATTRIBUTES=2, NODENAMES=4,
    CONTENT=8, TYPENAMES=16;

  /**
   * All five flags are set by default: 1+2+4+8+16 = 31.
   */
  protected int showFlag = COMPRESS | ATTRIBUTES | NODENAMES | CONTENT | TYPENAMES;		//compress, show attributes, nodenames, content, typenames
  /**
   * Document shown in the tree and changed by changeNode; it stays null until setElements(Object)
   * succeeds and becomes null again when a parse fails.
   */
  protected Document elementCollection = null;
  protected Element documentElement = null;	
  public String fileName;	
  protected URL fileURL;


  /** the number of entries (Elements) in the list */
  protected int nrOfElements = 1;
 
  /** a list of elements to show in the list.
    That is in this case the names of the LEAF-nodes. */
  protected String[] treeElementNames = null;  

  protected JTree tree;
  // Information for the selected element in the list (i.e.row in the tree)

  /** row number of the selected element in the tree  */
  protected int selRow = -1;

  /** the tree path corresponding to the current selected element in the
    tree	*/
  protected TreePath selPath;
  protected boolean doValidate = false;	
  protected JButton searchButton;

  /** TextField for filename */
  protected JTextField addressTextField;
  
  protected String fileDescription = "VelviTo";
  protected String fileExtension = "";
  protected boolean isLeaf = false;

  /** height of the dialog for listing the elements */
  protected int dialogHeight = 392;

  /** width of the dialog for listing the elements */
  protected int dialogWidth = 550;

  /** x position of the dialog for listing the elements */
  protected int dialogX = 10;

  /** y position of the dialog for listing the elements */
  protected int dialogY = 50;
  protected CompetenceCenter cC;
  protected ImageIcon cellRendererIcons[];
  protected XMLTreeModel.AdapterNode adpNode;
	public String nodeName = "";
  /**
   * Parallel with changeLabel: changeTextField[j] holds the edited value of the attribute named by
   * changeLabel[j]; constructChangeNodePanel fills both and changeNode reads both.
   */
  protected JTextField changeTextField[];
  protected JLabel changeLabel[];
  /**
   * Each row holds an element name at index 0 followed by that element's attribute names; rows are
   * looked up by that first entry.
   */
  protected String dtdATTLIST[][];
  /**
   * Same row layout as dtdATTLIST, but the entries after index 0 name the child elements that may
   * be added under the element.
   */
  protected String dtdELEMENTS[][];
  /**
   * Indexed like dtdATTLIST; entry [i][j] is the text proposed for attribute dtdATTLIST[i][j] in a
   * new-node panel.
   */
  protected String dtdATTLISTproposals[][];
  protected JRadioButton addNodeButtons[];
  protected String tempFileName = "";
  protected JTextField addNodeTextField[][];
  
  /**
   * Every NewNodePanel adds its radio button here, so at most one child type can be selected at a
   * time.
   */
  protected ButtonGroup chGroup = new ButtonGroup();	
  private NewNodePanel newNodePanels[];
  /**
   * Zip path that createTemplateFromZip unpacks when the template checkbox of the chosen panel is
   * ticked.
   */
  protected String templateName = "";


  //=========================================================================
  // Methods
  //=========================================================================

  @Override
  protected void showListOfElements() { 
   System.out.println("XMLExpert.showListOfElements()sssssssssssssssssssss");

    //create a new tree 
    tree = new JTree(new XMLTreeModel(elementCollection,treeElementNames));

    //add selection listener
    tree.addTreeSelectionListener(
    new TreeSelectionListener () {
      // Only logs the node at the end of the new lead path; the local adpNode hides the field of
      // the same name, so the field is left as it was.
      public void valueChanged (TreeSelectionEvent e) {
        TreePath p = e.getNewLeadSelectionPath();
        if (p != null) {
	  XMLTreeModel.AdapterNode adpNode=(XMLTreeModel.AdapterNode)p.getLastPathComponent();
          System.out.println("XMLExpert adpNode="+adpNode);
        }
       }
    });


    //add mouse listener
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Row and path are recorded on every click; a click outside any row gives -1, and a later
        // selectElement() passes that -1 on.
        selRow = tree.getRowForLocation(e.getX(), e.getY());
        selPath = tree.getPathForLocation(e.getX(), e.getY());
        // On a double click the recorded row goes to the subclass hook and then the list dialog is
        // closed.
        if(e.getClickCount() == 2){
          selectElement();
        	ovD.dispose();
        }
      }
    });



    
    // Put the tree in a scroll pane
    JScrollPane treeView = new JScrollPane(tree);
    
    // With a null right component only the tree pane is shown.
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,treeView,null); 
    splitPane.setContinuousLayout(true);
    

    // Dialog size used for centring: x = (VelviToFrame.width - 550) / 2, which is 125 on a frame
    // 800 pixels wide.
    int hh=372;
    int ww=550;

    ovD = new VelviToDialog(velvitoFrame,this,DIC.BT(23)+DIC.BT(21), "bookName", splitPane,(VelviToFrame.width-ww)/2,(VelviToFrame.height-hh)/2, ww, hh,"MenuSystem-"+DIC.l+".html#ListOfLessons","selectElement");
    
  }

  /**
   * Expanding a row inserts its children as new rows below it, so getRowCount is read again on
   * each pass and nested rows are reached and expanded too.
   */
  public static void expandCompletely(JTree tree) {
    for(int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
  }


@Override
public void selectElement () {
  // Uses the row recorded by the last mouse click.
  selectElement(selRow);
}

/**
 * Empty hook; subclasses act on the chosen row.
 */
@Override
public void selectElement (int i) {
  // put code into subclasses here
}

@Override
public void setElements (Object xmlInput) {
  // The cast means only a String path is accepted; it parses without validation and stores the
  // result, which is null on any failure.
  elementCollection = setElements((String)xmlInput,false);  
}

/** @param xmlInput - the file of the XML-collection, 
* @param doValidate - true, if the XML-file should be validated, else false  */
public static Document setElements (String xmlInput,boolean doValidate) {

  // Parses the file at path xmlInput with a new builder; errors reported to the handler are
  // rethrown and end in the catch below, so the method returns null instead of throwing, while
  // warnings are logged and also shown in a message box.
  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
  docBuilderFactory.setValidating(doValidate);				//default false

  try {

    // Get a Document builder
    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    docBuilder.setErrorHandler (
      new ErrorHandler() {
	public void fatalError(SAXParseException exception) throws SAXException {
        }
	public void error(SAXParseException e) throws SAXParseException {
          throw e;
        }
        public void warning (SAXParseException err) throws SAXParseException {
          System.err.println("** Warning"
      			 + ", line " + err.getLineNumber()
      			 + ", uri " + err.getSystemId());
          System.err.println("   " + err.getMessage());
          OUtilities.showErrorMessage("Error in XMLExpert","** Warning"
      			 + ", line " + err.getLineNumber()
      			 + ", uri " + err.getSystemId());
        }
      }
    );
    // The path is wrapped in a File, so a relative path is resolved against the current working
    // directory.
    return docBuilder.parse (new File(xmlInput));
    } catch (Exception ex) {
      System.err.println("XMLExpert: Exception: "+ex);
      ex.printStackTrace();
      // The message reads "with" or "without" validation depending on doValidate.
      System.out.println("Parse of file \"" + xmlInput + "\" with" + (doValidate?"":"out") + " validation  failed");
      return null;
    }

}

public static Document setElements (URL xmlInput,boolean doValidate) {

  // Same setup for a URL, except that warnings are only logged and any failure shows an error
  // dialog with the URL and the exception message before returning null.
  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
  docBuilderFactory.setValidating (doValidate);				//default false

  try {
    // Get a Document builder
    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    docBuilder.setErrorHandler (
      new ErrorHandler() {
	public void fatalError(SAXParseException exception) throws SAXException {
        }
	public void error(SAXParseException e) throws SAXParseException {
          throw e;
        }

	public void warning (SAXParseException err) throws SAXParseException {
          System.err.println("** Warning"
      			 + ", line " + err.getLineNumber()
      			 + ", uri " + err.getSystemId());
          System.err.println("   " + err.getMessage());
        }
      }
      );
      // contruct a filename from a URL-file 
      String errorFileName = xmlInput + "";
      // The URL's string form is handed to parse as a system id.
      return docBuilder.parse (errorFileName);
    
    } catch (Exception ex) {
       OUtilities.showErrorMessage("Error in XMLExpert","Problems with the XML-file:"+xmlInput+"\n\n"+ex.getLocalizedMessage() );
       ex.printStackTrace();
       return null;
    }

}


  // ---------------------------------------------------------------------------------
  // Action for the tree;clicking the tree-nodes, changing an element-value,actions
  // ---------------------------------------------------------------------------------

   // ----------------------------------------------------------
   // button.actionPerformed (ActionEvent e) 
   // ----------------------------------------------------------

  public void actionPerformed (ActionEvent ev) {
        // Only the search button is handled; events from other sources are ignored.
        if(ev.getSource() == searchButton) {
	    showFileChooser();
        }
  }


  /** reload a XML-file; to be implemented by subclasses
   */
protected void reload (String fileName2) {
}

// ----------------------------------------------------------
// show the chooser for choosing a new xml-file
// ----------------------------------------------------------

public void showFileChooser() {	

   //Create a file chooser
String fileName2=null;
    // Start location: in applet mode a subdirectory of user.home, whose reading may be refused;
    // otherwise the path part of fileURL.
    if(VelviTo.isApplet){
	try {
	   String user_home = System.getProperty("user.home");
           fileName2=user_home+"/Entwickler";
	} catch (AccessControlException e) {
	   System.err.println(e);
	}        
    }else{
      try{
        fileName2=fileURL.getFile();          
      }catch(Exception e){
        // A null fileURL makes getFile throw, leaving fileName2 null.
        fileName2=null;			//--> home directory
      }
    }

    // Any open list dialog is hidden and dropped before the chooser opens.
    if(ovD!=null){
      ovD.setVisible(false);
      ovD=null;
    }

    File file=null;

    try{
	// With fileName2 null the File constructor throws, the exception is swallowed, file stays
	// null, and the chooser opens in its default directory.
	file=new File(fileName2);
    }catch(Exception e){
    }
    final JFileChooser chooser = new JFileChooser(file);

    // The filter admits files with this expert's own extension as well as .xml.
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension(fileExtension);
    filter.addExtension("xml");
    filter.setDescription(fileDescription);
    chooser.setFileFilter(filter);
    
    int returnVal = chooser.showOpenDialog(velvitoFrame);
    if(returnVal == JFileChooser.APPROVE_OPTION) {
      // Only an approved choice reaches reload, as an absolute path.
      fileName2=chooser.getSelectedFile().getAbsolutePath();
      reload(fileName2);
   }
	
} // methode


  //=========================================================================
  // configuration methods
  //=========================================================================

/** panel with a text field for the XML-file address and a search button
  */

protected JPanel addressPanel() {

  // One column holding the label, the address field and a right-aligned search button, placed at
  // the top of a BorderLayout panel.
  JPanel mainPanel = new JPanel(new BorderLayout(1, 1));
  JPanel addressPanel = new JPanel(new GridLayout(0, 1));

   addressPanel.add(new JLabel("<html>"+DIC.EXPERT(11)));
   // The field starts with the URL's text, or the word "null" when fileURL is unset.
   addressTextField = new JTextField(""+fileURL,25);
   addressPanel.add(addressTextField);

      //Add the buttons and the log to this panel.									
   JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  searchButton = new JButton("<html>"+DIC.EXPERT(13));
  searchButton.setEnabled(true);			
  // Clicks reach actionPerformed, which opens the file chooser.
  searchButton.addActionListener(this);
  buttonPanel.add(searchButton);
		
  addressPanel.add(buttonPanel);
	
  mainPanel.add(addressPanel,BorderLayout.NORTH);

   return mainPanel;
}     





/**
 * Finds the dtdELEMENTS row whose first entry equals nameOfNode and builds one NewNodePanel for
 * each child name after it; a row {"book","chapter","index"} gives two panels, and only the second
 * has the template checkbox. Returns null when no row matches, and the caller then leaves the add
 * section out.
 */
protected JPanel constructAddNodePanel(String nameOfNode) {
	JPanel nodePanel = new JPanel(); 
    	
	nodePanel.setLayout(new BoxLayout(nodePanel, BoxLayout.Y_AXIS));
	nodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
	nodePanel.add(new JLabel("<html><font color=\"blue\"><b> "+DIC.EXPERT(1)+" </font><font color=\"red\">"+nameOfNode,SwingConstants.LEFT));
	addNodeTextField = new JTextField[dtdELEMENTS.length][];
	for(int i=0;i<dtdELEMENTS.length;i++){
		if(dtdELEMENTS[i][0].equals(nameOfNode)){
			// Arrays are one shorter than the row because index 0 holds the parent's own name.
			addNodeButtons = new JRadioButton[dtdELEMENTS[i].length-1];			
			newNodePanels = new NewNodePanel[dtdELEMENTS[i].length-1];			
			for(int j=1;j<dtdELEMENTS[i].length;j++){
				System.out.println("i="+i+"j="+j+"dtdELEMENTS[i][j]="+dtdELEMENTS[i][j]+"(dtdELEMENTS[i].length==j-1)"+(dtdELEMENTS[i].length-1==j));
				// only the last panel gets a "create template" checkbox
				newNodePanels[j-1] = new NewNodePanel(new JRadioButton(dtdELEMENTS[i][j]),dtdELEMENTS[i][j],(dtdELEMENTS[i].length-1==j));
				nodePanel.add(newNodePanels[j-1]);
			}
			return nodePanel;
		}
	
	}
	return null;
}


/**
 * construct a JPanel with a text field for each attribute of the node
*/
protected JPanel constructChangeNodePanel(String nameOfNode) {
	// Adds a heading, then one label and text field per attribute name in the matching dtdATTLIST
	// row, each field filled with the node's current value. Returns null when no row matches,
	// leaving changeLabel and changeTextField as the empty arrays set by showChangeNodeDialog.
	JPanel nodePanel = new JPanel(new GridLayout(0,1,2,2)); 
	nodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
	panel.add(new JLabel("<html><font color=\"blue\"><b> "+DIC.EXPERT(2)+" </font><font color=\"red\">"+nameOfNode));
	nodePanel.add(panel);
	for(int i=0;i<dtdATTLIST.length;i++){
		if(dtdATTLIST[i][0].equals(nameOfNode)){
			changeTextField = new JTextField[dtdATTLIST[i].length-1];			
			changeLabel = new JLabel[dtdATTLIST[i].length-1];			
			for(int j=1;j<dtdATTLIST[i].length;j++){
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
				changeLabel[j-1] = new JLabel(dtdATTLIST[i][j]);
				panel.add(changeLabel[j-1]);
				// Reads from adpNode, which showChangeNodeDialog has already checked for null.
				String attribute = adpNode.getAttribute(dtdATTLIST[i][j]);
				changeTextField[j-1] = new JTextField(attribute);
				panel.add(changeTextField[j-1]);
				nodePanel.add(panel);
			}
			return nodePanel;
		}
	
	}
	return null;
}

/**
 * Applies the dialog: each edited attribute is written back onto the held element, then the first
 * selected NewNodePanel, if there is one, becomes a new child carrying its entered attributes, and
 * the document is saved to tempFileName. This relies on showChangeNodeDialog having built
 * changeLabel, changeTextField and newNodePanels for the same adpNode.
 */
public void changeNode() {
	// Default target for the template, replaced by the value of an xlink:href attribute on the new
	// child.
	String templateDir  = System.getProperty("user.home") + "/MyNewBook";
	Element element = (Element)adpNode.getDomNode();
	for(int j=0;j<changeLabel.length;j++){
			System.out.println(j+": \""+changeLabel[j].getText()+"\",\""+changeTextField[j].getText()+"\"");			
			// setAttribute replaces any existing value under that name.
			element.setAttribute(changeLabel[j].getText(),changeTextField[j].getText());

	}
	for(int j=0;j<newNodePanels.length;j++){
		if(newNodePanels[j].isSelected()){
				String[][] attr=(String[][])null;

				try {
				attr = newNodePanels[j].getAttributes();
				}
				catch (Exception exc) {
				System.err.println(""+exc);
				}
				String newNodeName = newNodePanels[j].getNodeName();

				Element child = elementCollection.createElement(newNodeName);
				for(int k=0;k<attr.length;k++){
					System.out.println(k+" ZZZZZZ changeNode attr[k]"+attr[k][0]+" : "+attr[k][1]);
					child.setAttribute(attr[k][0],attr[k][1]);
					// For example xlink:href = "/tmp/book2" makes the template unpack into
					// /tmp/book2.
					if(attr[k][0].equals("xlink:href")){
						templateDir=attr[k][1];						
					}
				}
				element.appendChild(child);
				System.out.println("AAAAAA fileName="+fileName);
				// The document is written before the template is unpacked.
				saveDom(new File(tempFileName), elementCollection);
				if(newNodePanels[j].isCheckBoxSelected()){
           		  		System.out.println("++++++++++++++ is SELECTED");
					createTemplateFromZip(templateName,templateDir);
				}
				 // Since the radio buttons share chGroup, at most one panel is selected, and the
				 // loop stops after handling it.
				 break;
		}
	}
	// Runs whether or not a child was added, so attribute edits alone are saved as well.
	XMLUtilities.saveDom(new File(tempFileName), elementCollection);
}

protected void showChangeNodeDialog() {
	// With no held node there is nothing to edit, and no dialog opens.
	if(adpNode==null) return ;
	String nameOfNode = ((Element)adpNode.getDomNode()).getNodeName();
	JPanel mainPanel = new JPanel(new BorderLayout(1, 1));

	// Reset to empty arrays so that changeNode's loops skip any section not built for this node,
	// instead of using arrays left from an earlier node.
	changeTextField = new JTextField[0];
	changeLabel = new JLabel[0];
	newNodePanels = new NewNodePanel[0];
	JPanel changeNodePanel = constructChangeNodePanel(nameOfNode);
	if(changeNodePanel!=null) mainPanel.add(changeNodePanel,BorderLayout.NORTH);
	JPanel addNodePanel = constructAddNodePanel(nameOfNode);
	if(addNodePanel!=null) mainPanel.add(addNodePanel,BorderLayout.SOUTH);
	new VelviToDialog(VelviToFrame.ovissframe, this, DIC.EXPERT(3) , null, mainPanel, 10,20,630,460,"XMLExperts-"+DIC.l+".html#ChangeNodeDialog","changeNode");
}

/**
 * Unzip the template zip file templBookZipName into the directory newBookDirName.
 * First all directories of the zip file are created, then all files are written.
 * @param templBookZipName      zip file.
 * @param newBookDirName new directory name.        
 */

public void createTemplateFromZip (String templBookZipName, String newBookDirName) {
	// Works in two passes over the entries: the first creates each directory entry under
	// newBookDirName and the second copies each file entry, so folders listed in the zip exist
	// before files are written into them. Returns with no output when the zip file does not exist.
	System.err.println("createTemplateFromZip: ----------\ntemplBookZipName: "+templBookZipName +" \nnewBookDirName: "+newBookDirName); 

	File templBookFile = new File(templBookZipName);
	if(!templBookFile.exists()){
		System.err.println("File: "+templBookFile + " exists :"+templBookFile.exists());
		return ;
	}
	ZipFile templBookZip = null;

	try{
		templBookZip = new ZipFile(templBookFile);
	}catch(Exception e){
		System.err.println("XMLLibraryExpert createBookTemplate: "+e);
	} 

	Enumeration enumeration = templBookZip.entries();
	
	File newBookDir = new File(newBookDirName);
	// mkdir creates a single level, so this and each directory entry only succeed when their
	// parent already exists at that moment.
	newBookDir.mkdir();

	/* create directories of the ZIP file */

	while( enumeration.hasMoreElements() ) {
		ZipEntry zipEntry = (ZipEntry)enumeration.nextElement();
		// A ZipEntry's toString gives its name, a path relative to the zip root.
		String name =(zipEntry)+"";
		
		if(zipEntry.isDirectory() ){
			File outputFile = new File(newBookDirName,name);			
			outputFile.mkdir();
		}
	}

	/* write  unzip  all filesof the zip file */

	enumeration = templBookZip.entries();	
	
        while( enumeration.hasMoreElements() ) {
  		ZipEntry zipEntry = (ZipEntry)enumeration.nextElement();
      		String s =(zipEntry)+"";
		try{
			if(! zipEntry.isDirectory() ){
      		  		File outputFile = new File(newBookDirName,s);  
               			InputStream inputStream = templBookZip.getInputStream(zipEntry);
		  		FileOutputStream outputStream = new FileOutputStream(outputFile);
             
		  		int c;
		  		// Copies one byte per read until read returns -1 at the end of the entry.
		  		while ((c = inputStream.read()) != -1)
		     			outputStream.write (c);
		  		inputStream.close();
		  		outputStream.close();
			}
		} catch(IOException ioe) {
			System.err.println("XMLLibraryExpert createBookTemplate B: "+ioe);
	      	}
	}
	try{
		templBookZip.close();
	} catch(IOException e) {}

}//methode




  /**
   * Serialises the whole document through an identity transformer into the file in ISO-8859-1,
   * replacing the file's contents; any exception is only logged.
   */
  public static void saveDom(File file, Document doc) {
                 try {
                      FileOutputStream out = new FileOutputStream(file);
                      TransformerFactory factory = TransformerFactory.newInstance();
                      Transformer transformer = factory.newTransformer();
                 transformer.setOutputProperty(OutputKeys.ENCODING,"ISO-8859-1");
                      transformer.transform(new DOMSource(doc), new StreamResult(out));
                      out.close();
}
catch(Exception exc) {
System.err.println("XMLExpert saveDom: Exception ="+exc);
                  }
        }

/**
 * One choice in the add-node section: a radio button named after a child element, input fields for
 * that element's attributes, and optionally a template checkbox. As an inner class it reads the
 * outer dtdATTLIST, dtdATTLISTproposals and chGroup.
 */
class  NewNodePanel extends JPanel{
	private JRadioButton radioButton;
	private JTextField changeTextField[];
	private JLabel changeLabel[];
	private JCheckBox checkBox = null;

	public NewNodePanel(JRadioButton radioButton, String nodeName, boolean addCheckbox) {
		JPanel nodePanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
		nodePanel.setBorder(BorderFactory.createLineBorder(Color.black));
		
		this.radioButton = radioButton;
		nodePanel.add(radioButton);
		nodePanel.add(constructInputNodePanel(nodeName));
		// Joining the shared group makes the buttons of all panels mutually exclusive.
		chGroup.add(radioButton);
		if(addCheckbox){
			// The checkbox starts ticked.
			nodePanel.add(checkBox = new JCheckBox("create template",true));
		}
		add(nodePanel);
	}
	
	/**
	 * Same lookup as constructChangeNodePanel, but fields are filled from dtdATTLISTproposals;
	 * when the proposal cannot be read, the field gets text such as "3 Input Text 1" for i=3, j=1.
	 */
	private JPanel constructInputNodePanel(String nameOfNode) {
		JPanel nodePanel = new JPanel(new GridLayout(0,1,2,2)); 
		nodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
		
		for(int i=0;i<dtdATTLIST.length;i++){
			if(dtdATTLIST[i][0].equals(nameOfNode)){
				changeTextField = new JTextField[dtdATTLIST[i].length-1];			
				changeLabel = new JLabel[dtdATTLIST[i].length-1];			
				for(int j=1;j<dtdATTLIST[i].length;j++){
					panel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
					changeLabel[j-1] = new JLabel(dtdATTLIST[i][j]);
					panel.add(changeLabel[j-1]);
					try{
						changeTextField[j-1] = new JTextField(dtdATTLISTproposals[i][j]);
					}catch(Exception ex){
						changeTextField[j-1] = new JTextField(i+" Input Text "+j);
					}
					panel.add(changeTextField[j-1]);
					nodePanel.add(panel);
				}
				return nodePanel;
			}
		
		}
		return null;
	}
	
	public boolean isSelected(){
		return radioButton.isSelected();
	}

	public String getNodeName(){
		// The button text is the name of the child element to create.
		return radioButton.getText();
	}

	public boolean isCheckBoxSelected(){
		if(checkBox!=null){
			return checkBox.isSelected();
		}else{
			return false;
		}
	}

	/**
	 * Pairs each label with its field's text as {name, value}, in field order; the result is empty
	 * when the element's row lists no attributes.
	 */
	public String[][] getAttributes(){
	 String[][] attr = new String [changeTextField.length][2];
	 System.out.println("AA attr.length= "+attr.length);
 	 for(int i =0; i<changeTextField.length; i++){
		attr[i][0] = changeLabel[i].getText();
		attr[i][1] = changeTextField[i].getText();
		System.out.println("AA i:"+attr[i][0]+" : "+attr[i][1]);
	
	 }
	 return attr;
	}
} /* class */





} // end of class

/*
 * Presents a drag-and-drop sorting exercise: each mat_extension element becomes a titled list, and
 * each response_label becomes an HTML item placed in the list its label attribute names. The
 * item's ident is hidden in a trailing meta tag; checkAnswer and showSolution parse it back and
 * count an item as correct when that ident equals the index of the list it currently sits in.
 * checkAnswer scores the attempt and, after enough wrong tries, unlocks the solution, which
 * showSolution applies by moving every item into its correct list. init only stores the node;
 * begin builds the lists and must run before either check.
 */
package velvito.xml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviToFrame;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.XMLUtilities;

/**
* this is a DragDrop Component.
* Drag and drop lists can be implemented
*
*/
public class DNDComponent extends XMLComponent
	implements ActionListener {



    private static final boolean DEBUG=false;
    int nrList;
    int wrongAnswers=0;
    boolean cheatAllowed=false;
    int borderWidth=0;
    private DefaultListModel[] listModel; // contains all entries for the List
    private boolean showHint=false;
    static boolean horizontal=false;
    private NodeList response_labelList;


    public  void init(Node  component ){
	this.node=component;
    }


    public  void begin(){
	Element element=(Element)node;

    	// build a titled list for each <mat_extension>

	Element material = (Element)element.getElementsByTagName("material").item(0);
	// The number of mat_extension elements fixes the number of lists, and every array below is
	// sized by it.
	NodeList mat_extensionList = material.getElementsByTagName("mat_extension");
	nrList=mat_extensionList.getLength();
	String title[]=new String[nrList];
	DNDList list[]=new DNDList[nrList];
	listModel=new DefaultListModel[nrList];
	int nrItems[]=new int[nrList];
       	try {
		for (int i=0;i<nrList;i++){
			String string = "" + XMLUtilities.elementToString((Element)mat_extensionList.item(i));
 			// The html prefix makes the label render the title as HTML.
 			title[i]= "<html>" + string;
			list[i]=new DNDList();
			listModel[i]= new DefaultListModel();
			nrItems[i]=0;
		}

      	} catch (Exception exc){
	}
	// put the items from <response_label> into the lists
	Element render_extension=
		(Element)element.getElementsByTagName("render_extension").item(0);
	response_labelList
	=render_extension.getElementsByTagName("response_label");
	try {
		String label,ident;
		int pos=0;
		for (int i=0;i<response_labelList.getLength();i++){
			Element response_label=(Element)response_labelList.item(i);
			Element mat = (Element)response_label.getElementsByTagName("material").item(0);
 			// ident must parse as the index of the correct list, since the checks compare it with
 			// list positions; e.g. ident 1 is correct only in the second list.
 			ident=response_label.getAttribute("ident").trim();
			label=mat.getAttribute("label").trim();
			try {
				// A numeric label picks the starting list; otherwise the item lands in a random
				// list from 0 to nrList-1. A label outside that range throws, and the outer catch
				// then ends the loop, so later items are not added.
				pos = Integer.valueOf(label).intValue();
			} catch (Exception exc){
				pos = (int)(nrList*Math.random());
			}
			String string = "" + XMLUtilities.elementToString(mat);
			// With ident 2 the item reads <html><table border=0><tr><td
			// >...</td></tr></table><meta ident=2>; the meta tag is what the checks search for.
			listModel[pos].addElement("<html><table  border=" + borderWidth	+ "><tr><td >"+string
			+"</td></tr></table><meta ident="+ ident + ">");
			nrItems[pos]++;
		}
	} catch (Exception exc){
		System.out.println("Exception"+exc);
	}
	// When horizontal is set the lists are stacked along Y; otherwise they sit side by side along
	// X.
	if (horizontal==true){ setLayout (new BoxLayout(this,BoxLayout.Y_AXIS));
	} else { setLayout(new BoxLayout(this,BoxLayout.X_AXIS));}
	JPanel [] panel=new JPanel[nrList];
	for (int i=0;i<nrList;i++){
	    // provide a JPanel with the JScrollPane and a label for each List
	    panel[i]=getListPanel(list[i],title[i],listModel[i]);
	    add(panel[i]);
	}
	validate();
	revalidate();
    }



    public boolean checkAnswer() {
	boolean solution=true;
	for (int l=0;l<nrList;l++){ // look in every List
		String subE,sE;
		for (int i=0;i<listModel[l].getSize();i++){
			try{
				sE=(String)listModel[l].getElementAt(i);
  			        // "<meta ident=" is 12 characters, so fE+12 starts at the ident and lE is the
  			        // closing bracket; for <meta ident=2> subE becomes 2.
  			        int fE=sE.indexOf("<meta ident=");
 				int lE=sE.indexOf(">",fE);
 				subE= sE.substring(fE+12,lE).trim();
				System.out.println("DNDComponent checkAnswer() Liste l="+l+" i="+i+" subE="+subE);
	 			fE=sE.indexOf("<tr");
 				lE=sE.indexOf(">",fE);
				// sE keeps only what follows the first <tr ...> tag, so the row can be re-wrapped
				// with or without the red background.
				sE=sE.substring(lE+1);
				// An item is wrong when its ident differs from the list index l; e.g. ident 1
				// found in list 0 sets solution to false and, when showHint is set, turns that row
				// red.
				if (Integer.valueOf(subE).intValue()!=l){
					solution=false;
					if (showHint==true) listModel[l].setElementAt("<html><table  border=" + borderWidth
					+ "><tr bgcolor=\"#ff8080\">"+sE,i);
				} else {
					if (showHint==true) listModel[l].setElementAt("<html><table  border=" + borderWidth
					+ "><tr>"+sE,i);
				}
			} catch (Exception exc){
				String errorString="DNDComponent checkAnswer()"
				       		+"\nException"+exc;
				OUtilities.showResultDialog(errorString, 0,0,400,400, Color.red);
				// A parse failure shows the exception in a red dialog and ends the check without
				// scoring.
				return true;
			}
		}
	}
	if (solution==true) { // means that this question has been solved correctly
		OUtilities.showResultDialog(1); // show result dialog
		OUtilities.okEnable(false); // ok-button is no longer clickable
		OUtilities.signalResult(1,1);
		VelviToStatusBar.messageLabelConfigure();
		VelviToPointButton.setPoints("SCORE",correctPoints);
	} else {
		// Each wrong try lowers cheatLevel and applies wrongPoints; the solution button is enabled
		// only when cheatLevel reaches exactly 0 and the frame allows cheating.
		cheatLevel--;
		wrongAnswers++;
		VelviToPointButton.setPoints("SCORE",wrongPoints);
		// The negated count tells the result dialog how many wrong tries there have been.
		OUtilities.showResultDialog(-wrongAnswers);
		if (cheatLevel==0 && VelviToFrame.cheatAllowed){ // allow now access to the solution
			VelviToToolBar.solutionButton.setEnabled(true);
   			cheatAllowed=true;
   	 	}
		OUtilities.signalResult(2,2);
		VelviToStatusBar.messageLabelConfigure(0,true);
	}
	return true;
     }


	public boolean showSolution(){
		System.out.println(" DNDComponent showSolution() cheatAllowed="+cheatAllowed);
		// Until the solution is unlocked the call changes nothing and still returns true.
		if (cheatAllowed==true){
			String[] string = new String[response_labelList.getLength()];
			int nr=0;
			for (int l=0;l<nrList;l++){ // look in every List
			    for (int i=0;i<listModel[l].getSize();i++){
				try {
					String sE=((String)listModel[l].getElementAt(i)).trim();
					// Here the search is for meta ident= without the bracket, 11 characters long,
					// hence fE+11.
					int fE=sE.indexOf("meta ident=");
					int lE=sE.indexOf(">",fE);
					String subE = sE.substring(fE+11,lE).trim();
		 			fE=sE.indexOf("<tr");
		 			lE=sE.indexOf(">",fE);
					sE=sE.substring(lE+1);
					if (Integer.valueOf(subE).intValue()!=l){
						// Rows are colored as in checkAnswer; the saved text still ends with the
						// meta tag so it can be parsed again below.
						string[nr] = "<html><table  border=" + borderWidth
						+ "><tr bgcolor=\"#ff8080\">"+sE;
					} else {
						string[nr] = "<html><table  border=" + borderWidth
						+ "><tr>"+sE;
					}
					nr++;
		      		} catch (Exception exc){
					String errorString="DNDComponent checkAnswer()"
					+"\nException"+exc;
					OUtilities.showResultDialog(errorString, 0,0,400,400, Color.red);
					return true;
				}
			    }
			}
			// All lists are emptied before every saved item is added back to the list its ident
			// names, which leaves each item in its correct list.
			for (int i=0;i<listModel.length;i++){
				listModel[i].removeAllElements();
			}
           	try {
			// Any exception while rebuilding is ignored, leaving the lists filled only as far as
			// the loop got.
			for (int i=0;i<response_labelList.getLength();i++){
				String sE=string[i];
  			        int fE=sE.indexOf("meta ident=");
 				int lE=sE.indexOf(">",fE);
 				int iList= Integer.valueOf(sE.substring(fE+11,lE).trim()).intValue();
				// Each restored item gets another table wrapper around the saved row.
				listModel[iList].addElement("<html><table  border=" + borderWidth
				+ "><tr><td >"+(String)string[i]+"</td></tr></table>");
			}
		} catch (Exception exc){}
		    OUtilities.showResultDialog(0);
		    OUtilities.okEnable(false); // ok-button is no longer clickable
		    OUtilities.signalResult(3,0);
		    return true;
		}
		return true;
	}



 	/**
 	 * The html.base property lets relative image links in the title resolve against the content
 	 * directory.
 	 */
 	private JPanel getListPanel(DNDList list,String labelName,DefaultListModel listModel) {
		JPanel listPanel=new JPanel();
		JScrollPane scrollPane=new JScrollPane(list);
		list.setModel(listModel);
 		JLabel nameListName=new JLabel();
		nameListName.putClientProperty("html.base", Location.getOCntDirectory());
	 	nameListName.setText(labelName);
	 	listPanel.setLayout(new BorderLayout());
	 	listPanel.add(nameListName,"North");
 		listPanel.add(scrollPane,"Center");
	 	return listPanel;
	}

    /**
     * Returns the first index holding the smallest value, so ties keep the earlier index and an
     * empty array yields 0; e.g. {3,1,1} gives 1.
     */
    public int indexOfMin(int[] A){
 	int indexOfMin=0;
 	for (int i=0;i<A.length-1;i++){
		if (A[i+1]<A[indexOfMin]) indexOfMin=i+1;
 	}
 	return indexOfMin;
    }

     /**
      * Both the ok button and a click on the status bar message label trigger checkAnswer; other
      * sources are ignored.
      */
     public void actionPerformed( ActionEvent e ) {
	System.out.println("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\n DNDList ");
	// evaluate, which action has been invoked:
 	if (e.getSource().equals(VelviToToolBar.solutionButton)) { // Solution clicked?
 	    showSolution();
	} else if (e.getSource().equals(VelviToToolBar.okButton)){ // Enter clicked?
	    checkAnswer();
	} else if (e.getSource().equals(VelviToStatusBar.messageLabel)){ // messageLabel clicked?
	   checkAnswer();
	} else {} // catch all remaining events
    }

    /**
     * Marks the component as no longer shown and detaches it from the toolbar's solution and help
     * buttons.
     */
    public void cleanUp(){
	 isDisplayed=false;

	VelviToToolBar.solutionButton.removeActionListener(this);
	VelviToToolBar.helpButton.removeActionListener(this);
     }

     /**
      * Scores the current arrangement through checkAnswer, with its dialogs and point changes,
      * then returns a fixed marker string whatever the outcome.
      */
     public String getResult(){
	checkAnswer();
	String result="#AssessmentDone#";
	System.out.println("BaseCellRenderer.getResult() result="+result);
	return result;
     }

}

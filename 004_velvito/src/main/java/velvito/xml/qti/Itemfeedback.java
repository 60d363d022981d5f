package velvito.xml.qti;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.qti.HelpDialog;
import velvito.qti.SolutionDialog;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

/**
 * Handling the
 *
 * <code>itemfeedback</code>-tags of QTI-items.
 */
public class Itemfeedback
{
    /**
     * Sort of response components that each itemfeedback can belong to.
     */
    private QTIitem   qtiitem;
    SolutionDialog solutionDialog;
    JDialog        resultDialog;
    NodeList         itemFeedBackList;
    String         componentIdent = "";
    HelpDialog helpDialog;

    /**
     * componentIdent is the key under which non-candidate feedback is stored by doItemFeedBack.
     */
    public Itemfeedback (QTIitem qtiitem, NodeList itemFeedBackList, String componentIdent)
    {
        this.qtiitem = qtiitem;
        this.itemFeedBackList = itemFeedBackList;
        this.componentIdent = componentIdent;
    }

    /**
     * Handling the whole feedback.
     * Every <code>itemfeedback</code> whose ident matches <code>linkrefid</code>
     * is presented by its first <code>material</code>.
     *
     * @param linkrefid occurs, e.g., in
     *  <code>
     * 		<response_label shuffle="Yes" rshuffle="No">
     *      <material>
 	 * 			 <mattext>A</material>
     *      </material>
 	 *      <flow_mat>
 	 *        <material>
 	 * 			<matimage imagetype="image/jpeg" uri="Bild2a.jpg">A DON'T evaporates
     *       </material>
 	 *       <material>
 	 * 			<mattext>This statement is correct, however the best
     *       </material>
 	 *     </flow_mat>
     *    </response_label>
      * </code>
     *
     */
    public void doItemFeedBack (String linkrefid)
    {

        // Every itemfeedback whose ident matches is handled, so duplicate idents each open their
        // own dialog in turn.
        for (int i = 0; i < itemFeedBackList.getLength(); i++)     // goes through the itemfeedbacks
        {
            Element         itemFeedBack = (Element)itemFeedBackList.item(
                                               i);
            String          ident = itemFeedBack.getAttribute("ident");

            // The match is exact and case-sensitive; a missing ident attribute reads as "", so an
            // empty linkrefid matches such feedbacks.
            if (itemFeedBack.getAttribute("ident").equals(linkrefid))   // hit
            {
                // Only the literal ident "Correct" marks the item solved. This happens before any
                // material is presented, so the item counts as solved even if presenting fails.
                if (ident.equals("Correct"))    // Correct solved, disabling the Ok-button
                {
                    VelviToToolBar.okButton.setEnabled(false);
                    VelviToStatusBar.messageLabelConfigure();
                    qtiitem.solved = true;
                }

                // accessing the material-tag
                String          view = itemFeedBack.getAttribute("view");
                // Only the first material, searched anywhere below the itemfeedback, is used.
                Element         material = (Element)
                                           itemFeedBack.getElementsByTagName(
                                               "material").item(0);
                // The component is built for every view. A missing view attribute reads as "", so
                // that feedback is stored and never shown; "All" is both stored and shown.
                Component       pM = QTIitem.presentMaterial(
                                         material);             // presenting

                // storing the content of the material for views other than the candidate's
                if (!view.equals("Candidate"))
                    XMLComponent.storeResults(view,componentIdent,XMLComponent.getFirstElementChild(material).getChildNodes().item(
							0));

                // presentation (views) according to "view"-attribute
                if (view.equals("Candidate") | view.equals("All"))
                {
                    // The dialog is modal, so setVisible blocks until it is closed, and the next
                    // matching feedback waits.
                    resultDialog = new JDialog(qtiitem.velvitoFrame, true);
                    Container       gCP = resultDialog.getContentPane();

                    gCP.add("Center", pM);
                    // Each size falls back to its default on its own when the attribute is missing
                    // or unparsable.
                    int width=300, height=250;
					try	//taking the height from the material tag
					{	height = (int)OUtilities.percentOrAbsolute(material.getAttribute("height"), VelviToFrame.ovissframe.getBounds().getHeight());
					}catch(Exception exc) {}
					try	//taking the width from the material tag
					{	width = (int)OUtilities.percentOrAbsolute(material.getAttribute("width"), VelviToFrame.ovissframe.getBounds().getWidth());
					}catch(Exception exc) {}
					// Centres the dialog: a 1280-wide screen and width 300 give x0 = 490. A dialog
					// larger than the screen is pinned to 0 instead of going negative.
					int x0 = Math.max(0, (VelviTo.ScreenSizeWidth - width) / 2),
						y0 = Math.max(0, (VelviTo.ScreenSizeHeight - height) / 2);


                    // placing the result-dialog on the screen;
                    resultDialog.setBounds(x0,y0,width,height);
                    resultDialog.setVisible(true);
                }
            }
        }
    }

    /**
     * The solution of an item, e.g.
     *
     * <code>
     * <itemfeedback ident="Solution1" view="Candidate">
	 *	<solution feedbackstyle="Complete">
	 *      <solutionmaterial>
	 *		 <material>
	 *		  <mattext>Given the phrase <i>matter phrase components,</i></mattext>
	 *		  <flow_mat>
	 *			<material>
	 *			 <matimage imagetype="image/jpeg" uri="MSDSOde.jpg"></material>
	 *			</flow_mat>
	 *			<flow_mat>
	 *			 <material>
	 *			  <mattext>therefore the adequat MSDS should be <i> Oil-dispersant MSDS;</i>
	 *				 <i>MSDS: Oil dispersing agent; 3M-Corexit 9527</i>.</mattext>
	 *			 </material>
	 *			</flow_mat>
	 *      </solutionmaterial>
	 *    </solution>
      * </code>
     *
     * The extension components of the item are asked in turn to show their solution.
     */
    public boolean showSolution ()
    {
        // Solution elements only produce a console message; the shown solution comes from the
        // extension components below.
        for (int i = 0; i < itemFeedBackList.getLength(); i++)     // goes through itemfeedbacks
        {
            Element         itemFeedBack = (Element)itemFeedBackList.item(
                                               i);
            NodeList  solutionList = itemFeedBack.getElementsByTagName("solution");
            if (solutionList.getLength()>0)   // found
			{
				System.out.println("THIS METHOD DOES NOT EXIST ANYMORE");
			}
        }
        // Extensions are asked in order, and the first one that returns true stops the search.
        for (int i = 0; i < qtiitem.extensionComponents.size(); i++)
        {
            XMLComponent    xmlComponent = (XMLComponent)qtiitem.extensionComponents.
                    elementAt(i);

            if (xmlComponent.showSolution())
                break;
        }
        // Returns true whether or not any extension showed a solution.
        return true;
    }

    /**
     * Looks for <code>hint</code>-tags in the itemfeedbacks.
     *
     * @return whether a hint was found
     */
    public boolean showHint ()
    {
        // True as soon as any itemfeedback contains a hint element, although nothing is displayed
        // besides the console line.
        boolean         success = false;

        for (int i = 0; i < itemFeedBackList.getLength(); i++)     // goes through itemfeedbacks
        {
            Element         itemFeedBack = (Element)itemFeedBackList.item(
                                               i);
            NodeList  hintList = itemFeedBack.getElementsByTagName("hint");
            if (hintList.getLength()>0)   // found
			{
				System.out.println("THIS METHOD DOES NOT EXIST ANYMORE");
				success = true;
			}
        }

        return success;
    }
}

/*
 * Builds an exercise from one or more matrix XML files named by "matrix" parameters, showing each
 * as a TableOfValues stacked vertically, and grades them when the toolbar OK button or the
 * status-bar message label fires. init loads each file and reads its grading settings. begin
 * registers this object on those two shared static controls. checkAnswer records each table's
 * text, compares every table, adjusts the SCORE points and counts failures toward enabling the
 * solution button, which showSolution then uses. Settings come from each matrix element in turn,
 * so a later file's valid values replace earlier ones in the shared fields.
 */
package velvito.xml.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.Location;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.competenceCenter.XMLExpert;
import velvito.utilities.OUtilities;
import velvito.xml.ElementList;
import velvito.xml.XMLComponent;

public class TableTest extends XMLComponent implements ActionListener {
    
    
    int l;
    int numberOfRows;
    boolean cheatAllowed = false;
    /**
     * One entry per matrix name, in parameter order; an entry stays null when loading failed
     * before its TableOfValues was built.
     */
    TableOfValues     table [];   
    
    
    public ElementList attributes;
    private Document document;
    
    Vector nodeVector = new Vector();
    /**
     * Defaults that stay in use when a matrix lacks the bonus or malus attribute; bonus is added
     * to SCORE on success and malus subtracted on each failure.
     */
    int bonus = 3;
    int malus = 2;
    /**
     * Colour passed to compare for wrong values; it stays white until trialsSupport exceeds
     * trialsUntilSupport, so with the default of 2 the third check switches it to red.
     */
    private Color falseColor = Color.white;
    private int trialsSupport = 0;
    private int trialsUntilSupport = 2;
    /**
     * Failed checks left before the solution button is enabled; with the default 4 the fourth
     * failure enables it.
     */
    private int cheatLevel = 4;
    private int trials = 0;
    
    
    public void init(Node node) {
        try {
            
            
            
            Element element = (Element)node;
            /*
             * params
             */
            paramList = element.getElementsByTagName("param");
            this.setBackground(Color.white);
            Vector matrixNames = getParameterList("matrix");
            int nrOfTables = matrixNames.size();
            Box upperRight = new Box(BoxLayout.Y_AXIS);
            table = new TableOfValues[nrOfTables];
            for (int i = 0; i < nrOfTables; i++){
                
                int hgap = 30;
                int vgap = 30;
                URL matrixURL = null;
                try {
                    
                    String matrixName = (String) matrixNames.elementAt(i);
                    System.out.println("TableTest matrixName="+matrixName);
                    // The name, after substituteSpace, is resolved relative to the content
                    // directory URL from Location.
                    matrixName = substituteSpace(matrixName);
                    matrixURL  = new URL(Location.getOCntDirectory(), matrixName);

                    document = XMLExpert.setElements(matrixURL,false);
                    Element doc = document.getDocumentElement();
                    Element matrix = null;
                    // The table is built from the whole root element before the format is known,
                    // so both layouts feed TableOfValues the same way.
                    table[i] = new TableOfValues(doc);        
                    // Two layouts are accepted: a root named matrix (older DTD), or a matrix
                    // element nested in the first presentation element.
                    if (doc.getNodeName().equals("matrix")) {
                        System.out.println("matrix with deprecated dtd: oMatrixOLD.dtd");
                        matrix = doc;
                    }
                    else {
                        Element presentElement =
                            (Element)doc.getElementsByTagName("presentation").item(0);
                        matrix = (Element)presentElement.getElementsByTagName("matrix").item(0);
                    }
                    // A missing attribute yields an empty string, Integer.valueOf then throws
                    // NumberFormatException, and the current value is kept; each attribute is
                    // parsed in its own try so one bad value does not skip the rest.
                    try{
                        trialsUntilSupport = Integer.valueOf(matrix.getAttribute("trialsUntilSupport"));
                    }
                    catch (NumberFormatException n) {
                    }
                    try{
                        cheatLevel =
                            Integer.valueOf(matrix.getAttribute("trialsUntilSolution"));
                    }
                    catch (NumberFormatException n) {
                    }
                    try{
                        bonus = Integer.valueOf(matrix.getAttribute("bonus"));
                    }
                    catch (NumberFormatException n) {
                    }
                    try{
                        malus = Integer.valueOf(matrix.getAttribute("malus"));
                    }
                    catch (NumberFormatException n) {
                    }
                    // createEmptyBorder takes top, left, bottom, right, so hgap becomes the top
                    // inset and vgap the left inset of the table.
                    try{
                        hgap =
                            Integer.valueOf(matrix.getAttribute("hgap"));
                    }
                    
                    catch (NumberFormatException n) {
                    }
                    
                    try{
                        vgap =
                            Integer.valueOf(matrix.getAttribute("vgap"));
                    }
                    
                    catch (NumberFormatException n) {
                    }
                    
                }
                catch(Exception e){
                    // Any other failure for one matrix is printed and the loop continues with the
                    // next name.
                    e.printStackTrace();
                }
                
                if (table[i] != null) {
                    table[i].setBorder(BorderFactory.createEmptyBorder(hgap,vgap,0,0));
                    upperRight.add(table[i]);
                }
            }
            int exp_taskWidth = 250;
            this.setLayout(new BorderLayout(20,20));
            width = 100;
            int quWidth = width - 50;
            
            VelviToToolBar.okButton.setEnabled(true);
            
            JPanel panel = new JPanel(new BorderLayout());
            panel.add("West", upperRight);
            add("North",panel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
    
    
    /**
     * Both the OK button and the message label lead to the same check; events from other sources
     * are ignored.
     */
    public void actionPerformed(ActionEvent e){
        
        if (e.getSource().equals(VelviToToolBar.okButton)){
            System.out.println("TableTest actionPerformed okButton clicked");
            checkAnswer();
            return;
        }
        
        
        
        if (e.getSource().equals(VelviToStatusBar.messageLabel)){
            System.out.println("TableTest actionPerformed messageLabel clicked");
            checkAnswer();
            return;
        }
        
    }
    
    
    public void begin() {
        super.begin();
        VelviToToolBar.okButton.addActionListener(this);
        VelviToToolBar.solutionButton.setEnabled(false);
        VelviToToolBar.okButton.setEnabled(true);
        VelviToStatusBar.messageLabelConfigure(0,true);
        VelviToStatusBar.messageLabel.addActionListener(this);
    }
    
    public void setValues() {
    }
    
    public boolean checkAnswer() {
        /*
         * Compares values with the solutionvalue
         *
         */
        System.out.println("TableTest  checkAnswer");
        
        // Every check counts toward the support threshold, whether or not it succeeds.
        trialsSupport++;
        if (trialsSupport > trialsUntilSupport) {
            falseColor = Color.red;
        }
        boolean solution = true;        
        
        
        String view = "Administrator";//always at the moment
        if (view.equals("Administrator")) {
            for (int i = 0; i < table.length; i++) {
                storeResults("Administrator",
                Location.getCurrentIdent(),
                table[i].toString());
            }
        }
        
        // Uses &= instead of && so compare still runs on every table after one has already failed.
        for (int i = 0; i < table.length; i++) {
            solution &= table[i].compare(0.01, Color.white, falseColor, false);
        }
        if (solution) {
            
            
            OUtilities.showResultDialog(1);
            VelviToStatusBar.messageLabel.setText("<html>"+DIC.LMC[4][l]);
            VelviToStatusBar.messageLabelConfigure();
            try{
                // A failure while awarding points is printed so that the rest of the success
                // handling still runs.
                VelviToPointButton.addPoints("SCORE",bonus);
            }
            catch(Exception ee){
                ee.printStackTrace();
            }
            
            OUtilities.okEnable(false);
            OUtilities.signalResult(1,1);
            VelviToStatusBar.messageLabelConfigure();
        } else /* failure */ {
            
            // trials starts at 0 and is decremented first, so the first failure passes -1 and the
            // second -2.
            OUtilities.showResultDialog(--trials);
            VelviToPointButton.addPoints("SCORE",-malus);
            // Only the exact step to zero enables the solution; later failures take cheatLevel
            // below zero without repeating it.
            cheatLevel--;
            if (cheatLevel == 0) {
                VelviToToolBar.solutionButton.setEnabled(true);
                cheatAllowed = true;
            }
            
            OUtilities.signalResult(2,2);
        }
        // Returns true whatever the outcome; the result is reported through the dialog, status bar
        // and points.
        return true;
    }
    
    /**
     * Does nothing until enough failed checks have set cheatAllowed; returns true in both cases.
     */
    public boolean showSolution() {
        if (cheatAllowed) {
            for (int i = 0; i < table.length; i++) {
                table[i].compare(0.01, Color.white, Color.green, true);
            }
            
            OUtilities.showResultDialog(0);
            OUtilities.okEnable(true);
            OUtilities.signalResult(3,0);
            return true;
        }
        return true;
    }
    
    
}

/*
 * Builds a fill-in-the-blank panel from a response_num element: a text field for each
 * response_label child of render_fib and a label for each material child, in document order. Field
 * width in columns comes from maxchars, and the prompt attribute picks a title drawn below each
 * field. Answers go into the identSet shared with the item's resprocessing as
 * "responseIdent:text", with the response ident carried in each field's accessible name.
 * checkAnswer adds the current answers and, for Single cardinality, also runs doResprocessing,
 * which adds the same strings (a set keeps one copy), then re-reads the set from resprocessing.
 */
package velvito.xml.qti;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.VelviToToolBar;

public class FIBPanel extends JPanel implements QTIComponent {
    /**
     * response_num panel
     */
    
    
    private Element response_num;
    
    /**
     * The same set object as qtiitem.resprocessing.identSet at construction, so entries added here
     * are seen there until that field is given a new set.
     */
    private HashSet identSet;
    private String rcardinality;
    JTextField textField;
    Vector textFieldVector = new Vector(5,5);
    QTIitem qtiitem;
    /**
     * Panel, on which response-items are drawn
     *
     * @param qtiitem item that receives the responses
     * @param response_num element holding the fill-in-blank fields
     */
    public FIBPanel(QTIitem qtiitem, Element response_num) {
        
        VelviToToolBar.okButton.setEnabled(true);
        int colNr = 8;
        int rowNr = 10;
        
        
        
        String response_numIdent = response_num.getAttribute("ident");
        identSet = qtiitem.resprocessing.identSet;
        Border emptyBorder = BorderFactory.createEmptyBorder();
        
        TitledBorder titleBorder = BorderFactory.createTitledBorder("");
        this.response_num = response_num;
        this.qtiitem = qtiitem;
        
        rcardinality = response_num.getAttribute("rcardinality");
        
        Element render_fib = (Element) response_num.getElementsByTagName("render_fib").item(0);
        
        
        String prompt = (String) render_fib.getAttribute("prompt");
        
        try{
            colNr = Integer.valueOf(render_fib.getAttribute("columns")).intValue();
            rowNr = Integer.valueOf(render_fib.getAttribute("rows")).intValue();
            
            System.out.println("");
        }
        catch(Exception e){
            
        }
        
        // Only these three prompt values draw a title; any other value keeps the empty titled
        // border created above.
        if (prompt.equals("Asterisk")){
            titleBorder =  BorderFactory.createTitledBorder(emptyBorder, "* * * * * * * * * * * * * * * * * * * * * ");
        }
        else if (prompt.equals("Dashline")){
            titleBorder =  BorderFactory.createTitledBorder(emptyBorder, "- - - - - - - - - - - - - - - - - - - - - ");
        }
        else if (prompt.equals("Underline")){
            titleBorder =  BorderFactory.createTitledBorder(emptyBorder, "-----------------------------------------");
        }
        
        
        
        // The title is drawn beneath the field, so it reads as a line under the blank.
        titleBorder.setTitlePosition(TitledBorder.BOTTOM);
        NodeList render_fib_childList = render_fib.getChildNodes();
        // Default of 4 columns when maxchars is absent or not an integer.
        int maxchars = 4;
        
        try{
            maxchars = Integer.valueOf(render_fib.getAttribute("maxchars").trim()).intValue();
        }
        catch(Exception ee){
            
        }
        
        for (int i = 0; i < render_fib_childList.getLength(); i++) {
            Node render_fib_child = render_fib_childList.item(i);
            if (render_fib_child instanceof Element) {
                Element element = (Element)render_fib_child;
                if (element.getNodeName().equals("material")) {
                    // The panel keeps JPanel's default FlowLayout, so the "North" name picks no
                    // region; labels and fields flow in document order.
                    add("North",  new JLabel("<html>"+element.getTextContent()));
                }
                
                if (element.getNodeName().equals("response_label")) {
                    
                    textField = new JTextField(maxchars);
                    textField.setBorder(titleBorder);
                    // The description holds the label ident, while the name holds the response
                    // ident that forms the answer key.
                    textField.getAccessibleContext().setAccessibleDescription(element.getAttribute("ident"));
                    textField.getAccessibleContext().setAccessibleName(response_numIdent);
                    textFieldVector.add(textField);
                    
                    add("North",  textField);
                }
            }
        }
        
        
        
        validate();
        repaint();
        
        
    }
    
    public void checkAnswer(){
        
        String valueString = "";
        for (int i = 0; i < textFieldVector.size(); i++){
            JTextField textField = (JTextField) textFieldVector.elementAt(i);
            
            valueString = (textField).getText().trim();
            
            
            
            String identString = (textField).getAccessibleContext().getAccessibleName();
            // For example, response ident "R1" and typed text " 42 " add "R1:42".
            identSet.add(identString+":"+valueString);
            System.out.println("FIBPanel checkAnswer:"+identString+":"+valueString);
        }
        
        
        if (rcardinality.equals("Single")) {
            doResprocessing();
            // Re-reads the set so later answers go into whatever set resprocessing now holds.
            identSet = qtiitem.resprocessing.identSet;
            
        }
        
        
    }
    
    public void doResprocessing(){
        String valueString = "";
        for (int i = 0; i < textFieldVector.size(); i++){
            JTextField textField = (JTextField) textFieldVector.elementAt(i);
            
            valueString = (textField).getText().trim();
            
            
            
            String identString = (textField).getAccessibleContext().getAccessibleName();
            identSet.add(identString+":"+valueString);
            System.out.println("FIBPanel checkAnswer:"+identString+":"+valueString);
        }
    }
    
    public Dimension getMinimumSize() {
        return new Dimension(30, 30);
    }
    
    /**
     * Height is fixed at 50 in the maximum and preferred sizes, so the panel does not grow
     * vertically in a box layout.
     */
    public Dimension getMaximumSize() {
        int width = 600;
        int height = 50;
        return new Dimension(width, height);
    }
    
    public Dimension getPreferredSize() {
        int width = 400;
        int height = 50;
        return new Dimension(width, height);
    }
    
    
    
}

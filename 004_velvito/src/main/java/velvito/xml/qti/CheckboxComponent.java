/*
 * Builds a multiple-response choice panel from a response_lid element: one row per response_label,
 * each pairing a checkbox with a QTIButton that shows the label's content, optionally in shuffled
 * order. Clicking a row's button toggles that row's checkbox, using the row index stored in the
 * button's accessible description. doResprocessing replaces the item's resprocessing identSet with
 * a fresh set holding "responseIdent:labelIdent" for each checked row. Construction also enables
 * the shared toolbar buttons and registers this panel on the solution button.
 */
package velvito.xml.qti;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;

public class CheckboxComponent extends JPanel implements ActionListener, QTIComponent {
    
    int l;
    int numberOfQu;
    int cheatLevel = 3;
    int wrongAnswers = 0;
    int wrongPoints = 0;
    int correctPoints = 0;
    boolean cheatAllowed = false;
    int height;
    int width;
    
    JCheckBox [] checkbox;
    QTIButton [] questionCanvas;
    FontMetrics fontMetrics = getFontMetrics(new Font("TimesRoman", Font.PLAIN, 12));
    JLabel questionGif;
    String identString;
    QTIitem qtiitem;
    String sorryText = "Sorry, couldn't find the picture ";
    /**
     * With flow false the 200 by 300 branch is taken; width then feeds getPreferredSize.
     */
    private boolean flow = false;
    
    /**
     * Constructs a checkboxComponent
     * @param qtiitem item that receives the responses
     * @param response_lid element holding the choices
     */
    
    public CheckboxComponent(QTIitem qtiitem, Element response_lid){
        
        l = DIC.l;
        
        Element render_choice = (Element) response_lid.getElementsByTagName("render_choice").item(0);
        // Shuffles only when the attribute is exactly "Yes" after trimming; an absent attribute
        // gives an empty string and keeps document order.
        boolean shuffleIt = (render_choice.getAttribute("shuffle")).trim().equals("Yes");
        identString = response_lid.getAttribute("ident");
        
        this.qtiitem = qtiitem;
        // A fresh set keeps idents from an earlier item out of this one.
        qtiitem.resprocessing.identSet = new HashSet();
        
        setBackground(Color.white);
        if (flow){
            this.height = 50;
            this.width = 450;
        }
        else{
            this.height = 200;
            this.width = 300;
        }
        VelviToToolBar.okButton.setEnabled(true);
        
        
        Border etched;
        
        etched = BorderFactory.createLoweredBevelBorder();
        NodeList response_labelList =
        render_choice.getElementsByTagName("response_label");
        numberOfQu = response_labelList.getLength();
        
        // position[i] is the index in response_labelList of the label shown in row i.
        int [] position = QTIitem.shuffle(numberOfQu,shuffleIt,response_labelList);
        checkbox    =   new JCheckBox [numberOfQu];
        questionCanvas =   new QTIButton [numberOfQu];
        this.setLayout(new BorderLayout());
        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.setBackground(Color.white);
        
        JPanel quPanel;
        quPanel = new JPanel();
        quPanel.setBackground(Color.white);
        
        quPanel.setLayout(new BoxLayout(quPanel, BoxLayout.Y_AXIS));
        for (int i=0; i< numberOfQu; i++){
            
            Element  response_label = (Element) response_labelList.item(position[i]);
            JPanel both = new JPanel();
            both.setBackground(Color.white);
            both.setLayout(new BoxLayout(both, BoxLayout.X_AXIS));
            both.setMinimumSize(new Dimension(20, 2));
            both.setMaximumSize(new Dimension(550, 200));
            both.setBorder(etched);
            both.add(checkbox[i] = new JCheckBox());
            
            checkbox[i].setBackground(Color.white);
            questionCanvas[i] = new QTIButton(response_label,300);
            
            
            questionCanvas[i].setAlignmentX(0.0f);
            both.add(questionCanvas[i]);
            
            quPanel.add(both);
            questionCanvas[i].addActionListener(this);
            // The label's ident travels in the action command, where doResprocessing reads it
            // back.
            questionCanvas[i].setActionCommand(""+response_label.getAttribute("ident"));
            // The row index as text, parsed back in actionPerformed to find the matching checkbox.
            questionCanvas[i].getAccessibleContext().setAccessibleDescription(""+i);
        }
        
        
        northPanel.add("South", quPanel);
        
        this.add("North", northPanel);
        VelviToToolBar.okButton.setEnabled(true);
        VelviToToolBar.solutionButton.setEnabled(true);
        // Solution button clicks also reach actionPerformed; a source without a parsable index
        // falls into the empty catch and is ignored.
        VelviToToolBar.solutionButton.addActionListener(this);
        
        
    }
    
    public void begin() {
        VelviToToolBar.okButton.setEnabled(true);
        VelviToToolBar.solutionButton.setEnabled(false);
        VelviToStatusBar.messageLabelConfigure(0,true);
        
    }
    
    
    public void actionPerformed(ActionEvent e){
        try{
            int clickedNr = Integer.valueOf(
                ((JButton)e.getSource()).getAccessibleContext().getAccessibleDescription()
            ).intValue();
            checkbox[clickedNr].doClick();
        }
        catch(Exception ee){
        }
    }
    
    
    
    public void doResprocessing(){// collects the idents of the selected answers
        
        // Rebuilt on each call, so answers that were unchecked since the last call are dropped.
        qtiitem.resprocessing.identSet = new HashSet();
        
        for (int i = 0; i < numberOfQu; i++) {
            if ((checkbox[i]).isSelected()){
                String ident = questionCanvas[i].getActionCommand();
                qtiitem.resprocessing.identSet.add(""+identString+":"+ident);
            }
            
        }
    }
    
    
    public Dimension getMaximumSize() {
        // Height follows 98% of the main frame's current height; width is capped at 650.
        int height = (int) (0.98*(VelviToFrame.ovissframe.getBounds()).getHeight());
        return new Dimension(650, height);
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(width, 480);
    }
    
    
}

/*
 * Builds a Swing sorting puzzle from an XML item node. init stores the node, and begin later reads
 * it, so init must run first. begin takes one titled list per mat_extension element, creates one
 * DNDPanel for each, then turns every response_label into a card button placed in the list named
 * by its label attribute, or in a random list. actionPerformed remembers the last card clicked and
 * routes the solution button to showSolution.
 */
package velvito.games;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.XMLUtilities;
import velvito.xml.XMLComponent;

/**
 * Demo component for Drag and Drop lists..
 * 
 */
public class SyllablePuzzle extends XMLComponent implements ActionListener
{
    /**
     * Number of mat_extension elements, set in begin; it sizes every per-list array there.
     */
    int nrList;
    int wrongAnswers = 0;
    boolean cheatAllowed = false;
    int borderWidth = 0;
    private DefaultTableModel[] listModel;
    /**
     * Static, so shared by all instances: true stacks the lists vertically (Y_AXIS), false places
     * them side by side (X_AXIS).
     */
    static boolean horizontal = false;
    private NodeList response_labelList;
    /**
     * Last card button clicked; stays null until a card is pressed.
     */
    public JButton selectedButton = null;

    public SyllablePuzzle()
    {
        super();
    }

    @Override
    public void init(Node n)
    {
        System.out.println("  DNDComponent init A");
        // Only stores the node; all parsing waits for begin.
        this.node = n;
        System.out.println("  DNDComponent init Z");
    }
    
    @Override
    public void begin()
    {
        Element element = (Element) node;
        
        VelviToToolBar.helpButton.setEnabled(true);
        VelviToStatusBar.helpinfoLabel.setEnabled(true);
        VelviToToolBar.solutionButton.setEnabled(false);
        VelviToToolBar.repaintButton.setEnabled(true);
        VelviToToolBar.okButton.setEnabled(true);
        // okButton clicks arrive in actionPerformed, which returns at once for them.
        VelviToToolBar.okButton.addActionListener((ActionListener) this);

        VelviToStatusBar.messageLabelConfigure(0, true);

        Element material = (Element)element.getElementsByTagName("material").item(0); 
        // each mat_extension specifies one list
        NodeList mat_extensionList = material.getElementsByTagName("mat_extension"); 
        
        nrList = mat_extensionList.getLength(); // number of lists
        String[] title = new String[nrList]; 
        DNDPanel[] list = new DNDPanel[nrList]; 
        listModel = new DefaultTableModel[nrList]; 
        int[] nrItems = new int[nrList]; 
        
        try
        {
            for(int i = 0; i < nrList; i++)
            {
                // The "<html>" prefix makes the JLabel render the element's markup as HTML.
                title[i] = "<html>" + XMLUtilities.elementToString((Element) mat_extensionList.item(i)); // its markup, not the DOM's toString
                list[i] = new DNDPanel(this); 

                listModel[i] = new DefaultTableModel();  
                nrItems[i] = 0; 
            }
        }
        catch(Exception e)
        {}

        Element render_extension= (Element)element.getElementsByTagName("render_extension").item(0);

        response_labelList = render_extension.getElementsByTagName("response_label");
        
        
        System.out.println ("  DNDComponent begin() C response_labelList.getLength()="+response_labelList.getLength());
        
        // showing the cards in the lists
        try
        {
         for(int i = 0, pos = 0; i < response_labelList.getLength() ; i++)
         {
             Element response_label = (Element)response_labelList.item(i); 
             Element mattext=(Element)response_label.getElementsByTagName("material").item(0); 
             
             String answer_ident = response_label.getAttribute("ident").trim();
             // The label attribute holds the zero-based index of the list the card starts in.
             String answer_label = mattext.getAttribute("label").trim();
             
             try
             {
                 // Label "1" puts the card in the second list. An empty or non-numeric label lands
                 // in the catch below. A number past the last list, such as "5" with two lists,
                 // throws at list[pos] instead; the outer catch prints it, and the remaining cards
                 // are not placed.
                 pos=Integer.valueOf(answer_label).intValue();
                 
             }
             catch (Exception e)
             {
                 // no valid list index given: put the card into a random list
                 pos = (int)( (nrList)* Math.random());
             }
             JButton button;
             // Wraps the card's markup in a one-cell HTML table whose border is borderWidth, and
             // appends a meta tag with the card's ident so its identity travels in the button
             // text.
             list[pos].add(button = new JButton  ("<html><table  border="+borderWidth+"><tr><td >" + XMLUtilities.elementToString(mattext) + "</td></tr></table><meta ident="+answer_ident+">"));
             button. addActionListener((ActionListener) this);
             nrItems[pos]++;
         }
        }
        catch (Exception exc)
        {
            System.out.println("Exception"+ exc);
        }
        

        if (horizontal) 
        {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        } else 
        {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        }

        // Display the window of the celection and the valid list of cards
        
        JPanel[] panel = new JPanel[nrList]; 
        
        for (int i = 0; i < nrList; i++) 
        {
            // Each list gets its own titled scroll panel, added in document order.
            panel[i] =  getListPanel(list[i],title[i]); 
            add(panel[i]);
        }        

        // Lays out the children again after they are added, so the new panels show up.
        validate();
        revalidate();
    }

    /**
     * create panel with list for DND
     * 
     * @param list list for DND
     * @param labelName label
     * @return panel constructed
     */
    private JPanel getListPanel(DNDPanel list, String labelName)
    {
        JPanel listPanel = new JPanel(); 
        
        JScrollPane scrollPane = new JScrollPane(list); 
        JLabel nameListName = new JLabel(); 
        // Relative resources in the title's HTML resolve against Location.getOCntDirectory().
        nameListName.putClientProperty("html.base",Location.getOCntDirectory());
        nameListName.setText(labelName);
        
        listPanel.setLayout(new BorderLayout());
        listPanel.add(nameListName, BorderLayout.NORTH);
        listPanel.add(scrollPane, BorderLayout.CENTER);
        
        return listPanel;                      

    }
    
    /**
     * Returns the first index of the smallest value because the test is a strict >; for {3, 1, 1}
     * it returns 1. An empty array returns 0.
     */
    public int indexOfMin(final int[] A)
    {
        int indexOfMin = 0;
        for(int i = 1; i < A.length; i++) if (A[indexOfMin] > A[i]) indexOfMin = i;
        return indexOfMin;
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        System.out.println ("\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\u00a7\n DNDList ");
        // Check if solution button pressed
        if (e.getSource().equals(VelviToToolBar.solutionButton)) 
        {
            showSolution();  // show the solution
            return;
        }
        // Check if OK&Results button pressed
        if (e.getSource().equals(VelviToToolBar.okButton)) 
        {
            return;
        }
        
        // Any JButton other than the toolbar buttons checked above is a card.
        if (e.getSource() instanceof JButton ) 
        {
            selectedButton  = (JButton) e.getSource();
            System.out.println (" e" + selectedButton.getText());
        }
    }

    @Override
    public void cleanUp()
    {
        // Marks the component as no longer shown and detaches it from the solution and help
        // buttons.
        isDisplayed = false;
        VelviToToolBar.solutionButton.removeActionListener((ActionListener) this);
        VelviToToolBar.helpButton.removeActionListener((ActionListener) this);
    }
}

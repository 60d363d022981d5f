/*
 * Runs a graph exercise: begin loads the XGMML file named by the xgmml parameter, reads bonus,
 * malus and trials from the graph attributes, and listens for the OK button and status-bar message
 * clicks. paint renders the graph once into an off-screen image that paint and update then copy.
 * Either click runs checkAnswer, which compares each text box with its element's label, adjusts
 * the score and counts wrong attempts in nrFalse. showSolution colors boxes green or red and
 * restores correct labels.
 */
package velvito.orms.graph;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import org.w3c.dom.Element;

import velvito.Location;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

public class GraphTest extends XMLComponent implements ActionListener {

    Image bufferImage = null;
    /**
     * Counts down by one per failed check and is reset to 0 on a correct answer; the solution
     * button unlocks once it reaches -trials.
     */
    int nrFalse=0;    
    Graph graph;
    int malus=1;
    int bonus=2;
    int trials=3; 
    public void init(org.w3c.dom.Node node) {
		Element element = (Element) node;
		paramList = element.getElementsByTagName("param");
		// No layout manager, because Graph positions its TextFields with setBounds.
		setLayout(null);
		VelviToToolBar.solutionButton.setEnabled(false);
    }

    public void begin() {
	/*
	 * The button "solutionButton" stays disabled until enough wrong answers
	 * have been given
	 */
		VelviToToolBar.solutionButton.setEnabled(false);
		VelviToToolBar.okButton.addActionListener(this); // when shown, not for every page built
	
		String xgmmlName = getParameter("xgmml");
		
		VelviToStatusBar.messageLabelConfigure(0, true);
		VelviToStatusBar.messageLabel.addActionListener(this);
		// Any failure building the URL or loading the graph is swallowed, and bonus, malus and
		// trials keep their defaults.
		try {
	    	graph = new Graph(this, new URL(Location.getOCntDirectory(), xgmmlName));
	    /* Attributes of the graph: bonus, malus and number of trials */		
	    for(int i=0; i<graph.attributes.size(); i++) {
		    Element el = (Element)graph.attributes.getElement(i);
		    String name = el.getAttribute("name");
		    // An attribute whose value is not an integer leaves the previous setting unchanged.
		    try {
				if(name.equals("bonus")) 
			    	bonus = Integer.valueOf(el.getAttribute("value")).intValue();
		    } catch(java.lang.Exception e) {}
		    
		    try {
				if(name.equals("malus")) 
			    	malus = Integer.valueOf(el.getAttribute("value")).intValue();
		    } catch(java.lang.Exception e) {}
		    
		    try {
				if(name.equals("malus")) 
			    	malus = Integer.valueOf(el.getAttribute("value")).intValue();
		    } catch(java.lang.Exception e) {}

		    try {
				if(name.equals("trials")) 
			    	trials = Integer.valueOf(el.getAttribute("value")).intValue();
		    } catch(java.lang.Exception e) {}

		}
	
	
	} catch(java.lang.Exception e) {}
	VelviToToolBar.solutionButton.setEnabled(false);
	}

    public void paint(java.awt.Graphics g ) {
      // The graph is drawn only on the first paint, into an image sized to the component; drawing
      // it also adds the box TextFields to this component.
      if(!isDisplayed) {
		bufferImage = velvitoFrame.createImage(this.getBounds().width, getBounds().height);
		graph.paint(bufferImage.getGraphics());
		isDisplayed = true;
      }
      g.drawImage(bufferImage,0,0,this);
    }

    public void update(java.awt.Graphics g ) {
		// Copies the buffer without clearing first, then validate lays out the text fields added
		// during painting.
		g.drawImage(bufferImage,0,0,this);
		validate();
    }
    
    /** Invoked when an action occurs. */
    public void actionPerformed(ActionEvent e) {

		/* okButton returns an event e with e.getSource()=okButton.getSource()=okButton */
		
    	/* Check the answer when the OK button is pressed */
    	if(e.getSource().equals(VelviToToolBar.okButton)) {
			checkAnswer();
			return;
    	}
		
	 	/* The user clicked on a message in VelviToStatusBar.messageLabel */
    	 if(e.getSource().equals(VelviToStatusBar.messageLabel)) {
    		System.out.println("TableTest actionPerformed messageLabel clicked");
    		checkAnswer();
    		return;
    	}
	    }
    
    public boolean checkAnswer(){
    	/* Compare the input fields with the labels */
		boolean isCorrect = true;
		Node node;
		int n = graph.nodeVector.size(); 
		System.out.println("GraphTest checkAnswer ");
		// Stores the current box texts from graph.toString before checking them.
		storeResults("Administrator", Location.getCurrentIdent(), graph.toString());
		System.out.println("checkAnswer n="+n);
		// The first mismatching node ends the loop, so nodes reduce nrFalse by at most one per
		// check.
		for(int i=0;i<n; i++)
		try{
		node = (Node)(graph.nodeVector.get(i));
		if(!node.inputEqualsLabel()){
			isCorrect = false;
			nrFalse-- ;
			// With trials = 3, the third failed node check brings nrFalse to -3 and enables the
			// solution button.
			if(nrFalse<=-trials)
				VelviToToolBar.solutionButton.setEnabled(true);
			break;
		}
			
		}
		catch(java.lang.Exception e){};
	
		n = graph.edgeVector.size();
		System.out.println("checkAnswer nach Nodes isCorrect="+isCorrect);
		System.out.println("checkAnswer m="+n);
	
		// A mismatching edge also reduces nrFalse by one and enables the solution button at once,
		// so one check can lower nrFalse by two.
		for(int i=0;i<n; i++)
		try{
		Edge edge  = (Edge)(graph.edgeVector.get(i));
		if(!edge.inputEqualsLabel()){
			isCorrect = false;
			nrFalse-- ;
			VelviToToolBar.solutionButton.setEnabled(true);
			break;
			}
		}
		catch(java.lang.Exception e){};

		// A correct answer disables OK, adds bonus points and resets nrFalse; a wrong one
		// subtracts malus and passes the negative nrFalse to the result dialog.
		if(isCorrect){
			OUtilities.signalResult(1, 1);	
			OUtilities.showResultDialog(1);
			VelviToToolBar.okButton.setEnabled(false);
	    	/* Increases the points */
			VelviToPointButton.addPoints("SCORE", bonus);
			VelviToStatusBar.messageLabelConfigure();
			nrFalse=0;
		}
		else{
			VelviToPointButton.addPoints("SCORE", -malus);
			OUtilities.showResultDialog(nrFalse);
			OUtilities.signalResult(2, 2);
		}
		return isCorrect;
	    }	
    
    /**
     * Mismatched boxes turn red and get the correct label; matching boxes turn green. Elements
     * without a box throw on setBackground and are skipped by the catch.
     */
    public boolean showSolution() {
		System.out.println("GraphTest showSolution");
		int n = graph.nodeVector.size(); 
		for(int i=0;i<n; i++){
			Node node = (Node)(graph.nodeVector.get(i));
			try{
				if(!node.inputEqualsLabel()){
				node.graphics.box.setBackground(Color.red);
				node.graphics.box.setText(node.get_label());
				}
				else
					node.graphics.box.setBackground(Color.green);
				}
			catch(java.lang.Exception e){};
    	}
		n = graph.edgeVector.size();
		for(int i=0;i<n; i++){
			Edge edge  = (Edge)(graph.edgeVector.get(i));
			try{
				if(!edge.inputEqualsLabel()){
				edge.graphics.box.setBackground(Color.red);
				edge.graphics.box.setText(edge.get_label());
				}
				
				else
					edge.graphics.box.setBackground(Color.green);
				}
			catch(java.lang.Exception e){};
	
			}
		OUtilities.signalResult(3, 0);	
		OUtilities.showResultDialog(0);
		repaint();
		return true;
	    }	

}

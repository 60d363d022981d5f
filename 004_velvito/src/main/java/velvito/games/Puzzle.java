/*
 * Sliding-tile picture puzzle that init builds from the XML node's parameters: grid size, which
 * piece is blank, an image name prefix and extension, and a move threshold for unlocking the
 * solution button. The shared slot array maps each grid position to the piece drawn there. canMove
 * leaves the tested cell in thisPiece and the neighbouring blank in thatPiece, so mousePressed and
 * scramblePieces swap exactly those two. While unsolved, paint recomputes the board origin that
 * mousePressed hit-tests against and calls isPuzzleSolved, which reveals the blank's image and
 * adds a name field for checkAnswer. Toolbar buttons reach help, solution and answer checking
 * through actionPerformed, and cleanUp detaches them.
 */
package velvito.games;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

public class Puzzle extends XMLComponent implements MouseListener,ActionListener {
    static AudioClip wonClip;
    String result="The puzzle has been solved.";
    String imageSource=null;
    String imageExt=".gif";
    int numRows=3;             // number of rows;
    int numColumns=3;          // number of columns;
    int numPieces=9;           // number of pieces; rows*columns
    /**
     * This is compared against piece numbers stored in slot, not against positions, except on the
     * first paint; init replaces an out-of-range value with a random piece.
     */
    int blankNumber=8;         // which piece is blank
    int pieceSizeX=0;          // horizontal size of one piece
    int pieceSizeY=0;          // vertical size of one piece

    /**
     * Scratch indices written by canMove: thisPiece is the tested cell and thatPiece the neighbour
     * last examined, which is the blank's cell when canMove returns 1.
     */
    int thisPiece=0;
    int thatPiece=0;
    
    /**
     * Once numMoves in one round exceeds this, mousePressed enables the solution button.
     */
    int cheatThreshold=100;	

    /**
     * init sets the size of the board rectangle and paint sets its position, so mouse hit testing
     * relies on at least one paint having run.
     */
    Rectangle mat = new
             Rectangle(0, 0, 0, 0);
    int frameWidth=3;
    
    int initErrorCode=0;

    boolean runError=false;
    boolean initialPaint=true;
    ImageIcon piece[];
    /**
     * slot[p] is the number of the piece at grid position p, row-major, and the puzzle counts as
     * solved only when slot[p]==p for every p.
     */
    int slot[];
    /**
     * trials is incremented by each setValues call, so the first begin already makes it 1, while
     * numMoves restarts at 0 each round.
     */
    int numMoves=0,trials=0,wrongAnswers=0;
    JTextField NAME;
	String Question="Wie heißt der dargestellte Ökonom?";
	String Hint[];
	String name[];
	int iHint=0;
	String okText="Das ist richtig!";
	String notOkText="Das ist falsch!";
    String hintText="<html>";
    int dicLevel;
    boolean puzzleIsSolved=false;

    boolean showBlank=true;    // blank slot is drawn while the puzzle is unsolved
    Color frameColor=Color.red;     // color of the frame lines
    Color insetColor=Color.cyan;        // blank piece and insets around pieces
    Color textColor=Color.black;

	JLabel stepCountLabel=new JLabel();
	Element mat_extension;
	


    public void init(Node node){
	    System.out.println("A Puzzle init");
	    try{
	    super.init(node);
	    System.out.println("Puzzle init");

        // The prefix and extension form each file name; for example, src "eco" and type "gif" on a
        // 3x3 grid load eco1.gif through eco9.gif.
        imageExt = "."+ getParameter("type");
        imageSource=getParameter("src");
        		// Each numeric parameter is parsed on its own, so a missing or non-numeric value
        		// leaves only that field at its default.
        		try{
        			cheatThreshold = Integer.parseInt(getParameter("cheat"));
        		} catch(Exception e){}
        		
    	        try {
    	          blankNumber = Integer.parseInt(getParameter("blank"));
    	        }
    	        catch (Exception e) {}

    	        try {
    	          numRows = Integer.parseInt(getParameter("rows"));
    	        }
    	        catch (Exception e) {}

    	        try {
    	          numColumns = Integer.parseInt(getParameter("cols"));
    	        }
    	        catch (Exception e) {}
    	        
    	        // Merges adjacent text nodes before the subtree is searched and later serialised
    	        // for the result dialog.
    	        node.normalize();
              dicLevel=velvito.DIC.l;
              

              Element questestinteraction =(Element)node;
              // Only the first mat_extension element is kept, and isPuzzleSolved shows its markup
              // once the picture is complete.
              mat_extension = (Element)questestinteraction.getElementsByTagName("mat_extension").item(0);
             setBackground(Color.white);
	         addMouseListener(this);
	         // Bridges Swing key typing to the AWT 1.0 style keyDown by wrapping the typed
	         // character and modifiers in a KEY_PRESS Event.
	         addKeyListener(new java.awt.event.KeyAdapter() { public void keyTyped(java.awt.event.KeyEvent e) { keyDown(new Event(e.getSource(), e.getWhen(), Event.KEY_PRESS, 0, 0, e.getKeyChar(), e.getModifiers()), e.getKeyChar()); } });

	        // This runs before numPieces is recomputed, so it uses the row and column product
	        // directly.
	        if(blankNumber < 0 || blankNumber >= numRows*numColumns)
	           blankNumber = (int)(Math.random() * numRows*numColumns);
	        this.name=new String[]{this.getParameter("name")};
	        // Hint shares the one-element name array, so Hint[0] is the expected answer.
	        Hint=this.name;  // no hints given: help, once solved, shows the name (Hint[0])
	        setLayout(new BorderLayout());
	  	    controlJPanel = new JPanel(new BorderLayout());
	  	    controlJPanel.add("North", this.stepCountLabel);

        numPieces=numRows*numColumns;
        slot = new int[numPieces];
        piece = new ImageIcon [numPieces]; // array with all "pieces" of the MAT
		try {
        for (int i=1;i<=numPieces;i++) {
            // Piece i-1 comes from file number i, resolved relative to the content directory.
            piece[i-1]=new ImageIcon(new URL(velvito.Location.getOCntDirectory(),imageSource+i+imageExt),imageSource+i+imageExt);
        }
		}
		catch (MalformedURLException ex) {}

        // Every piece is assumed to match the second one's size, so the grid needs at least two
        // pieces.
        pieceSizeX=piece[1].getIconWidth();    // size taken from the second piece
        pieceSizeY=piece[1].getIconHeight();
        // The width and height include one frame line before each piece plus a closing line; for
        // example, 3 columns of 100px with frameWidth 3 give 300+4*3=312.
        mat.setSize(this.pieceSizeX * this.numColumns + (this.numColumns
	  	        + 1) * this.frameWidth,
	  	                this.pieceSizeY *
	  	                this.numRows + (this.numRows + 1) * this.frameWidth);
           }
       catch (Exception exc) {
               // Any failure is printed and init returns with whatever fields it had set up to
               // that point.
               exc.printStackTrace();
       }
    }
    
    /**
     * Hooks the help and OK buttons, then starts a fresh scrambled round with the solution button
     * disabled until solving or the move threshold enables it.
     */
    public void begin(){        	
        velvito.VelviToToolBar.helpButton.addActionListener(this);
        velvito.VelviToToolBar.okButton.addActionListener(this);
        puzzleIsSolved=false;
        setValues();
        velvito.VelviToToolBar.solutionButton.setEnabled(false);
        velvito.VelviToStatusBar.helpinfoLabel.setEnabled(false);
        velvito.VelviToStatusBar.messageLabel.setEnabled(false);
        isDisplayed=true;
        repaint(); 
        velvito.VelviToToolBar.repaintButton.setEnabled(true);
    }

    /**
     * paint calls this repeatedly while unsolved; on success it sets puzzleIsSolved, which stops
     * further calls, so the name panel is added once per round.
     */
    boolean isPuzzleSolved() {
        for (int i=0;i<numPieces;i++)
            if (slot[i]!=i) return false;  // if one pieces is misplaced all is lost
        // Hiding the blank lets paint draw the blank piece's own image, completing the picture.
        showBlank=false;                   // when all is right blank not visible
        puzzleIsSolved=true;
        Container parent=getParent();
	    JPanel name=new JPanel(new FlowLayout());
	    name.add(new JLabel("Name:"));
	    name.add(NAME=new JTextField("",10));
	    parent.add("North",name);
	    NAME.setVisible(true);
        velvito.VelviToToolBar.solutionButton.setEnabled(true);
        OUtilities.signalResult(1, 1);
	    velvito.VelviToStatusBar.helpinfoLabel.setEnabled(true);
        hintText="<html>";

        // The dialog is deferred to the event queue because this method is reached from inside
        // paint.
        javax.swing.SwingUtilities.invokeLater(() -> OUtilities.showResultDialog(hintText+"<font color=#000000><p>"+velvito.utilities.XMLUtilities.elementToString(mat_extension),0,80,300,180,Color.white));
		velvito.VelviToToolBar.okButton.setEnabled(true);
		velvito.VelviToStatusBar.messageLabelConfigure(0, "", "R", true);

        return true;
    }

    /**
     * The blank is located by comparing neighbouring slot values with blankNumber, and each
     * neighbour is checked only when the row or column bounds allow it.
     */
    int canMove(int row, int column) {  // returns 1 if valid move for piece in (row, column)
        thisPiece=row*numColumns+column;
       
        
        if (column>0) { // left
            thatPiece=row*numColumns+(column-1);
            if (thatPiece<numPieces) { // is there a piece to left?
                if (slot[thatPiece]==blankNumber)  return 1;
            }
        }
        if (column<numColumns-1) { // right
            thatPiece=row*numColumns+(column+1);
            if (thatPiece<numPieces) { // is there a piece to right?
                if (slot[thatPiece]==blankNumber)  return 1;
            }
        }
        if (row>0) {  // top
            thatPiece=(row-1)*numColumns+column;
            if (thatPiece<numPieces) { // is there a piece at top?
                if (slot[thatPiece]==blankNumber)  return 1;
            }
        }
        if (row<numRows-1) {  // bottom
            thatPiece=(row+1)*numColumns+column;
            if (thatPiece<numPieces) { // is there a piece at bottom?
                if (slot[thatPiece]==blankNumber)  return 1;
            }
        }
        // On failure thatPiece still holds the last neighbour examined, so callers must swap only
        // after a return of 1.
        return 0;
    } // end canMove

    void solvePuzzle() {
        for (int i=0;i<numPieces;i++) slot[i]=i;
    }
    
    /**
     * Makes nine random rotations of three consecutive slots; on a 3x3 grid thisPiece is 1..7, and
     * a rotation at t moves the old values of t-1, t and t+1 to t, t+1 and t-1.
     */
    void scramblePieces_neu() {
        solvePuzzle();
        for (int i=1;i<=9;i++){
        	thisPiece = 1 + (int)(Math.random()* (numPieces-2));
        	int temp = slot[thisPiece+1];
        	slot[thisPiece+1]=slot[thisPiece];
        	slot[thisPiece]=slot[thisPiece-1];
        	slot[thisPiece-1]=temp;
        }
    }
    
    /**
     * Scrambling only by legal slides from the solved order keeps every scramble reachable back to
     * the solution.
     */
    void scramblePieces() {   // random valid moves from the solved state
        solvePuzzle();

        // Gives between 101 and 150 moves.
        int randMoves = 101 + (int)(Math.random() * 50);

        for (int i = 0; i < randMoves; i++) {
          boolean moveNotValid = true;
          do {
            // A random cell is drawn repeatedly until canMove finds the blank beside it.
            int p1 = (int) (Math.random() * 65535);
            int p = p1 % numPieces;
            int row = p / numColumns;
            int column = p % numColumns;

            if (canMove(row, column)==1) {
              moveNotValid = false;
            }
          }while (moveNotValid);
          // Swaps the chosen piece with the blank using the indices canMove just set.
          int temp = slot[thisPiece];
          slot[thisPiece] = slot[thatPiece];
          slot[thatPiece] = temp;
        }
    }  //end scramblePieces
    

    /**
     * While Ctrl is held, typed characters arrive as control codes, so 1, 16 and 17 correspond to
     * A, P and Q.
     */
    public boolean keyDown(Event evt,int key) {
        if ((evt.modifiers&java.awt.Event.CTRL_MASK)!=0) {
            switch (key) {
            case 1:   // Ctrl+Shift+A - solution
                if ((evt.modifiers&java.awt.Event.SHIFT_MASK)!=0) {
                   // Paint then detects the solved order and runs the end-of-round handling.
                   solvePuzzle();  // cheat
                   repaint();
               }
                break;
            case 16:    // Ctrl+P - scramble
            	scramblePieces();
            	repaint();
            	break;
            case 17:   // Ctrl+Q - scramble new
                scramblePieces_neu();
                NAME.setVisible(false);
                repaint();
                break;
            default:
                break;
            }
        }
        // Returning false tells the AWT 1.0 event model that the key was not consumed.
        return false;
    }


    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }
    
    /**
     * Converts the click to a cell inside the board, then slides that piece into the blank if they
     * are adjacent.
     */
    public void mousePressed(MouseEvent e) {
        int mx,my;
        // Focus is needed so the key listener receives the Ctrl shortcuts.
        requestFocusInWindow(); // for the keys of keyDown
        mx=e.getX()-mat.x;
        my=e.getY()-mat.y;
        int row=-1,column=-1;
        // Each cell spans frameWidth plus pieceSizeX pixels, and its first frameWidth pixels are
        // frame; for example, with 100px pieces and frame 3, mx=105 gives column 1 with remainder
        // 2, a frame hit, so -1.
        column=mx/(pieceSizeX+frameWidth);
        if( (mx % (pieceSizeX +frameWidth))< frameWidth) column=-1;
        if( column>= this.numColumns) column=-1;
        row=my/(pieceSizeY+frameWidth);
        if((my % (pieceSizeY +frameWidth)) < frameWidth) row=-1;
        if (row>=numRows) row=-1;
        if ((row!=-1)&&(column!=-1)) { // test for valid move
            if (canMove(row,column)==1) { // method also determines thatPiece
                int temp;
                temp=slot[thisPiece]; // now swap pieces around
                slot[thisPiece]=slot[thatPiece];
                slot[thatPiece]=temp;
                numMoves+=1;
                stepCountLabel.setText("<html><FONT COLOR=#ff0000>"+
                                         "trials: "+trials+"</font>"+
                                         "<font color=blue>"+
                                         " moves: "+numMoves+"</font>");
                // Only moves made by the player count here, because scrambling does not touch
                // numMoves.
                if(numMoves > cheatThreshold){
                	velvito.VelviToToolBar.solutionButton.setEnabled(true);
                }
                // Only the two swapped cells are repainted, and paint then checks for the solved
                // order.
                row=thisPiece/numColumns; // just update a little
                column=thisPiece%numColumns;
                repaint(mat.x+(pieceSizeX+frameWidth)*column+frameWidth,
                        mat.y+(pieceSizeY+frameWidth)*row+frameWidth,
                        pieceSizeX,pieceSizeY);
                row=thatPiece/numColumns;
                column=thatPiece%numColumns;
                repaint(mat.x+(pieceSizeX+frameWidth)*column+frameWidth,
                        mat.y+(pieceSizeY+frameWidth)*row+frameWidth,
                        pieceSizeX,pieceSizeY);
            }
        }
    } // end mouse Pressed


    /**
     * Centres the board, draws the frame and insets, then draws each slot's piece or the blank.
     */
    public void paint(Graphics g) {
        int p=0;
        Rectangle r = getBounds();
        // Centring example: a component 400px wide with a 312px board puts mat.x at 44.
        mat.x = (int) ((r.width - this.numColumns * (this.frameWidth + this.pieceSizeX) -this.frameWidth) / 2.0);
        mat.y = (int) ((r.height - this.numRows * (this.frameWidth + this.pieceSizeY) - this.frameWidth) / 2.0);
        if (initialPaint) {
            showBlank=true;
            p=0;
            for (int y=0;y < this.numRows;y++)
                for (int x=0;x < this.numColumns;x++, p++) {
                  // On the first paint the blank is chosen by position, whereas the later loop
                  // chooses it by piece number.
                  if (p!=blankNumber)
                     piece[slot[p]].paintIcon(this,g,mat.x+(pieceSizeX+frameWidth)*x+frameWidth,mat.y+(pieceSizeY+frameWidth)*y+frameWidth);
    		      else {  // draw blank
                     g.setColor(insetColor);
                     g.fillRect(mat.x+(pieceSizeX+frameWidth)*x+frameWidth,mat.y+(pieceSizeY+frameWidth)*y+frameWidth,pieceSizeX,pieceSizeY);
    			  } // end draw blank
               }

        } // end if initialPaint

        // draw mat
        g.fillRect(mat.x,mat.y,
                mat.width-1,
                mat.height-1);
             // The board rectangle is filled with whatever colour the Graphics currently holds
             // before the frame lines go on top.
             g.setColor(frameColor);
             // frame, all in frameColor
             g.drawRect(mat.x,mat.y,
                        mat.width-1,
                        mat.height-1);
             // One rectangle per cell, offset one pixel outward from the piece area, draws the
             // frame lines.
             for (int i = 0; i < this.numRows; i++)
                 for (int j = 0; j<this.numColumns; j++) {
                     int x = (mat.x + (j * (this.frameWidth + this.pieceSizeX))) + this.frameWidth - 1;
                     int y = (mat.y + (i * (this.frameWidth + this.pieceSizeY))) + this.frameWidth - 1;
                                         g.drawRect(x,y,this.pieceSizeX+ this.frameWidth - 2,this.pieceSizeY + this.frameWidth - 2);
                 }
             // insets around pieces, all in insetColor
             g.setColor(insetColor);
             // A second, wider rectangle per cell draws the inset outline in insetColor.
             for (int i = 0; i < this.numRows; i++)
                  for (int j = 0; j<this.numColumns; j++) {
                      int x = (mat.x + (j * (this.frameWidth + this.pieceSizeX))) + this.frameWidth - 2;
                      int y = (mat.y + (i * (this.frameWidth + this.pieceSizeY))) + this.frameWidth - 2;
                      g.drawRect(x,y,this.pieceSizeX + this.frameWidth,this.pieceSizeY + this.frameWidth);
             }
       // end draw mat

        p=0; // draw pieces or blank
        for (int y=0;y<numRows;y++)
            for (int x=0;x<numColumns;x++,p++) {
                if(!puzzleIsSolved)
                	isPuzzleSolved();
                // Once solved, showBlank is false and the blank piece's own image is drawn instead
                // of the fill.
                if (slot[p]==blankNumber&&showBlank) {  // draw blank
                            g.setColor(insetColor);
                            g.fillRect(mat.x+(pieceSizeX+frameWidth)*x+frameWidth,mat.y+(pieceSizeY+frameWidth)*y+frameWidth,pieceSizeX,pieceSizeY);
                }else piece[slot[p]].paintIcon(this,g,mat.x+(pieceSizeX+frameWidth)*x+frameWidth,mat.y+(pieceSizeY+frameWidth)*y+frameWidth);
            }  // end draw blank or pieces
        initialPaint=false;
    }

	/**
	 * Resets slot to the solved order without repainting, and the next paint reports the success.
	 */
	public boolean showSolution() {
        solvePuzzle();        
        return true;
	}
    public void actionPerformed(ActionEvent e) {
	
        if (e.getSource().equals(VelviToToolBar.helpButton)) {
      	    showTopicalHelp();
        }else if(e.getSource().equals(VelviToToolBar.solutionButton)){
        	showSolution();
        }else if(e.getSource().equals(VelviToToolBar.okButton)){
        	checkAnswer();
        }
    }
    /**
     * Does nothing before the puzzle is solved; afterwards iHint advances on each call and the
     * first call signals result 0.
     */
    public boolean showTopicalHelp() {	
   	    System.out.println("Puzzle: showTopicalHelp() A");
	    if (!puzzleIsSolved) return false;
        iHint++;
        if (iHint==1)
		   OUtilities.signalResult(0, 0);		
        // Hint holds only Hint[0], so iHint never falls below its length and the else branch fills
        // the name field with the answer.
        if(iHint<Hint.length && Hint[iHint]!=null){
                	hintText+=iHint+"  "+Hint[iHint]+"<br>";
                	OUtilities.showResultDialog(hintText,0,30,330,280,Color.cyan);
 
   	  	}else {
   	  		velvito.VelviToStatusBar.helpinfoLabel.setEnabled(false);
   	  		NAME.setText(Hint[0]);
   	  		NAME.repaint();
   	  	}
	    return true;
   } 
    /**
     * Begins a round: rescrambles, resets the move count, counts a trial and drops the name field
     * from the previous round.
     */
    public void setValues(){
        showBlank=true;       
        scramblePieces();
        numMoves=0;
        trials++;
        repaint();
        hintText="";
        // On the first round NAME is still null, and the resulting exception is swallowed.
        try{
        	NAME.setVisible(false);
        	NAME=null;
        }catch(Exception e){};
    }
    
    /**
     * The answer must match the name parameter exactly after trimming, so case differences count
     * as wrong.
     */
    public boolean checkAnswer() {
	    if (NAME.getText().trim().equals(name[0])) {
		    OUtilities.showResultDialog(1);
			OUtilities.signalResult(1, 1);
			velvito.VelviToStatusBar.messageLabelConfigure(2, true);
	    }else {
	       wrongAnswers+=1;
	       // The dialog receives the negated running count of wrong answers, so the second miss
	       // passes -2.
	       OUtilities.showResultDialog(-wrongAnswers);
	       OUtilities.signalResult(2, 2);
	       velvito.VelviToStatusBar.messageLabel.setEnabled(true);   
        }
	    return true;
    }

    
    
    /**
     * Detaches this component from all three toolbar buttons so they no longer reach it after it
     * leaves the screen.
     */
    public void cleanUp() {
	    isDisplayed=false;
		velvito.VelviToToolBar.solutionButton.removeActionListener(this);
        velvito.VelviToToolBar.helpButton.removeActionListener(this);
        velvito.VelviToToolBar.okButton.removeActionListener(this);
    }

}  // end Puzzle class

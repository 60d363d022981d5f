/*
 * Runs a grid puzzle in which Duke pushes bags onto target cells, with the layout read from the
 * FloorRow parameters in init. OrigFloor holds the loaded cell codes inside a border of 9s.
 * BuildFloor copies it into floor, and each move then adds 4 to a cell a bag enters and subtracts
 * 4 from the cell it leaves; Duke's position is kept separately in xDuke and yDuke. Arrow keys go
 * through CheckKeyAndMove and mouse clicks through mousePressed, and both log each step as a digit
 * in Protokoll. The toolbar solution button replays the Ariadne parameter one token per click, and
 * paint rescales the cells, draws the grid and congratulates once no uncovered target cell is
 * left.
 */
package velvito.games;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.AnimatedLabel;
import velvito.utilities.HTMLDialog;
import velvito.utilities.OUtilities;
import velvito.xml.XMLComponent;

public class Treasure extends XMLComponent implements KeyListener, ActionListener, MouseListener {
    MediaTracker tracker;
  /**
   * Fill colour for border cells with code 9.
   */
  public static final Color metalGray = new Color(204,204,204);
    static AudioClip moveClip, rumpsClip, wonClip;
    String param = null;
    boolean AskAriadne=false;
    /**
     * Index of the next character of AriadneString to replay.
     */
    int AriadnePos;
    /**
     * Cell size in pixels; paint recomputes it from the component height.
     */
    int pieceSizeX = 23,
        pieceSizeY = 23;
    /**
     * Drawing area; its origin stays at 0,0 and paint sets its size from the cell size and the
     * grid dimensions.
     */
    Rectangle mat = new Rectangle(0,0,0,0);
    boolean initialPaint = true, allBagsIn=true;
    ImageIcon bag, duke;
    /**
     * Each BuildFloor adds one trial, so the first build shows 0 trials.
     */
    int numMoves = 0, numTrials=-1;
    /**
     * Cell codes: 0 free, 1 goal, 2 restart, 3 Duke's start (only in OrigFloor), 4 bag, 5 bag on
     * goal, 7 dark cell, 8 Ariadne marker, 9 border. A bag adds 4 to its cell's code.
     */
    int floor[][], OrigFloor[][], cellContent=0, 
      floorRows=0, floorCol=0, 
      xDuke=0, yDuke=0, mult=1;
    boolean haveAllImages = false;
    /**
     * One digit per single step: 1 left, 2 up, 3 right, 4 down.
     */
    String Protokoll="";
    String AriadneString=null;


    int language=0;

  boolean cheatStarted=false;
  /**
   * setValues lowers this by one each time a game ends after more than 20 moves; at 0 the solution
   * button may be enabled.
   */
  private int cheatLevel = 3;
  boolean cheatAllowed = false;

    boolean didCongratulate = false;
    JFrame greeting;

    /**
     * Indexed as messages[message][language], with language taken from DIC.l.
     */
    String[][] messages = {
      {"Instruction", "Anleitung", ""},
      {"Each click on the Solution-Button in the tool bar will show you one or more steps of Duke, doing a possible solution.", 
          "Bei jedem Klick auf die L\u00f6sungs-Schaltfl\u00e4che aus der Werkzeugleiste bewegt sich Duke ein oder mehrere Schritte und zeigt Ihnen dabei eine m\u00f6gliche L\u00f6sung. Hierf\u00fcr wird das Spiel neu gestartet.", ""},
      {"That is the end of the Help. The rest of the moves are up to you!", "Das ist das Ende der Hilfe.<p>Die restlichen Z\u00fcge m\u00fcssen Sie selber durchf\u00fchren.", ""},
      {"<b>Congratulation</b><br>The treasure is full", "<b>Gratulation</b><br>Der Tresor ist gef\u00fclt", "RU"}
    };

    JTextField trialTf, moveTf;


  @Override
  public void init(Node root){
    Element ele = (Element)root;
    paramList = ele.getElementsByTagName("param");
    language = DIC.l;

    setBackground(Color.white);
      if(!(root instanceof Element)) {
            return;
      }
      addMouseListener(this);
      addKeyListener(this);
      floor = new int[30][30];
      OrigFloor = new int[30][30];
      // Loaded rows and columns start at index 1, so row 0, column 0 and everything past the
      // layout keep the value 9.
      for( int row = 0; row < 30; row ++){ for( int col = 0; col < 30; col ++){ OrigFloor[row] [col] = 9;}} //set outer border walls
      int p=0;
      try{
  // The loop ends when p reaches 30 or when one of the two catches below ends it; p then counts
  // the rows read.
  while(p<30){  //read floor plan rows
      param= getParameter("FloorRow"+p).trim();
      floorCol=Math.max(floorCol, param.length());
      for(int q=0;q<param.length();q++){
        // Each character is one cell code, stored at offset +1 for the border; a non-digit
        // character becomes a 9 border cell.
        try{OrigFloor[p+1][q+1]=Integer.parseInt(param.substring(q,q+1));}
        catch(NumberFormatException ex){
          OrigFloor[p+1][q+1]=9;
          System.out.println(ex+" in floor row= "+p+" column= "+q+" value given= "+param.substring(q,q+1));
        }
      }
      p++;}
      }
      catch(ArrayIndexOutOfBoundsException ed){}
      catch(NullPointerException ed){}
      // One more than the rows read, so paint also draws the border row just below the layout.
      floorRows = p + 1;
    controlJPanel = new JPanel();
    JPanel northPanel = new JPanel(new GridLayout(2,2));
    northPanel.add(new JLabel("<html><font color =red>trials"));
    northPanel.add(new JLabel("<html><font color =blue>moves"));
    northPanel.add(trialTf = new JTextField(""+numTrials));
    northPanel.add(moveTf = new JTextField(""+numMoves));
    controlJPanel.add("North", northPanel);
    trialTf.setForeground(Color.red);
    moveTf.setForeground(Color.blue);

      System.out.println("Treasure Init(): D");

    try{
    // The parameter may stay null; showSolution and Ctrl+A both allow for that.
    AriadneString=getParameter("Ariadne");
        }
              catch(ArrayIndexOutOfBoundsException ed){}
              catch(NullPointerException ed){}
      BuildFloor();
      try {
        bag = new ImageIcon(new URL(Location.getOCntDirectory(), "S1.gif"), "bag");
        duke = new ImageIcon(new URL(Location.getOCntDirectory(), "S2.gif"), "duke");
        // A zero icon height is taken as a failed image load.
        if (bag.getIconHeight() == 0 || duke.getIconHeight() == 0) {
          System.err.println("couldn't load gifs");
        }
      } catch (MalformedURLException e) {
        System.err.println("Bild nicht geladen");
      }
      BuildFloor();
  }

  @Override
  public void begin() {
  // Focus is needed for arrow keys to reach keyPressed.
  requestFocus();
  VelviToToolBar.solutionButton.setEnabled(true);
  // The toolbar button is shared, so actionPerformed checks the event source before acting.
  VelviToToolBar.solutionButton.addActionListener(this);
  System.out.println("Treasure solutionButton.addActionListener(this)");
  VelviToToolBar.okButton.setEnabled(false);
  VelviToToolBar.repaintButton.setEnabled(true);
  isDisplayed = true;
  VelviToStatusBar.messageLabelConfigure(5, "Restart", "L", true);
  }

  /**
   * Run-length encodes Protokoll into count-plus-letter tokens. For example, "3334" plus the
   * sentinel becomes "33341", which emits "3r" and then "1d".
   */
  private void WriteLog(){
    int here,next,Faktor=1;
    String Proto="", FaktorString="";
    // A sentinel digit, so the last real run meets a differing neighbour and is emitted; the
    // sentinel itself is never emitted.
    Protokoll+="1";//to process the last position
    for (int q=0;q<Protokoll.length()-1;q++){
      here=Integer.parseInt(Protokoll.substring(q,q+1));
      next=Integer.parseInt(Protokoll.substring(q+1,q+2));
      // Runs are capped at 35, the largest single base-36 digit ("Z"); a longer run is split into
      // several tokens.
      if(here==next&&Faktor!=35)Faktor++;
      else{
FaktorString=""+Integer.toString(Faktor,36).toUpperCase();
switch (here){
case 1:  Proto+=FaktorString+'l';break;
case 2:  Proto+=FaktorString+'u';break;
case 3:  Proto+=FaktorString+'r';break;
case 4:  Proto+=FaktorString+'d';break;
}
Faktor=1;}
    }
    System.out.println("Ariadne value=\n"+Proto);
    Protokoll="";
  }
  /**
   * Restores the original layout, resets the move counter and log, and starts a new trial.
   */
  private void BuildFloor(){
    didCongratulate = false;
    for(int rr=0;rr<30;rr++)
      for(int cc=0;cc<30;cc++){
  floor[rr][cc]=OrigFloor[rr][cc];
  // The start code 3 is replaced by free floor once Duke's position is taken from it; if several
  // 3s exist, the last one in row-major order wins.
  if(floor[rr][cc]==3){xDuke=cc;yDuke=rr;floor[rr][cc]=0;}
      }
    numTrials++;
    trialTf.setText(""+numTrials);
    numMoves = 0;
    moveTf.setText("0");
    Protokoll="";
    repaint();
  }
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }


  public void mouseClicked(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}

    /**
     * Maps the click to floor indices. The +1 skips the border, so the top-left drawn cell is
     * floor[1][1].
     */
    public void mousePressed(MouseEvent e) {
  int evt_x = e.getX(),
      evt_y = e.getY(),
      column = 1+evt_x / pieceSizeX,
      row, 
      cellContent;
  // The remainder is negative only for negative coordinates.
  if (evt_x % pieceSizeX < 0)column=0;
  // Out-of-range clicks map to index 0, a border cell with code 9 that no case handles, so nothing
  // happens.
  if(column>=floorCol)column=0;
  row=1+evt_y / pieceSizeY;
  if (evt_y % pieceSizeY < 0)row=0;
  if(row>=floorRows)row=0;
  cellContent = floor[row][column];
  // The sign is -1 when the difference is 0; it only matters along the axis where Duke moves.
  int dy = row - yDuke,
      dx = column - xDuke,
      absdy = Math.abs(dy),
      absdx = Math.abs(dx),
      signdx = dx > 0 ? 1 : -1,
      signdy = dy > 0 ? 1 : -1,
      nrGold=0;
  switch (cellContent) {
    case 1: //gold
    case 0: //room
      if (column == xDuke) { // in cloumn, vert move
        // Scans the cells strictly between Duke and the clicked cell.
        if (absdy > 1) { for(int i=1;i<absdy;i++){
    // Codes above 5 (7, 8, 9) block the move entirely.
    if(floor[yDuke+signdy*i][column]>5){return;} //if wall between
    // A code of 2 to 5 here makes the bag jump past the clicked cell. For example, Duke at row 2,
    // a bag at row 4 and a click on row 6 moves the bag to row 7 if that cell is 0 or 1.
    if(floor[yDuke+signdy*i][column]>1){     //if bag in between
      nrGold++;
      int bagPos=i;
      if(nrGold==2) return;
      if(floor[row+signdy][column]>1) return;//if goal NT
      floor[yDuke+signdy*bagPos][column]-=4;
      floor[row+signdy][column]+=4;
      moveDukeAndBagJump(column,row, dx, dy);
      return;}}}
        // Reached for an adjacent cell, a clear path, or Duke's own cell; the last gives zero
        // moves.
        moveDuke(column, row,dx,dy); //Duke moves , tell Protokol
        return;
      } else if (row == yDuke) { // in row
        if (absdx > 1) { for(int i=1;i<absdx;i++){
    if(floor[row][xDuke+signdx*i]>5){return;}
    if(floor[row][xDuke+signdx*i]>1){     //if bag in between
      nrGold++;
      int bagPos=i;
      if(nrGold==2) return;
      if (floor[row][column + signdx] >1)return;//if goal NT
      floor[row][xDuke+signdx*bagPos]-=4;
      floor[row][column+signdx]+=4;
      moveDukeAndBagJump(column,row, dx, dy);
      return;
    }}}
        moveDuke(column, row,dx,dy); //Duke moves
        return;
      }
    // Clicks on free or goal cells outside Duke's row and column fall through here too. Every test
    // below needs a shared row or column, so those clicks reach break and do nothing.
    case 5: //gold on goal
    case 4: //gold
      // The clicked bag must be orthogonally adjacent to Duke, and the cell beyond it must be free
      // or a goal.
      if (    (column==xDuke && row==yDuke-1 && (floor[row-1][column]==0||floor[row-1][column]==1))
      ||(column==xDuke && row==yDuke+1 && (floor[row+1][column]==0||floor[row+1][column]==1))
      ||(row==yDuke && column==xDuke-1 && (floor[row][column-1]==0||floor[row][column-1]==1))
      ||(row==yDuke && column==xDuke+1 && (floor[row][column+1]==0||floor[row][column+1]==1))
         ){
  moveDukeAndBag(column, row, dx, dy); //Duke moves gold, tell Protokol
  return;
      }
      break;
    case 2: //start
              BuildFloor();
      return;
    case 8: //Ariadne solution marker
      showSolution();
      return;

  }
    }

  /**
   * Logs only one axis; a nonzero dx takes precedence. For example, dx = -3 appends "111".
   */
  private void doProtokol(int dx, int dy){
    char c='1';
    if (dx!=0){
      if (dx>0) c='3'; // right //logging
      else c='1'; // left
      for (int i=0;i<java.lang.Math.abs(dx);i++)Protokoll+=c;
      return;
    }
    if (dy>0) c='4';// down
    else c='2';// up
    for (int i=0;i<java.lang.Math.abs(dy);i++)Protokoll+=c;
  }

  /**
   * Used by key moves, where each step counts as exactly one move.
   */
  private void sendMoveMessage() {
      numMoves++;
      moveTf.setText(""+numMoves);
      VelviTo.play(0);
  }

    /**
     * Counts the longer axis as the number of moves. The repaint covers the old and new cells: for
     * a move from column 3 to column 5, it covers 3 cells starting at drawn column 2, which is
     * floor column 3.
     */
    private void moveDuke(int column, int row,int dx,int dy){
      numMoves += Math.max(Math.abs(dx), Math.abs(dy));
      moveTf.setText(""+numMoves);
      VelviTo.play(0);
      xDuke=column;yDuke=row;
      repaint(mat.x + pieceSizeX * (xDuke-1-Math.max(0,dx)), mat.y + pieceSizeY * (yDuke-1-Math.max(0,dy)),
              pieceSizeX * (1+Math.abs(dx)), pieceSizeY * (1+Math.abs(dy)));
      doProtokol(dx,dy);
    }

    /**
     * dx and dy are ±1 here. The bag moves from the clicked cell to the cell beyond it, and Duke
     * takes the bag's old cell.
     */
    private void moveDukeAndBag(int column,int row, int dx, int dy){
      numMoves += Math.max(Math.abs(dx), Math.abs(dy));
      moveTf.setText(""+numMoves);
      VelviTo.play(0);
      floor[row][column] -= 4;
      floor[row+dy][column+dx] += 4;
      yDuke = row;
      xDuke = column;
      // The rectangle is centred on Duke and reaches |dx| or |dy| cells each way, covering both
      // Duke's old cell and the bag's new cell.
      repaint(mat.x + pieceSizeX * (xDuke-1-Math.abs(dx)), mat.y + pieceSizeY * (yDuke-1-Math.abs(dy)),
              pieceSizeX * (1+2*Math.abs(dx)), pieceSizeY * (1+2*Math.abs(dy)));
      doProtokol(dx,dy);
    }

  /**
   * The caller has already moved the bag in floor, so this method only moves Duke, counts the
   * moves, repaints and logs.
   */
  private void moveDukeAndBagJump(int column,int row, int dx, int dy){
    numMoves += Math.max(Math.abs(dx), Math.abs(dy));
    moveTf.setText(""+numMoves);
    VelviTo.play(0);
    yDuke = row;
    xDuke = column;
    repaint(mat.x + pieceSizeX * (xDuke-1-Math.abs(dx)), mat.y + pieceSizeY * (yDuke-1-Math.abs(dy)),
      pieceSizeX * (1+2*Math.abs(dx)), pieceSizeY * (1+2*Math.abs(dy)));
    repaint(mat.x + pieceSizeX * (xDuke-1-Math.abs(dx)), mat.y + pieceSizeY * (yDuke-1-Math.abs(dy)),
      pieceSizeX * (1+2*Math.abs(dx)), pieceSizeY * (1+2*Math.abs(dy)));
    doProtokol(dx,dy);

  }

  @Override
  public boolean showSolution() {
System.out.println("Treasure showSolution A");
        if (!isDisplayed){
          return true;}

System.out.println("Treasure showSolution B");
    if(cheatStarted==false) //first time
      {System.out.println("Treasure showSolution C");
    BuildFloor();
    AriadnePos=0;mult=1;
    HTMLDialog instructionDialog = new HTMLDialog(velvitoFrame,
  messages[0][language],
  messages[1][language],
  DIC.BT[0][language], 50, 50, 400, 300, Location.getOCntDirectory());
    instructionDialog.setVisible(true);
    cheatStarted=true;
    }
    else {
char kk;
try{
    // A null string is treated as empty, so charAt throws at once and the final dialog is shown.
    kk=(AriadneString==null?"":AriadneString).charAt(AriadnePos++);
      // A digit from 2 to 9 sets a repeat count; for example, "3r" gives kk-48 = 3 right steps.
      // Only single digits act as counts.
      if(kk>'1'&&kk<':'){mult=kk-48;kk=AriadneString.charAt(AriadnePos++);}
    switch (kk){
      case 'd':for(int ij=0;ij<mult;ij++)CheckKeyAndMove(KeyEvent.VK_DOWN);
  mult=1;break;
      case 'l':for(int ij=0;ij<mult;ij++)CheckKeyAndMove(KeyEvent.VK_LEFT);
  mult=1;break;
      case 'r':for(int ij=0;ij<mult;ij++)CheckKeyAndMove(KeyEvent.VK_RIGHT);
  mult=1;break;
      case 'u':for(int ij=0;ij<mult;ij++)CheckKeyAndMove(KeyEvent.VK_UP);
  mult=1;break;
}
}
catch(StringIndexOutOfBoundsException ex){
  HTMLDialog instructionDialog = new HTMLDialog(velvitoFrame,
  messages[0][language],
  messages[2][language],
  DIC.BT[0][language], 50, 50, 400, 300, Location.getOCntDirectory());
    instructionDialog.setVisible(true);
    cheatStarted=false;
}
    }
    return true;
  }

  @Override
  public void paint(Graphics g) {
    requestFocus();
    width = getBounds().width;
    height = getBounds().height;
    pieceSizeX = (int)(23.0*height/354.0);
    pieceSizeY = pieceSizeX;
    mat.setSize(pieceSizeX *floorCol, pieceSizeY * floorRows);
    g.setColor(Color.white);
    g.fillRect(mat.x, mat.y, mat.width - 1, mat.height - 1);
    // Cleared by any visible uncovered goal. Duke standing on a goal leaves code 1 there, so that
    // goal still counts as uncovered.
    allBagsIn=true;
    for (int row = 0; row < floorRows; row++) {
      for (int column = 0; column < floorCol; column++) {
  int pieceX = mat.x + column * pieceSizeX,
      pieceY = mat.y + row * pieceSizeY;

  // floor is offset by one for the border.
  cellContent=floor[row+1][column+1];
  switch (cellContent) {
    case 0://free
      g.setColor(Color.white);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      g.setColor(Color.red);
      g.drawRect(pieceX, pieceY, pieceSizeX - 2, pieceSizeY - 2);
      break;
    case 1://goal
      allBagsIn=false;
      g.setColor(Color.yellow);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      g.setColor(Color.black);
      g.drawString("T", pieceX + pieceSizeX / 2 - 3, pieceY + pieceSizeY / 2 + 6);
      g.setColor(Color.red);
      g.drawRect(pieceX, pieceY, pieceSizeX - 2, pieceSizeY - 2);
      break;
    case 2://restart
      g.setColor(Color.red);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      g.setColor(Color.black);
      g.drawString("re-", pieceX + pieceSizeX / 2 - 3, pieceY + pieceSizeY - 15);
      g.drawString("start", pieceX + 2, pieceY + pieceSizeY - 2);
      break;
    case 4://not on goal
      g.setColor(Color.white);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      bag.paintIcon(this, g,
        mat.x + pieceSizeX * column,
        mat.y + pieceSizeY * row);
      break;
    case 5:
      g.setColor(Color.yellow);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      bag.paintIcon(this, g,
        mat.x + pieceSizeX * column,
        mat.y + pieceSizeY * row);
      break;
    case 7://dark gray
      g.setColor(Color.darkGray);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      break;
    case 8://Ariadne solution marker
      g.setColor(Color.blue);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      break;
    case 9:
      g.setColor(metalGray);
      g.fillRect(pieceX, pieceY, pieceSizeX, pieceSizeY);
      break;

  }
      }
    }
    // Duke's floor indices include the border, hence the -1.
    duke.paintIcon(this, g, mat.x + pieceSizeX * (xDuke-1), mat.y + pieceSizeY * (yDuke-1));
    if(allBagsIn)sayCongratulation();
  }

  /**
   * Runs at most once per build, because BuildFloor resets didCongratulate.
   */
  private void sayCongratulation() {
    if(didCongratulate) return;
    didCongratulate = true;
    VelviToStatusBar.messageLabelConfigure(2, true);
    OUtilities.signalResult(1,1);

    greeting = new JFrame("VelviTo");
    AnimatedLabel label;
    greeting.getContentPane().add(
				  label = new AnimatedLabel("<html><font color=#ff0000>"+messages[3][language]));
    greeting.getContentPane().setBackground(Color.white);
    greeting.setBounds(100,100,200,120);
    greeting.setVisible(true);
    label.setIcon("images/javaman.gif");
    VelviTo.play(4);
  }

	/**
	 * Called between games. Only when cheatLevel has dropped to exactly 0, an Ariadne string
	 * exists and the frame allows it, does this enable the solution button.
	 */
	public void setValues(){
    if(numMoves>20)cheatLevel--;
    if(AriadneString!=null&&cheatLevel==0&&VelviToFrame.cheatAllowed){VelviToToolBar.solutionButton.setEnabled(true);cheatAllowed=true;}
	    BuildFloor();
          VelviToStatusBar.messageLabelConfigure(5, "Restart", "L", true);
    cheatStarted=false;
	  }

  @Override
  public void actionPerformed(ActionEvent event) {
System.out.println("Treasure actionPerformed A");
    if(event.getSource()==VelviToToolBar.solutionButton) showSolution();
  }

  /**
   * Ctrl combinations act as commands; any other key is treated as a possible move.
   */
  public void keyPressed(KeyEvent e) {
    int k = e.getKeyCode();
    if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0 ){
      switch(k){
  case KeyEvent.VK_A: //toggle Ariadne solution mode
    if(AriadneString!=null){
    System.out.println("AriadneString "+AriadneString);
          BuildFloor();
    AskAriadne=(!AskAriadne);
    // Puts the marker at the top-left inner cell; clicking it calls showSolution through
    // mousePressed.
    if(AskAriadne){BuildFloor();AriadnePos=0;floor[1][1]=8;}
    else floor[1][1]=OrigFloor[1][1];
                repaint();
    }
    break;
  case KeyEvent.VK_P: //print move log as Ariadne string
      System.out.println("*keyPressed= "+k);
    WriteLog();
    break;

  case KeyEvent.VK_R: //restart
      System.out.println("*keyPressed= "+k);
    BuildFloor();
    break;
      }
        }
    else
    CheckKeyAndMove(k);
}
/**
 * Moves Duke one cell, or pushes a bag one cell if the cell beyond it is free or a goal; keys
 * other than the arrow keys do nothing.
 */
private boolean CheckKeyAndMove(int k){
  int dx=0,dy=0,AimContent=0, AimNextContent=0;

  if (k == KeyEvent.VK_LEFT || k == KeyEvent.VK_RIGHT || k
    == KeyEvent.VK_DOWN || k == KeyEvent.VK_UP) {
    if (k == KeyEvent.VK_UP)   dy = -1;
    if (k == KeyEvent.VK_DOWN)  dy = 1;
    if (k == KeyEvent.VK_LEFT)   dx = -1;
    if (k == KeyEvent.VK_RIGHT)  dx = 1;
    AimContent=floor[yDuke + dy][xDuke + dx];
    // The cell beyond the target, which must be free or a goal for a push.
    AimNextContent=floor[yDuke + 2 * dy][xDuke + 2 * dx];
    if (AimContent == 0 || AimContent == 1) { //free cell or goal
      sendMoveMessage();
      yDuke += dy;
      xDuke += dx;
      repaint(mat.x + pieceSizeX * (xDuke-1-Math.max(0,dx)), mat.y + pieceSizeY * (yDuke-1-Math.max(0,dy)),
              pieceSizeX * (1+Math.abs(dx)), pieceSizeY * (1+Math.abs(dy)));
      // VK_LEFT 37, VK_UP 38, VK_RIGHT 39 and VK_DOWN 40 minus 36 give 1 to 4, the same codes
      // doProtokol writes.
      Protokoll+=(k-36);
    }else if((AimContent==5 || AimContent==4)&& (AimNextContent == 0 || AimNextContent == 1)) { //push bag onto free cell or goal
      sendMoveMessage();
      // Subtracting 4 leaves a free cell or a goal, and adding 4 to the next cell gives it the
      // bag.
      floor[yDuke + dy][xDuke + dx] = AimContent-4;
      floor[yDuke + 2 *dy][xDuke + 2 *dx] =AimNextContent+4;
      yDuke += dy;
      xDuke += dx;
      repaint(mat.x + pieceSizeX * (xDuke-1-Math.abs(dx)), mat.y + pieceSizeY * (yDuke-1-Math.abs(dy)),
              pieceSizeX * (1+2*Math.abs(dx)), pieceSizeY * (1+2*Math.abs(dy)));
      Protokoll+=(k-36);
    }
  }
  // The result is true whether or not a move happened.
  return true;
}

public void keyReleased(KeyEvent e) {}
public void keyTyped(KeyEvent e) {}

@Override
public void cleanUp() {
    super.cleanUp();
    // Closes the congratulation window if one was opened.
    if (greeting != null) {
      greeting.setVisible(false);
      greeting = null;
    }
  }

}

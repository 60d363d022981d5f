/*
 * Shows an asymmetric tent map with its peak at a, in up to three panels: a cobweb of the orbit
 * from x_0 on the map, the map with its second, third and fourth iterates, and the orbit as a time
 * series. init() reads a, x_0, nrIter and dx from XML and builds a value table and checkboxes, and
 * begin() wires the toolbar buttons to actionPerformed and docks that panel. The checkboxes decide
 * which panels paint() lays out and draws. The ok button extends the orbit by one step, and mouse
 * presses are recorded and matched against PointsToClick.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

public class TentCanvas extends XMLComponent 
  implements ActionListener  {

  VelviToGraphics G;
  int x, y;
  String message;
  TableOfValues tabelle;
  JCheckBox[] figureCheckbox=new JCheckBox[3];
  JCheckBox[] cycleCheckbox=new JCheckBox[5];

  /**
   * Last pressed screen point, reused as the input for ScreenToCart.
   */
  public int[] PX=new int[2];
  int FrWidth=10, FrHeight=10;
  /**
   * One screen rectangle per panel, filled in paint() in the order left, bottom, right, top.
   */
  int[][] XY=new int[3][4];
  /**
   * PointsToClick holds the targets; a matched entry is copied into the same index of
   * PointsToPlot, so both need equal length when targets exist.
   */
  double[][] PointsToPlot=null, PointsToClick=new double[0][];
  /**
   * Grows by doubling in handleEvent; NrOfClickedPoints is the index of the last used row, with -1
   * meaning none.
   */
  double[][] clickedPoints=new double [20][2];
  int NrOfClickedPoints=-1, NrToClick=-1;
  int symbol=3;
  VelviToFrame caller;
  private boolean acceptButtonClick=true;
  public boolean grid=false, completelySolved=false,solution=true;
  double a=3, x_0=0.3, dx=0;
  int nrIter;

  public void init(Node node) {

    System.out.println("  LogisticCanvas constructor start ");
    setBackground(Color.white);
     
    if ( !(node instanceof Element) ) return;
    Element element = (Element) node;
    paramList=element.getElementsByTagName("param");

    // Parse failures keep the defaults above; nrIter stays 0 unless it is given.
    try {
      a=Double.valueOf(getParameter("a")).doubleValue();
    } catch(Exception e) {}
    try {
      x_0=Double.valueOf(getParameter("x_0")).doubleValue();
    } catch(Exception e) {}
    try {
      nrIter=Integer.valueOf(getParameter("nrIter")).intValue();
    } catch(Exception e) {}
    try {
      dx=Double.valueOf(getParameter("dx")).doubleValue();
    } catch(Exception e) {}
    VelviToToolBar.repaintButton.setEnabled(true);

    // One value per row, in the order setValues() reads them back from tabelle.X.
    double[][] values={{a},{x_0},{nrIter},{dx}};
    String [] RowLabelStrings={"a","x_0","Nr","d_x"};

    controlJPanel=new JPanel(new BorderLayout());
    tabelle=new TableOfValues(values, null, RowLabelStrings, 6/*NrColumns*/);
    controlJPanel.add("North",tabelle);
		
    figureCheckbox[0]=new JCheckBox("f(x)", true);
    figureCheckbox[1]=new JCheckBox("fn(x)",true);
    figureCheckbox[2]=new JCheckBox("x(t)", true);
    // Six rows of two: f(x), fn(x), x(t), three blanks, then the five boxes f1(x) to f5(x).
    JPanel checkboxPanel = new JPanel(new GridLayout(6,2));
    checkboxPanel.add(figureCheckbox[0]);
    checkboxPanel.add(figureCheckbox[1]);
    checkboxPanel.add(figureCheckbox[2]);
    checkboxPanel.add(new JLabel(""));
    checkboxPanel.add(new JLabel(""));
    checkboxPanel.add(new JLabel(""));
		
    for( int i=0;i<cycleCheckbox.length;i++) {
      cycleCheckbox[i]=new JCheckBox("f"+(i+1)+"(x)", true);
      checkboxPanel.add(cycleCheckbox[i]);
    }
    controlJPanel.add("South",checkboxPanel);
    // Turns a press into an old-style MOUSE_DOWN Event so that handleEvent() receives it.
    addMouseListener(new java.awt.event.MouseAdapter() { public void mousePressed(java.awt.event.MouseEvent e) { handleEvent(new Event(e.getSource(), e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, 0)); } });

    repaint();
    System.out.println("TentCanvas constructor end ");		
  }

  public void begin() {

    super.begin();

    VelviToToolBar.repaintButton.setEnabled(true);
    // Registering here makes this object the listener for the repaint and ok buttons and for the
    // status-bar message label.
    VelviToToolBar.repaintButton.addActionListener(this);
    VelviToToolBar.parameterButton.setEnabled(true);
    VelviToToolBar.okButton.setEnabled(true);
    VelviToToolBar.okButton.addActionListener(this);
    VelviToStatusBar.messageLabelConfigure(0, true);
    VelviToStatusBar.messageLabel.addActionListener(this);
    // Docks the table and checkboxes into the parent under the West constraint.
    getParent().add("West", controlJPanel);

  }

  public void setValues() {
    a=Double.valueOf(tabelle.X[0][0].getText()).doubleValue();
    x_0=Double.valueOf(tabelle.X[1][0].getText()).doubleValue();
    // Parsed as a double and truncated, so 12.7 gives 12 steps.
    nrIter=(int)Double.valueOf(tabelle.X[2][0].getText()).doubleValue();
    dx=Double.valueOf(tabelle.X[3][0].getText()).doubleValue();
    repaint();
  }

  /*
   * Reaktion to ActionEvents  
   */

  public void actionPerformed (ActionEvent event) {

    // update and next problem
		
    if( event.getSource()==VelviToToolBar.okButton | event.getSource()==VelviToStatusBar.messageLabel ) {
      // Adds one step, which lengthens the cobweb and the time series and widens the x(t) window
      // by one on the next paint.
      nrIter++;
      repaint();
      VelviToStatusBar.messageLabel.setEnabled(true); // reset the start-Button
      return;
    }

    // Reloads all four values from the table and repaints.
    if( event.getSource()==VelviToToolBar.repaintButton ) setValues();

    // parameter
		
    if( event.getSource()==VelviToToolBar.parameterButton ) {
      return;
    }
	
  }

  /** 
   * the plotting procedure
   *  
   *  @param g the graphics context to draw on
   */

  public void paint(Graphics g) {

    // drawing
		
    width=this.getBounds().width;
    height=this.getBounds().height;

    // World windows: two unit squares for the map panels, and [0, nrIter] by [0, 1] for the time
    // series.
    double[][] xy={{0,0,1.0,1.0},{0,0,1.0,1.0},{0,0,nrIter,1.0}};
    double x_min=xy[0][0];

    // definition of the screen coordinates for three different drawing areas

    int picRows=2; // = max(nr of figures per column) 
    // Two rows only when x(t) is shown together with at least one map panel.
    if(!figureCheckbox[2].isSelected()) picRows=1;
    if(!figureCheckbox[0].isSelected() && !figureCheckbox[1].isSelected()) picRows=1;

    int picCol=2; // = max(nr of figures per row) 
    // Two columns only when both map panels are shown.
    if(!figureCheckbox[0].isSelected() || !figureCheckbox[1].isSelected()) picCol=1;

    // With width 600, height 400 and all boxes checked, panel 0 is {10, 190, 290, 10}, panel 1 is
    // {310, 190, 610, 10} and panel 2 is {10, 390, 610, 210}; with one column, panel 1 starts at
    // FrWidth like panel 0.
    XY[0][0]=FrWidth;                       // picture f(x)/f_n(x)
    XY[0][1]=height/picRows-FrHeight;
    XY[0][2]=width/picCol-FrWidth;
    XY[0][3]=FrHeight;

    XY[1][0]=(picCol-1)*(width/2)+FrWidth;  // picture f_n(x)
    XY[1][1]=height/picRows-FrHeight;
    XY[1][2]=width+FrWidth;
    XY[1][3]=FrHeight;

    XY[2][0]=FrWidth;                       // picture x(t)
    XY[2][1]=height-FrHeight;
    XY[2][2]=width+FrWidth;
    XY[2][3]=height/picRows+FrHeight;

    G=new VelviToGraphics(g, xy, XY);
    // draw the axes

    Rectangle r=this.getBounds();
    g.setColor(Color.white);
    g.fillRect(0,0,r.width,r.height);

    // x_a is the current orbit value and x_e the next one.
    double x_e,x_a=x_0;

    // draw the f(x)

    if(figureCheckbox[0].isSelected()) {
      g.setColor(Color.red);
      G.DrawLine(x_0,0.0,x_0,x_0);
      g.setColor(Color.black);
      for(int i=0;i<nrIter;i++) {
	// The map rises from 0 to 1 on [0, a] and falls back to 0 on [a, 1]. With a=0.5 and x_0=0.3,
	// the orbit is 0.6, 0.8, 0.4.
	x_e=x_a<=a ? x_a/a:(1.0-x_a)/(1-a);
	// Cobweb step: a vertical line from the diagonal to the graph, then a horizontal line back to
	// the diagonal at x_e.
	G.DrawLine(x_a,x_a,x_a,x_e);
	G.DrawLine(x_a,x_e,x_e,x_e);
	x_a=x_e;
      }
      g.setColor(Color.blue);
      G.DrawLine(0.0,0.0,a,1.0);
      G.DrawLine(a,1.0,1.0,0.0);
      g.setColor(Color.blue);
      G.DrawLine(0.0,0.0,1.0,1.0);
      G.xAxis(0.0, 1.0, 0.0, "x_t", Color.black, 5, 5, 0.5, 0, 2, 0.1);
      G.yAxis(0.0, 0.0, 1.0, "x_t+1", Color.black, 5, 5, 0.5, 0, 2, 0.1);
    }

    // draw the f_n(x)

    if(figureCheckbox[1].isSelected()) {
      G.select(1);

      g.setColor(Color.black);
      G.DrawLine(0.0,0.0,1.0,1.0);
		
      g.setColor(Color.blue);
      G.DrawLine(0.0,0.0,a,1.0);
      G.DrawLine(a,1.0,1.0,0.0);
		
      g.setColor(Color.black);
      // Second iterate drawn as four straight pieces: zeros at 0, a and 1, and peaks of 1 where
      // f(x)=a, which is at a*a and 1-a+a*a.
      G.DrawLine(0.0,0.0,a*a,1.0);
      G.DrawLine(a*a,1.0,a,0.0);
      G.DrawLine(a,0.0,1-a+a*a,1.0);
      G.DrawLine(1-a+a*a,1.0,1.0,0.0);

      // This local dx shadows the field dx, which paint() does not read.
      double dx=0.01, v, v_a=0.0;

      g.setColor(Color.red);
      v_a=0.0;
      // Third iterate sampled every 0.01; v_a starts at 0 because every iterate maps 0 to 0.
      for(dx=0.01;dx<1.0; dx+=0.01) {
	v=dx;
	for(int k=1;k<=3;k++) {
	  v=v<=a ? v/a:(1.0-v)/(1-a);
	}
	G.DrawLine(dx-0.01,v_a,dx,v);
	v_a=v;
      }
			
      g.setColor(Color.green);
      v_a=0.0;
      // Same sampling, applied to the fourth iterate.
      for(dx=0.01;dx<1.0; dx+=0.01) {
	v=dx;
	for(int k=1;k<=4;k++) {
	  v=v<=a ? v/a:(1.0-v)/(1-a);
	}
	G.DrawLine(dx-0.01,v_a,dx,v);
	v_a=v;
      }

      G.xAxis(0.0, 1.0, 0.0, "x_t", Color.black, 5, 5, 0.5, 0, 2, 0.1);
      G.yAxis(0.0, 0.0, 1.0, "x_t+1", Color.black, 5, 5, 0.5, 0, 2, 0.1);
    }

    // draw the x(t)
		
    if(figureCheckbox[2].isSelected()) {
      G.select(2);
      g.setColor(Color.red);
      x_a=x_0;
      // Starts at 1, so nrIter-1 segments are drawn, each from time i-1 to time i.
      for(int i=1;i<nrIter;i++) {
	x_e=x_a<=a ? x_a/a:(1.0-x_a)/(1-a);
	G.DrawLine(i-1,x_a,i,x_e);
	x_a=x_e;
      }
      G.xAxis(0.0, nrIter, 0.0, "t", Color.black, 5, 5, 10.0, 0, 2, 5.0);
      G.yAxis(0.0, 0.0, 1.0, "x_t", Color.black, 5, 5, 0.5, 0, 2, 0.1);
    }
		
    // Only points whose x lies above x_min, the left edge of panel 0, get a symbol.
    if(PointsToPlot!=null) { // plot some points
      g.setColor(Color.magenta);
      for(int i=0;i<PointsToPlot.length;i++)
	if(PointsToPlot[i][0]>x_min)
	  G.DrawSymbol(symbol,PointsToPlot[i][0],PointsToPlot[i][1],10);
    }
    if(NrOfClickedPoints>=0) {
      g.setColor(Color.magenta);
      for(int i=0;i<=NrOfClickedPoints;i++)
	G.DrawSymbol(3,clickedPoints[i][0],clickedPoints[i][1],5);
    }
  }

  /**
   * read the mouse
   * i.e. if right, return the dragged
   * coordinates in clickedPoints[i][j]
   * 
   */


  public boolean handleEvent(Event ev) {
    // While clicks are not accepted, presses are consumed without being recorded.
    if(acceptButtonClick==false) return true;
    if(ev.id==Event.MOUSE_DOWN || ev.id==Event.ACTION_EVENT) {
      int ex=ev.x, ey=ev.y;
      PX[0]=ex;
      PX[1]=ey;
      // G is the instance created by the latest paint().
      double[] px=G.ScreenToCart(PX);
				
      NrOfClickedPoints++;
      // Example: the 21st press (index 20) on the initial 20 rows moves them into a 40-row array;
      // rows after the copied ones are fresh zeroed pairs.
      if(NrOfClickedPoints>=clickedPoints.length) {
	double[][] grown=new double[2*clickedPoints.length][2];
	System.arraycopy(clickedPoints,0,grown,0,clickedPoints.length);
	clickedPoints=grown;
      }
      clickedPoints[NrOfClickedPoints][0]=px[0];
      clickedPoints[NrOfClickedPoints][1]=px[1];
					
      // repaint the small field-rectangle around the actual point PX
      repaint(PX[0]-10,PX[1]-10,20,20);
				
      System.out.println("clickedPoints["+NrOfClickedPoints+"][0]="+px[0]+" clickedPoints["+NrOfClickedPoints+"][1]="+px[1]);
      boolean belongsTo=false;
			
      for(int i=0;i<PointsToClick.length;i++) {
	double  ref0=PointsToClick[i][0],ref1=PointsToClick[i][1];
	// A hit needs both coordinates within 0.1 of a target.
	if(Math.abs(px[0]-ref0)<0.1 && Math.abs(px[1]-ref1)<0.1) {
	  VelviTo.play(1);
	  belongsTo=true;
	  NrToClick--;
	  PointsToPlot[i][0]=ref0;
	  PointsToPlot[i][1]=ref1;
	  repaint(PX[0]-10,PX[1]-10,20,20);
	  // Moving x this far out of range stops the target from matching again, so it cannot count
	  // twice.
	  PointsToClick[i][0]=-1e301;// mark this point as found
	} // if
      }// for
			
      // solution stays true only while every press hits some target; completelySolved also needs
      // the press count to equal the number of targets.
      solution=solution && belongsTo;
      completelySolved=solution && (NrOfClickedPoints+1)==PointsToClick.length;
      return false;
    }// if
    return false;
  }
}

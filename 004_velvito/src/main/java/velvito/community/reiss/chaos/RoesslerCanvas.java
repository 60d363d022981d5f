/*
 * Integrates the Rössler system with a fixed-step Heun scheme and plots the trajectory's x against
 * the weighted sum yFac*y+zFac*z. init() reads the parameters from XML param elements and builds
 * the a/b/c edit panel. begin() runs nrHide warm-up steps to find the plot window xy, and paint()
 * then draws further steps as one connected polyline. Both begin() and paint() advance the shared
 * state x, so each repaint continues the trajectory from where the last one stopped rather than
 * restarting it.
 */
package velvito.community.reiss.chaos;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

/** 
 * Rössler chaos: dx/dt=-y-z , dy/dt=x+a*y , dz/dt= b+x*z-c*z 
 *                a=b=0.2, c=5,7
 */

public class RoesslerCanvas extends XMLComponent 
                            implements ActionListener   {


  /**
   * The cartesian coordinate system
   */
  VelviToGraphics   G;
  /**
   * Screen rectangle paired entry by entry with xy; it is rebuilt on every paint from the current
   * size.
   */
  int             XY[][];
  /**
   * World window {xmin, ymin, xmax, ymax}; it is set only in begin().
   */
  double          xy[][];
  double          a=0.2, b=0.2, c=5.7;
  /**
   * Current (x, y, z) state; each Heun step replaces it with a new array.
   */
  double[]        x={1.0,1,1};
  double          lastx=0.0, lastValue=0.0;
  int             nrHide=2000, nrIter=100000;
  double          yFac=0.5, zFac=0.5;
  JPanel          paramPanel;
  JTextField      A,B,C;


  /**
   * Initialize Object;
   *
   * @param node XML-node from XML-Element
   */

  public void init (Node node) {

    System.out.println("MandelbrotCanvas constructor A");

    setBackground(Color.white);
     
    if ( !(node instanceof Element) ) return;
    Element element = (Element) node;
    paramList=element.getElementsByTagName("param");
		
    System.out.println("MandelbrotCanvas constructor B");
		
    // Each parameter is parsed on its own, and any exception is swallowed, so a missing or
    // unparsable value keeps the default shown above.
    try {
      a=Double.valueOf(getParameter("a")).doubleValue();
    }
    catch(Exception e) {}
    try {
      b=Double.valueOf(getParameter("b")).doubleValue();
    }
    catch(Exception e) {}
    try {
      c=Double.valueOf(getParameter("c")).doubleValue();
    }
    catch(Exception e) {}
    try {
      yFac=Double.valueOf(getParameter("yFac")).doubleValue();
    }
    catch(Exception e) {}
    try {
      zFac=Double.valueOf(getParameter("zFac")).doubleValue();
    }
    catch(Exception e) {}

    try {
      nrHide=Integer.valueOf(getParameter("nrHide")).intValue();
    }
    catch(Exception e) {}
    try {
      nrIter=Integer.valueOf(getParameter("nrIter")).intValue();
    }
    catch(Exception e) {}

    // Two rows: labels on top and editable fields below, in the same a, b, c order that
    // setValues() reads them.
    paramPanel = new JPanel( new GridLayout(2,3) );
    paramPanel.add( new JLabel("a")  );
    paramPanel.add( new JLabel("b")  );
    paramPanel.add( new JLabel("c")  );
    paramPanel.add( A=new JTextField(a+"") );
    paramPanel.add( B=new JTextField(b+"") );
    paramPanel.add( C=new JTextField(c+"") );
  }

  /**
   * Begin Object
   */

  public void begin() {
    super.begin();
    VelviToToolBar.repaintButton.setEnabled(true);
    VelviToToolBar.parameterButton.setEnabled(true);
    VelviToToolBar.okButton.setEnabled(false);
    VelviToStatusBar.messageLabelConfigure(0,true);

    // Any sample below 1000 or above -1000 replaces these starting extremes, so the box shrinks to
    // the points actually visited.
    double xmin=1000.0, xmax=-1000.0, ymin=1000.0, ymax=-1000.0;// Min- und Max-Werte
    if(nrHide>0) {
      for(int i=0;i<nrHide;i++) {
	// The warm-up steps also advance x, so drawing in paint() starts after the transient.
	x=Heun(x);
	double  xn=x[0], yn=x[1], zn=x[2];
	if( xn>xmax ) xmax=xn;
	if( xn<xmin ) xmin=xn;
	if( yFac*yn+zFac*zn>ymax ) ymax=yFac*yn+zFac*zn;
	if( yFac*yn+zFac*zn<ymin ) ymin=yFac*yn+zFac*zn;
      }
      xy=new double[][]{{xmin,ymin,xmax,ymax}};
    }
    else {
      // Without warm-up a fixed window is used, and x and y are reset while z keeps its current
      // value.
      xy=new double [][]{{-10,-10,10,10}};	
      x[0]=0.5; x[1]=-0.5;
    }

    repaint();
  }

  /**
   * The Action Listener
   *
   */

  public void actionPerformed (ActionEvent event) {

    System.out.println("MandelbrotCanvas  actionPerformed() A");

    if( event.getSource()==VelviToToolBar.repaintButton) {
      System.out.println("MandelbrotCanvas  actionPerformed() B");
      return;
    }

    if( event.getSource()==VelviToToolBar.parameterButton) {
      setParameter(); // next:this.setValues()
      return;
    }
	
  }

  /**
   * Open the Dialog Box.
   */
	
  public void setParameter () {
				
    // The dialog is built once and then reused, so it keeps showing the same paramPanel fields.
    if(paramDialog!=null) {
      paramDialog.setVisible( true );
      return;
    }
    paramDialog = new VelviToDialog( velvitoFrame, this, "Parameter"
				   ,null, paramPanel, 
				   0,20, // x and y 
				   300, 250,"Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog"
				   ,"setValues"
				   );
    paramDialog.setVisible( true );
  } 

  /**
   * get the new values from the dialog box
   */

  public void setValues() {
    // Double.valueOf throws NumberFormatException on non-numeric text; fields parsed before the
    // bad one keep their new values and no repaint happens. xy is not recomputed here, so the
    // window from begin() remains.
    a=Double.valueOf(A.getText()).doubleValue();
    b=Double.valueOf(B.getText()).doubleValue();
    c=Double.valueOf(C.getText()).doubleValue();
    repaint();
  }

  /**
   * Heun Integrator
   */
	
  private double[] Heun (double[] x) {
			
    final double dt=0.04;
    final double dt2=dt/2.0;

    double xn=x[0], yn=x[1], zn=x[2];

    // Euler predictor, then trapezoid corrector: take the slopes at the start, make a full Euler
    // step, take the slopes there, then average both slopes over dt. Example from (1,1,1) with
    // a=b=0.2 and c=5.7: start slopes (-2, 1.2, -4.5), predictor (0.92, 1.048, 0.82), its slopes
    // (-1.868, 1.1296, -3.7196), result about (0.9226, 1.0466, 0.8356).
    double xfn=-yn-zn, yfn=xn+a*yn, zfn=b+xn*zn-c*zn;
    double xn0=xn, yn0=yn, zn0=zn;
    double xfn0=xfn, yfn0=yfn, zfn0=zfn;
	 
    xn=xn0+dt*xfn0; yn=yn0+dt*yfn0; zn=zn0+dt*zfn0;
    xfn=-yn-zn; yfn=xn+a*yn; zfn=b+xn*zn-c*zn;
    xn=xn0+dt2*(xfn+xfn0); yn=yn0+dt2*(yfn+yfn0); zn=zn0+dt2*(zfn+zfn0);
	 
    return new double[] {xn,yn,zn};
  }

  /**
   * The drawing routine
   *
   * @param g window for drawing
   */

  public void paint (Graphics g) {

    // drawing
		
    width=this.getBounds().width;
    height=this.getBounds().height;
	
    // Order matches xy: left, bottom, right, top, each inset by the FrWidth/FrHeight margin.
    XY=new int[][]{{FrWidth,height-FrHeight,width-FrWidth,FrHeight}};
    G=new VelviToGraphics(g, xy, XY);

    // draw the axes

    g.setColor(Color.white);
    g.fillRect(0,0,width,height);

    double tag_diff=1.0;

    // The axis arguments are constants and do not follow xy.
    G.xAxis(-1.5, 1.0, 5.0, "x", Color.black, 5, 5, tag_diff, 2, 2, tag_diff/10.0);
    tag_diff=10.0; // to draw the y-axis
    G.yAxis(0.0, -10.0, 20.0, "y", Color.black, 5, 5, tag_diff, 2, 2, tag_diff/10.0);
		
    /**
     *The Iteration
     */
    
    g.setColor(Color.black);
    lastx=x[0];
    lastValue=yFac*x[1]+zFac*x[2];
    // Runs nrIter-nrHide+1 steps, for example 98001 with the defaults; if nrHide exceeds nrIter,
    // nothing is drawn.
    for(int i=nrHide;i<=nrIter;i++) {
      x=Heun(x);
      // Java evaluates arguments left to right, so the first two arguments use the previous point
      // before the last two store the new one.
      G.DrawLine(lastx,lastValue,lastx=x[0],lastValue=yFac*x[1]+zFac*x[2]);
    }
  }
}

/*
 * Draws a price/quantity cobweb around the market equilibrium, two reaction lines with their
 * crossing, and iso-profit curves for the profit levels listed in the XML parameters. init reads
 * the parameters and builds a one-row TableOfValues and two check boxes. setValues copies the
 * table and check boxes back into the fields, and paint redraws everything from those fields. The
 * OK button, wired up in begin, raises nrIter by one; parameter-button events call setParameter,
 * which builds the dialog lazily.
 */
package velvito.community.reiss.gameTheory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

public class CournotComponent extends XMLComponent
                      implements ActionListener
{
VelviToGraphics G;
JCheckBox[] figureCheckbox= new JCheckBox[2];
int FrWidth= 10;
int FrHeight= 10;
int MCCanvasWidth;
int MCCanvasHeight;
int[][] XY;
VelviToFrame caller;
public boolean solution= true;
double a	= 0.8;
double b	= -1.2;
double A	= 0.2;
double B	= 1.0;
double k	= 1.0;
double p_0	= 0.9;
int nrIter	= 10;
TableOfValues table;
int l;
boolean plotMarket		= false;
boolean plotTimeseries	= false;
JPanel checkboxPanel;
private Vector profit1= new Vector();
private Vector profit2= new Vector();

public void init (Node node) {
  System.out.println ("  CobWebCanvas init(OvPage jwPage, Node node) ");
  setBackground(Color.white);
  l= DIC.l;
  if (!(node instanceof Element)) return;
  Element element= (Element)node; 
  paramList= element.getElementsByTagName ("param");
  // Parameters that are absent or not numeric keep their defaults because every failure is caught;
  // a, B and p_0 are not read here.
  try {A= Double.valueOf (getParameter ("A")).doubleValue();} catch (Exception e) {}
  try {b= Double.valueOf (getParameter ("b")).doubleValue();} catch (Exception e) {}
  try {k= Double.valueOf (getParameter ("k")).doubleValue();} catch (Exception e) {}
  try {nrIter= Integer.valueOf (getParameter ("nrIter")).intValue();} catch (Exception e) {}
  profit1= new Vector();
  profit2= new Vector();
  // Reads P10, P11, ... and then P20, P21, ... until getParameter returns null. A value that fails
  // to parse ends its list and keeps the earlier entries.
  try {
    int i= 0; String prof;
    while ((prof= getParameter ("P1"+i)) != null) {
        profit1.addElement (Double.valueOf (prof));
        i++;
    }
  } catch (Exception e) {}
  try {
    int i= 0; String prof;
    while ((prof= getParameter ("P2"+i)) != null) {
        profit2.addElement (Double.valueOf (prof));
        i++;
    }
  } catch (Exception e) {}
  figureCheckbox[0]= new JCheckBox("market", plotMarket);
  figureCheckbox[1]= new JCheckBox("time-series", plotTimeseries);
  checkboxPanel= new JPanel(new GridLayout(2,1));
  checkboxPanel.add (figureCheckbox[0]);
  checkboxPanel.add (figureCheckbox[1]);
  // setValues reads the cells back by this column order; k has no cell.
  double[][] X = {{a,A,b,B,p_0,nrIter}};
  String[] ColLabelStrings = {"a","A","b","B","p_0","Nr"};
  table = new TableOfValues(X,ColLabelStrings,null,3);
  repaint();
}

public void begin() {
  VelviToToolBar.repaintButton.setEnabled (false);
  VelviToToolBar.okButton.setEnabled (true);
  VelviToToolBar.okButton.addActionListener (this);
  VelviToToolBar.parameterButton.setEnabled (true);
  repaint(); // ...why is this necessary?
}

  /**
   * Solves x = (A-k-bx)/2 for the crossing of the reaction lines drawn in paint, which is
   * (A-k)/(2+b); A = 2, b = 1, k = 1 give 1/3.
   */
  public static double CournotEquilibrium(double A, double b, double k) {
    return (A-k)/(2*(1+b/2));  }

  public static double StackelbergEquilibrium(double A, double b, double k) {
    return 0;  }

  public void setValues () {
    // Nr is truncated, so 10.7 becomes 10. A non-numeric cell throws NumberFormatException, and
    // the fields assigned before it stay updated.
    nrIter= (int)Double.valueOf (table.X[0][5].getText()).doubleValue();
    a= Double.valueOf (table.X[0][0].getText()).doubleValue();
    A= Double.valueOf (table.X[0][1].getText()).doubleValue();
    b= Double.valueOf (table.X[0][2].getText()).doubleValue();
    B= Double.valueOf (table.X[0][3].getText()).doubleValue();
    p_0= Double.valueOf (table.X[0][4].getText()).doubleValue();
    plotMarket= figureCheckbox[0].isSelected();
    plotTimeseries= figureCheckbox[1].isSelected();
    repaint();
  }

  public void paint(Graphics g) {
    MCCanvasWidth= getBounds().width;
    MCCanvasHeight= getBounds().height;
    double[][] xy= {{0,0,1.5,1.3},{0,0,10,1}};          // lg: (min)x,y,(max)x,y,(max)t/num / lin: (min)p,x,(max)p,x,num/(max)iter
    // The second frame's time range widens to 20 for 10 to 19 iterations and to 50 from 20 on.
    if (nrIter>9) {if (nrIter<20) xy[1][2]= 20; else xy[1][2]= 50;}
    int[][] XY;
    // With the time-series box ticked, the first frame takes the upper two thirds of the canvas;
    // otherwise it takes the full height.
    if (figureCheckbox[1].isSelected()) XY= new int[][]{{FrWidth,2*MCCanvasHeight/3-FrHeight,MCCanvasWidth-FrWidth,FrHeight},
                {FrWidth,MCCanvasHeight-FrHeight,MCCanvasWidth-FrWidth,2*MCCanvasHeight/3+FrHeight}};
    else 
    			XY= new int[][]{{FrWidth,MCCanvasHeight-FrHeight,MCCanvasWidth-FrWidth,FrHeight},
                {FrWidth,MCCanvasHeight-FrHeight,MCCanvasWidth-FrWidth,2*MCCanvasHeight/3+FrHeight}};
    G= new VelviToGraphics(g,xy,XY);

    double p_a, p_e, x_a, x_e;
        p_a = p_0; 
        x_a= B+b*p_a;

        // This is where supply A+a*p meets demand B+b*p; the defaults give p_G = 0.8/2.0 = 0.4 and
        // x_G = 0.52.
        double p_G   = (B-A)/(a-b);
        double x_G   = b*p_G+B;
        Rectangle r= this.getBounds();
        g.setColor(Color.white);
        g.fillRect(0,0, r.width, r.height);
        g.setColor(Color.green);
        G.DrawString("P*",0,p_G,2,0);
        G.DrawLine(0,p_G,x_G,p_G);
        G.DrawLine(x_G,0,x_G,p_G);
        g.setColor(Color.gray);
        G.DrawLine( 0,p_a,x_a,p_a);
        for (int i=0; i<nrIter; i++) {
  			    // The new price makes demand equal the supply at the old price, B+b*p_e = A+a*p_a;
  			    // from p_0 = 0.9 the defaults give x_a = -0.08 and p_e ≈ 0.067.
  			    p_e = a*p_a/b + (A-B)/b;
            x_e= B+b*p_e;
            G.DrawLine( x_a,p_a,x_e,p_a);
            G.DrawLine( x_e,p_a,x_e,p_e);
            G.DrawString("P",0,p_a,2,0);
            G.DrawString(i+"",0,p_a,8,-3);
            G.DrawString("D",x_a,p_a,2,0);
            G.DrawString(i+"",x_a,p_a,8,-3);
            G.DrawString("S",x_e,p_a,2,0);
            G.DrawString((i+1)+"",x_e,p_a,8,-3);
            x_a = x_e;
            p_a = p_e;
        }

// equilibrium
      x_a= 0;
      x_e= 1;
      g.setColor(Color.red);
      // The red line is y = (A-k-b*x)/2 for x from 0 to 1; the blue line applies the same rule
      // with x and y swapped.
      G.DrawLine(x_a,(A-k-b*x_a)/2, x_e,(A-k-b*x_e)/2); //intercept-line
      double y_a= 0;
      double y_e= 1;
      g.setColor(Color.blue);
      G.DrawLine((A-k-b*y_a)/2,y_a, (A-k-b*y_e)/2,y_e); //intercept-line
      g.setColor(Color.lightGray);
      double equi= CournotEquilibrium(A, b, k);
      G.DrawLine(0,equi,equi,equi);
      G.DrawLine(equi,equi,equi,0);
      
//-------         profit function -----------------
      Color color= new Color(180,180,255);
      for (int i=0; i<profit1.size(); i++) {
          double profit= ((Double)profit1.elementAt(i)).doubleValue();
          // The coefficient arrays match the expression the profit2 loop below draws segment by
          // segment.
          G.plotRationalFunction(new double[]{profit,k-A,1},new double[]{0,-b},color);
      }
      color= new Color(255,180,180);
      for (int i=0; i<profit2.size(); i++) {
          double profit= ((Double)profit2.elementAt(i)).doubleValue();
          g.setColor(color);
          // dy is one pixel of height in world units. y starts at dy so -b*y is never zero, and
          // each point satisfies y*(A-k-b*x-y) = profit.
          double dy= xy[0][3]/MCCanvasHeight;
          for (double y= dy; y<xy[0][3]; y+= dy)
              G.DrawLine((profit+(k-A)*y+y*y)/(-b*y),y, (profit+(k-A)*(y+dy)+(y+dy)*(y+dy))/(-b*(y+dy)),y+dy);
      }

//-------         die Skalen -----------------
      G.xAxis(0,xy[0][2],0,"x_t",Color.black,1,5,0.5,0,2,0.1);
      G.yAxis(0,0,xy[0][3],"p_t",Color.black,5,5,0.5,0,2,0.1);
  }

  public void setParameter () {
    // The dialog is reused after the first call, so later calls show the same table and check
    // boxes.
    if (paramDialog!=null) {paramDialog.setVisible (true); return;}
    JTabbedPane tabbedPane= new JTabbedPane();
    JPanel pane0= new JPanel(new BorderLayout());
    pane0.add("North",table);
    pane0.add("South",checkboxPanel);
    tabbedPane.addTab("orig.par",null,pane0,
                      "original parameters");
    System.out.println ("++++++ this.getParent()="+getParent());
    paramDialog= new VelviToDialog
      (velvitoFrame,this,
       "Parameter",null,
       tabbedPane,0,20,600/2,500/2,
       "Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog",
       "setValues");
    paramDialog.setVisible (true);
  }

  public void actionPerformed (ActionEvent event) {  
    if (event.getSource() == VelviToToolBar.okButton) {
      // Each OK click adds one cobweb step to the next repaint.
      nrIter++;
      repaint();
      VelviToStatusBar.messageLabel.setEnabled (true);
      return;
    }
    if (event.getSource () == VelviToToolBar.parameterButton) {
      setParameter ();
      return;
    }
  }
}

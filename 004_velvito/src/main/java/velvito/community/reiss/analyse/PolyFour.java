/*
 * Draws a quartic polynomial, its version divided by the leading coefficient, its associated cubic
 * and two associated quadratics, and lists four zeros in a table. init reads the coefficients and
 * view bounds from the XML param elements, computes Z with Polynom.poly4Zeroes and builds
 * controlJPanel from a coefficient table, a bounds table and a zeros table. begin docks that panel
 * to the west of the parent and hooks the toolbar repaint button. Each press runs setValues, which
 * copies the tables back into a and the bounds, recomputes Z and rewrites the zeros table, while
 * paint draws everything from the shared fields a, c and Z.
 */
package velvito.community.reiss.analyse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviToGraphics;
import velvito.VelviToToolBar;
import velvito.utilities.Polynom;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

public class PolyFour extends XMLComponent implements MouseListener, MouseMotionListener{
  VelviToGraphics G;
  TextField A,B,C,D,E,x_MIN,x_MAX,y_MAX,y_MIN;
  /**
   * Pixel rectangle of the plot; paint overwrites all four values on every call. Y_min is the
   * bottom edge, so it holds the larger screen coordinate because screen y grows downward.
   */
  int X_min=5;
  int X_max=300;
  int Y_min=370;
  int Y_max=55;
  /**
   * World bounds of the view. They default to -5..5 on both axes and are replaced by the x_min,
   * x_max, y_min and y_max params and later by dimTable.
   */
  double x_min=-5.,y_min=-5.,x_max=5.,y_max=5.;
  double x_1=1.,x_2=1.,x_3=1.;
  // original quartic coefficients
  double[] a;
  double b_0,b_1,b_2,b_3,b_4=1.;
  // coefficients of the associated cubic
  double[] c;
  double d_0, d_1;
  double e_0, e_1;
  double x, y, x_a,y_a;

  TableOfValues table;
  TableOfValues dimTable;
  TableOfValues solutionTable;
  /**
   * Result of Polynom.poly4Zeroes. Rows 0 to 3 fill the zero1..zero4 columns with their first and
   * second components. Rows 4 and 5 hold the constant and linear coefficients of the two monic
   * quadratics drawn in paint, so at least six rows of two entries are read.
   */
  double[][] Z;


  public void init(Node n) {
    System.out.println("  PolyFour init A");
    setBackground(Color.white);

    if (!(n instanceof Element))  return;

    Element E = (Element)n;
    paramList = E.getElementsByTagName("param");

    // read  the parameters tagged by <param name=Parametername value="..." />
    a = new double[5];
    // Filled only in paint from the normalized quartic.
    c = new double[4];
    // Defaults give 0.5x^4 - x^3 - 0.5x^2 + x, with index i holding the coefficient of x^i. A
    // default stays whenever its param is missing or unparsable, since each failure is caught and
    // ignored.
    a[0] = 0.;
    a[1] = 1.;
    a[2] = -0.5;
    a[3] = -1.;
    a[4] = 0.5;
    try {x_min = Double.valueOf(getParameter("x_min")).doubleValue();}
    catch (Exception e) {};
    try {x_max = Double.valueOf(getParameter("x_max")).doubleValue();}
    catch (Exception e) {};
    try {y_min = Double.valueOf(getParameter("y_min")).doubleValue();}
    catch (Exception e) {};
    try {y_max = Double.valueOf(getParameter("y_max")).doubleValue();}
    catch (Exception e) {};
    try {a[0] = Double.valueOf(getParameter("a_0")).doubleValue();}
    catch (Exception e) {};
    try {a[1] = Double.valueOf(getParameter("a_1")).doubleValue();}
    catch (Exception e) {};
    try {a[2] = Double.valueOf(getParameter("a_2")).doubleValue();}
    catch (Exception e) {};
    try {a[3] = Double.valueOf(getParameter("a_3")).doubleValue();}
    catch (Exception e) {};
    try {a[4] = Double.valueOf(getParameter("a_4")).doubleValue();}
    catch (Exception e) {};

    setBackground(Color.white);

    controlJPanel = new JPanel(new BorderLayout());

    String[] ColLabelStrings = {"a0","a1","a2","a3","a4"};
    double[][] A = {{a[0],a[1],a[2],a[3],a[4]}};
    table = new TableOfValues(A,ColLabelStrings,null,4);
    controlJPanel.add("North",table);
    double[][] x = {{x_min,x_max,y_min,y_max}};
    String[] ColLabelSt = {"xMin","xMax","yMin","yMax"};
    dimTable = new TableOfValues(x,ColLabelSt,null,5);
    controlJPanel.add("South",dimTable);

    // Computed here so that paint, which reads Z[4] and Z[5], has data before the first setValues.
    Z = Polynom.poly4Zeroes(a);
    double [][] sol = {
		       { Z[0][0],Z[1][0],Z[2][0],Z[3][0]},
		       { Z[0][1],Z[1][1],Z[2][1],Z[3][1]}
    };
    String[] SolLabelSt = {"zero1","zero2","zero3","zero4"};
    solutionTable = new TableOfValues(sol,SolLabelSt,null,5);
    controlJPanel.add("Center",solutionTable);

    String text="";
    text+="<FONT COLOR=blue size=-1>origin. Polynom</FONT><br>";
    text+="<FONT COLOR=blue size=-1>"+a[4]+" *x^4 + "+a[3] +" *x^3 + "+ a[2]+ "*x^2 +"+ a[1]+"*x^1 +"+a[0]+ "</FONT><br>";
    text+="<FONT COLOR=black size=-1>normed  Polynom  <br>1*x^4 + "  + a[3]/a[4] +"*x^3 + "+ a[2]/a[4]+ "*x^2 +"+ a[1]/a[4]+"*x^1 +"+a[0]/a[4]+"</FONT>\n";
    text+="<FONT COLOR=red size=-1>assoc.cubic Polynom<br>"  + c[3]+"*y^3 + "+ c[2]+ "*y^2 + "+ c[1]+"*y + "+c[0]+"</FONT><br>";
    System.out.println("  PolyFour init Z");
  }

  public void begin() {
    super.begin();
    getParent().add("West", controlJPanel);
    VelviToToolBar.repaintButton.setEnabled(true);
    VelviToToolBar.repaintButton.addActionListener(this);
  }
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == VelviToToolBar.repaintButton) setValues();
  }
  public void mouseDragged(MouseEvent mme) { }
  public void mouseMoved(MouseEvent mme) { }
  public void mouseExited(MouseEvent mme) {}
  public void mouseEntered(MouseEvent mme) {}
  public void mouseReleased(MouseEvent mme) { }
  public void mousePressed(MouseEvent mme) { }
  public void mouseClicked(MouseEvent mme) { }
  /**
   * Liest die Koeffizienten und die Grenzen des Zeichenbereichs aus den
   * Tabellen und zeichnet neu.
   */  
  public void setValues(){
    // Cells are read a4 down to a0, then the bounds. A NumberFormatException in one cell skips the
    // rest, so fields read before it keep their new values and the later ones keep their old
    // values.
    try  {
      a[4] = table.getEntry(0,4);
      a[3] = table.getEntry(0,3);
      a[2] = table.getEntry(0,2);
      a[1] = table.getEntry(0,1);
      a[0] = table.getEntry(0,0);
      x_min = dimTable.getEntry(0,0);
      x_max = dimTable.getEntry(0,1);
      y_min =dimTable.getEntry(0,2);
      y_max = dimTable.getEntry(0,3);
    }
    catch(NumberFormatException E){};
    repaint();

    // Zeros are recomputed from whatever a now holds, including a partial update.
    Z = Polynom.poly4Zeroes(a);

    double [][] sol = {
		       { Z[0][0],Z[1][0],Z[2][0],Z[3][0]},
		       { Z[0][1],Z[1][1],Z[2][1],Z[3][1]}
    };
    for (int i = 0; i < sol.length; i++)
      for (int j = 0; j < sol[i].length; j++) solutionTable.X[i][j].setText("" + sol[i][j]);
  }

  public void paint(Graphics g) {
    width = getBounds().width;
    height = getBounds().height;
    // xy is the world rectangle and XY the matching pixel rectangle, both ordered left, bottom,
    // right, top, for VelviToGraphics to map between them.
    double[][] xy = {{x_min,y_min,x_max,y_max}};
    // calculate window coordinates
    if (((float) (height-2*FrHeight))/(width-2*FrWidth) < (y_max-y_min)/(x_max-x_min)){
      // gleichzeitig passen y_min und y_max in das Fenster
      Y_max = FrHeight;
      // Example with FrWidth = FrHeight = 20, a 400x300 component and bounds -5..5: 260/360 ≈ 0.72
      // < 10/10, so this branch runs. Y_max = 20, Y_min = 280, X_min = 20 and X_max = 20 + 1*260 =
      // 280, giving one unit the same pixel length on both axes.
      Y_min = height-FrHeight;
      // Xskal/Yskal == 1
      X_min = FrWidth;
      X_max = X_min + (int)( (x_max-x_min)/(y_max-y_min) * (Y_min-Y_max)); 
    }
    else {
      // gleichzeitig passen x_min und x_max in das Fenster
      Y_max = FrHeight;
      X_min = FrWidth;
      // The else branch means the data is relatively wider than the free area, so the height
      // derived below fits within it.
      X_max = width-FrWidth;
      // Xskal/Yskal == 1
      Y_min = Y_max + (int)(  (y_max-y_min)/(x_max-x_min) * (X_max-X_min));
    }
    int[][] XY = {{X_min,Y_min,X_max,Y_max}};

    G = new VelviToGraphics(g,xy,XY) ;
    // The x axis is drawn at y = 0 and the y axis at x = 0. Both take a step of a tenth and a
    // fiftieth of their range.
    G.xAxis(x_min,x_max,0.,"x",Color.black,5,5,(x_max-x_min)/10.,2,2,(x_max-x_min)/50.);
    G.yAxis(0.,y_min,y_max,"f(x)",Color.black,5,5,(y_max-y_min)/10.,2,2,(y_max-y_min)/50.);
    G.plotPolynomial(Color.blue,a);
    // Dividing by a[4] makes the quartic monic; a zero a[4] yields infinite or NaN entries here
    // and in the drawn text.
    double[] b = {a[0]/a[4],a[1]/a[4],a[2]/a[4],a[3]/a[4],1.};
    G.plotPolynomial(Color.black,b);

    // The cubic's coefficients come from the monic quartic x^4 + b3x^3 + b2x^2 + b1x + b0. With
    // the defaults, b = {0, 2, -1, -2, 1}, which gives c2 = 0.5, c1 = -2*2/4 - 0 = -1 and c0 = (0
    // - 4)/8 = -0.5.
    c[3] =  1.;
    c[2] = -b[2]/2.;
    c[1] =  b[3]*b[1]/4.-b[0];
    c[0] = (b[0]*(4.*b[2]-b[3]*b[3])-b[1]*b[1])/8.;
    G.plotPolynomial(Color.cyan,c);

    // Monic quadratic x^2 + Z[4][1]x + Z[4][0] in the same low-to-high order. d is reused for the
    // second quadratic only after the first one has been plotted.
    double[] d = {Z[4][0],Z[4][1],1};
    G.plotPolynomial(Color.red,d);
    d[0] = Z[5][0];
    d[1] = Z[5][1];
    G.plotPolynomial(Color.magenta,d);
    
    g.setColor(Color.cyan);
    // Labels are placed at fixed pixel positions, independent of the plot rectangle.
    g.drawString("assoc.cubic Polynom  "  + c[3]+"*y^3 + "+ c[2]+ "*y^2 + "+ c[1]+"*y + "+c[0],32,100);
    g.setColor(Color.blue);
    g.drawString("origin. Polynom",32,50);
    g.drawString(a[4] +" *x^4 + "+a[3] +" *x^3 + "+ a[2]+ "*x^2 +"+ a[1]+"*x^1 +"+a[0],32,65);
    g.setColor(Color.black);
    g.drawString("normed  Polynom  1*x^4 + " + a[3]/a[4]+ "*x^3 + "+ a[2]/a[4]+ "*x^2 +"+ a[1]/a[4]+"*x^1 +"+a[0]/a[4],32,85);
    g.setColor(Color.red);
    g.drawString("1. assoc.quadratic Polynom  x^2 + "+ Z[4][1]+ "*x + "+Z[4][0],32,130);
    g.setColor(Color.magenta);
    g.drawString("2. assoc.quadratic Polynom  x^2 + "+ Z[5][1]+ "*x + "+Z[5][0],32,145);
  }
}

/*
 * Plots a quadratic polynomial and its version divided by the leading coefficient, and describes
 * its zeros in a label. init reads a[0..2] and the view bounds from XML params, computes X with
 * Polynom.poly2Zeroes and builds controlJPanel from a coefficient table, a bounds table and the
 * label. begin docks the panel and hooks the toolbar repaint button. Each press runs setValues,
 * which reads the tables back, recomputes X, refreshes the label and requests a repaint; paint
 * fits the view at equal axis scales and draws both curves.
 */
package velvito.community.reiss.analyse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviToGraphics;
import velvito.VelviToToolBar;
import velvito.utilities.Polynom;
import velvito.xml.XMLComponent;
import velvito.xml.components.TableOfValues;

public class Quadratic extends XMLComponent {
  VelviToGraphics G;
  TextField A2,A1,A0,x_MIN,x_MAX,y_MAX,y_MIN;
  /**
   * Pixel plot rectangle, overwritten by paint. Y_min is the bottom edge and so holds the larger
   * screen coordinate.
   */
  int X_min=5, X_max=300, Y_min=370, Y_max=55;
  double x_min=-10.,y_min=-10.,x_max=10.,y_max=10.;
  double x,y,x_e,y_e,x_a,y_a;
  /**
   * Zero data from poly2Zeroes. solutionString reads X[0] to X[2].
   */
  double[] X;
  Panel GraphDim,PARAM;
  TableOfValues table;
  TableOfValues dimTable;
  double[] a;
  JLabel solutionLabel;
  
  public void init(Node n) {
    setBackground(Color.white);

    if (!(n instanceof Element))  return;

    Element E = (Element)n;
    paramList = E.getElementsByTagName("param");

    // read  the parameters tagged by <param name=Parametername value="..." />
    X = new double[4];
    // Default polynomial -0.5x^2 + x, with index i holding the coefficient of x^i; each value is
    // kept when its param is missing or unparsable.
    a = new double[3];
    a[0] = 0.;
    a[1] = 1.;
    a[2] = -0.5;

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

    setBackground(Color.white);
    
    // Replaces the length-4 array allocated above.
    X = Polynom.poly2Zeroes(a);

    setLayout(new BorderLayout());

    // Panel mit den Eingabetabellen und der Anzeige der Loesungen
    controlJPanel = new JPanel(new BorderLayout());
    String[] ColLabelStrings = {"a0","a1","a2"};
    double[][] A = {{a[0],a[1],a[2]}};
    table = new TableOfValues(A,ColLabelStrings,null,4);
    controlJPanel.add("North",table);
    double[][] x = {{x_min,x_max,y_min,y_max}};
    String[] ColLabelSt = {"xMin","xMax","yMin","yMax"};
    dimTable = new TableOfValues(x,ColLabelSt,null,5);
    controlJPanel.add("South",dimTable);
    solutionLabel = new JLabel(solutionString(X));
    controlJPanel.add("Center",solutionLabel);
  }
  public void begin() {
    // actionPerformed reacts only to the repaint button; parameterButton is enabled here but gets
    // no listener from this class.
    VelviToToolBar.repaintButton.setEnabled(true);
    VelviToToolBar.repaintButton.addActionListener(this);
    VelviToToolBar.parameterButton.setEnabled(true);
    getParent().add("West", controlJPanel);
  }
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == VelviToToolBar.repaintButton) setValues();
  }
  /**
   * Erzeugt den HTML-Text, der die Nullstellen beschreibt.
   * 
   * @param X Ergebnis von Polynom.poly2Zeroes; das Vorzeichen von X[0] bestimmt die Art der Loesungen
   * @return String
   */  
  private String  solutionString(double[] X){
    String solutionString = "<html>";
    if (X[0] < 0.){
      solutionString += "zwei konjugiert komplexe Lösungen ";
      solutionString += "<p> x<sub>1</sub> = " + X[1] + "+" + X[2] + "*i";
      solutionString += "<p> x<sub>2</sub> = " + X[1] + "-" + X[2] + "*i";}
    else if (X[0] == 0.){
      solutionString += "eine doppelte reelle Lösung";
      solutionString += "<p> x = " + X[1];}
    else {
      solutionString += "zwei verschiedene reelle Lösungen ";
      solutionString += "<p> x<sub>1</sub> = " + X[1];
      solutionString += "<p> x<sub>2</sub> = " + X[2];}
    return solutionString;
  }
  public void setValues(){
    // Reads a2 down to a0, then the bounds. A NumberFormatException stops the remaining reads, so
    // earlier fields keep their new values.
    try  {
      a[2] = table.getEntry(0,2);
      a[1] = table.getEntry(0,1);
      a[0] = table.getEntry(0,0);
      x_min = dimTable.getEntry(0,0);
      x_max = dimTable.getEntry(0,1);
      y_min =dimTable.getEntry(0,2);
      y_max = dimTable.getEntry(0,3);
    }
    catch(NumberFormatException E){};
    // The label is rebuilt from the recomputed X so it matches whatever a now holds, even after a
    // partial read.
    X = Polynom.poly2Zeroes(a);
    solutionLabel.setText(solutionString(X));
    repaint();
  }

  public void paint(Graphics g){
    width = getBounds().width;
    height= getBounds().height;
    double[][] xy = {{x_min,y_min,x_max,y_max}};
    // calculate window coordinates
    if (((float) (height-2*FrHeight))/(width-2*FrWidth) < (y_max-y_min)/(x_max-x_min)){
      // gleichzeitig passen y_min und y_max in das Fenster
      Y_max = FrHeight;
      // Height is the limiting side. For example, a 400x300 component with FrWidth = FrHeight = 20
      // and bounds -10..10 gives Y_max 20, Y_min 280, X_min 20 and X_max 20 + 260 = 280.
      Y_min = height-FrHeight;
      // Xskal/Yskal == 1
      X_min = FrWidth;
      X_max = X_min + (int)( (x_max-x_min)/(y_max-y_min) * (Y_min-Y_max)); 
    }
    else {
      // gleichzeitig passen x_min und x_max in das Fenster
      Y_max = FrHeight;
      X_min = FrWidth;
      X_max = width-FrWidth;
      // Xskal/Yskal == 1
      Y_min = Y_max + (int)(  (y_max-y_min)/(x_max-x_min) * (X_max-X_min));
    }
    // Pixel rectangle in the same left, bottom, right, top order as xy, for VelviToGraphics to map
    // between them.
    int[][] XY = {{X_min,Y_min,X_max,Y_max}};

    G = new VelviToGraphics(g,xy,XY) ;
    G.xAxis(x_min,x_max,0.,"x",Color.black,5,5,(x_max-x_min)/10.,2,2,(x_max-x_min)/50.);
    G.yAxis(0.,y_min,y_max,"f(x)",Color.black,5,5,(y_max-y_min)/10.,2,2,(y_max-y_min)/50.);
    G.plotPolynomial(Color.red,a);
    // Dividing by a[2] makes the curve monic; a zero a[2] gives infinite or NaN coefficients here
    // and in the text below.
    G.plotPolynomial(Color.black,new double[] {a[0]/a[2],a[1]/a[2],1.});
    g.setColor(Color.red);
    // Labels sit at fixed pixel positions, independent of the plot rectangle.
    g.drawString("origin. Polynom    "+ a[2]+"*x^2 +"+ a[1]+"*x^1 +"+a[0],100,70);
    g.setColor(Color.black);
    g.drawString("normed  Polynom     1*"+"*x^2 +"+ a[1]/a[2]+"*x^1 +"+a[0]/a[2],100,85);
  }
}

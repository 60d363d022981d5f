/*
 * Runs a step-by-step exercise on a cubic production function E(x) with roots at x_01 and x_02,
 * scaled so that its maximum equals the E_max parameter, with p as the wage rate. init and
 * setValues fill the coefficient fields a_0..a_3 and the array aa. They also build a table of x,
 * E, E/x, E' and E − p·x. paintThePanel draws from the same fields: an upper plot of return, wage
 * cost and net return, and a lower plot of marginal and average return. The field section selects
 * which handler checkAnswer runs, whether the call comes from getResult or from a click on the
 * plot. Each handler checks table input or clicked points and moves section on, and showSolution
 * uses section to reveal the current column.
 */
package velvito.community.reiss.micro;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.TableOfValues;
import velvito.utilities.MessageWindow;
import velvito.utilities.OUtilities;
import velvito.utilities.Polynom;
import velvito.xml.XMLComponent;

public class LawOfReturnsCanvas extends XMLComponent implements ActionListener {

    /**
     * Cartesian coordinates converted from the pixel pair PX, in the frame that G last selected.
     */
    double [] px; // Koordinaten des angeklickten Punktes. 

    String [][] QQ;

    int section = 0;           // Zur Steuerung der Abfragen durch OK-Button
    /**
     * Counts wrong answers in wrongReact; once it reaches cheatLevel the solution button is
     * enabled, and nothing here resets it.
     */
    int trials ;
    /**
     * Rebuilt on every paint; checkClickedValues converts pixels with the instance left by the
     * last paint.
     */
    VelviToGraphics G;

    Color pointsToPlotColor = Color.blue;
    int step = 0;
    /**
     * Drawing switches read in init; paintThePanel sets plotRev and plotProfit to true itself, and
     * handleSection6 and handleSection8 turn on plotAv, plotMar and plotWage.
     */
    boolean plotAv = true, plotMar = true, plotProfit = true, plotRev = true, 
                            plotTangent = true, plotSecant = true, 
                            plotDownlines = true, plotWage = true;
    /**
     * Before scaling, a_2 and a_1 make E(x) = x·(x − x_01)·(x − x_02); with the defaults 0 and 6
     * that is x³ − 6x². aa holds the same coefficients in ascending order for Polynom and
     * VelviToGraphics, and init and setValues write aa and a_0..a_3 together so they match.
     */
    double 
    x_max = 10., 
    x_00 = 0., 
    x_01 = 0.,  // Nullstelle x_0 der Ertragsfunktion
    x_02 = 6.,  // Nullstelle x_1 der Ertragsfunktion
    XX [][] ,   // Extrema der Ertragsfunktion
    a_3 = 1.,   //  Koeffizienten von E(x)=a_0+a_1x+a_2x^2+a_3x^3
    a_2 = - x_01 - x_02,    
    a_1 = x_01 * x_02, 
    a_0 = 0.,   
     aa [] ={0., x_01*x_02,-x_01-x_02,1.},
    p = 1., //  Lohnsatz
    x, 
    x_ref = 0., 
    d_ref,
    y,          //  Produktionsfunktion y=E(x).
    x_e, 
    y_e,
    AC_x = 0., 
    AC_min=0.,  // Durchschnittsertragsmaximum-Koordinaten
    Opt_x1, 
    Opt_x2, 
    Opt,         // Ablesewerte für optimale Faktoreinsatzmenge
    X [] = new double[4];
    // X[3] ist Parameter von Cardan und dient hier als Nullstellen-Indikator.
    String message;
    // Ausgabenachricht in Form einer Zeichenkette
    public int [] PX = new int [2]; // Pixelwerte für Mausklick (x,y)
    /**
     * paintThePanel declares its own local XY, so this field is not the one handed to
     * VelviToGraphics.
     */
    int [][] XY ;   //  Ein Feld für die Bildschirmkorrdinaten des Plots

    public boolean soundEnabled;


    /**
     * PointsToPlot gets one row per table row; an entry is drawn in the lower plot only while its
     * x exceeds that plot's x_min of 0, so writing −10 or 0 into column 0 hides it. PointsToPlot1
     * holds ten points at x = −10 that the upper plot draws on each paint.
     */
    double [][] // Für andere Grafik-Varianten
    PointsToPlot   = null,
    PointsToPlot1  = { {-10., 0.}, {-10., 0.}, {-10., 0.}, {-10., 0.},
                       {-10., 0.}, {-10., 0.}, {-10., 0.}, {-10., 0.},
                       {-10., 0.}, {-10., 0.} } ;

    /**
     * Their combined span, 11 + 3 = 14 units, only feeds the printed PixelPerUnit; the frames use
     * the literal limits in paintThePanel.
     */
    double 
    y_min_1 = -1., y_max_1 = 10., 
    y_min_2 = 0., y_max_2 = 3.;

    /**
     * PointsToClick holds the targets of the current clicking step; a found target gets x = −1e301
     * so it cannot match again. clickedPoints keeps accepted clicks for redrawing, 20 rows at
     * most.
     */
    double [][]
    PointsToClick = null,
    clickedPoints = new double [20][2] ;

    /**
     * NrOfClickedPoints is the index of the last accepted click, −1 meaning none, so the count is
     * NrOfClickedPoints + 1. NrToClick is decremented on each hit.
     */
    int NrOfClickedPoints = -1 ,
        NrToClick = -1 ;
    /**
     * Marker shape for found targets; accepted clicks are drawn with shape 3 instead.
     */
    int symbol = 3 ;

    VelviToFrame caller;
    /**
     * Set by checkClickedValues: solution tells whether the last click hit a target,
     * completelySolved whether every target of the step has been hit.
     */
    public boolean completelySolved = false, solution = true;

    /**
     * table holds the x, E, E/x, E', R columns the learner fills in; paramTable holds one editable
     * row x_0, x_1, w, E_max that setValues reads back.
     */
    TableOfValues table, paramTable ;

    private JPanel paintPanel ;

    /**
     * Sets defaults, overwrites them from the node's param elements, scales the cubic and builds
     * both tables; any exception is printed and ends init early.
     */
    public void init(Node node) {
    
        try {
            this.node = node ;
            System.out.println("  LawOfReturnsCanvas constructor start ");
            OUtilities.signalResult(0,1);
            OUtilities.okEnable(true);
            setBackground(Color.white);
	        setBackground(Color.white);
            Element element = (Element) node ;
            paramList = element.getElementsByTagName("param");
 
            // Defaults used when parameters are absent: roots 0 and 6, maximum return 8, wage rate
            // 1.5.
            try {
            x_00 = 0.;
            x_01 = 0.;
            x_02 = 6.;
            x_max = 8.;
            p = 1.5 ;
            } catch (ArrayIndexOutOfBoundsException e) { } catch (NumberFormatException e) {  }

            // These reads share one try block, so the first one that throws skips all later ones,
            // which keep their defaults; plotWage is read again below on its own so it is still
            // set then.
            try  {
            p = Double.valueOf (getParameter("p"));
            x_00 = Double.valueOf (getParameter("x_00"));
            x_01 = Double.valueOf (getParameter("x_01"));
            x_02 = Double.valueOf (getParameter("x_02"));
            x_max = Double.valueOf (getParameter("x_max"));
            plotAv   = (Boolean.valueOf(getParameter("plotAv"))).booleanValue();
            plotMar  = (Boolean.valueOf(getParameter("plotMar"))).booleanValue();
            plotProfit  = (Boolean.valueOf(getParameter("plotProfit"))).booleanValue();
           plotTangent = (Boolean.valueOf(getParameter("plotTangent"))).booleanValue();
           plotSecant = (Boolean.valueOf(getParameter("plotSecant"))).booleanValue();
           plotWage = (Boolean.valueOf(getParameter("plotWage"))).booleanValue();
        } catch (Exception e) { }
        System.out.println("w="+p);

            try {plotWage    = (Boolean.valueOf(getParameter("plotWage"))).booleanValue();} catch (Exception e) { }
        System.out.println("plotWage="+plotWage);
            // The factor divides E_max by XX[0][1], taken from Polynom.extremaPoly3 for this
            // cubic; with x_00 = 0 its arguments are the same unscaled cubic aa starts with.
            XX = Polynom.extremaPoly3 (-x_00*x_01*x_02,x_00*x_01+x_00*x_02+x_01*x_02,x_00-x_01-x_02,1.);
            double factor = x_max / XX[0][1];
            System.out.println(" factor "+factor);
            aa[3] = a_3 =  1. * factor ;
            aa[2] = a_2 =  - (x_01+x_02)*factor ;
            aa[1] = a_1 = x_01*x_02 *factor ;
            // a_0 stays 0, so the curve passes through the origin; paintThePanel takes its a_0 ==
            // 0 branch for the average maximum.
            aa[0] = a_0 = 0.;

        // Rows for x = 1..6: column 1 is E(x), 2 the average E/x, 3 the marginal E'(x) = 3a_3x² +
        // 2a_2x + a_1, 4 the net return E − p·x. Starting at x = 1 keeps E/x away from a division
        // by zero.
        double [] [] tv=new double[6][5];
        for (int i=0; i<tv.length;i++) {
            double xw = i+1;
            tv[i][0]  = xw;
            double yw = a_3*xw*xw*xw+a_2*xw*xw+a_1*xw+a_0;
            tv[i][1] = yw;
            tv[i][2] = yw/xw ;
            tv[i][4] = yw - p*xw ;
            yw = 3.* a_3*xw*xw + 2.*a_2*xw + a_1;
            tv[i][3] = yw;
        }
	   String [] ColLabelStrings=  {"x","E","E/x","E'","R"};
        controlJPanel    = new JPanel(new BorderLayout());
        table     = new TableOfValues(tv, ColLabelStrings,null,3);

        // Both writes go to column 0 and leave 0, which fails the x > x_min test when drawing, so
        // no entry shows until checkClickedValues stores a found target.
        PointsToPlot = new double [table.x.length][2];
                for (int i=0; i< table.x.length; i++) {
                    PointsToPlot[i][0] = - 10.;
                    PointsToPlot[i][0] = 0.;
                }
        String [] CS = { "<html>x<sub>0</sub>","<html>x<sub>1</sub>","w","<html>E<sub>max</sub>" }; 
        // One row, in the order setValues reads back: x_01, x_02, p, x_max.
        double[][] pv = {{x_01,x_02,p,x_max}};
        paramTable = new TableOfValues(pv,CS,null,4);
        controlJPanel.add("North",paramTable);
        controlJPanel.add("Center",table);
        repaint();
        System.out.println("  MultipleChoiceCanvas init end ");
        }
        catch (Exception ex) {ex.printStackTrace();}
   }

    /**
     * The repaint button rebuilds the curve and the table from whatever is typed into paramTable.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == VelviToToolBar.repaintButton) {
         setValues();
        }
    }

    /**
     * Enables the toolbar buttons for this exercise, registers for the repaint button and lays out
     * the table panel beside the plot panel.
     */
    public void begin() {
        try {
            super.begin();
            VelviToToolBar.solutionButton.setEnabled(false);
            VelviToToolBar.parameterButton.setEnabled(true);
            VelviToToolBar.okButton.setEnabled(true);
            VelviToToolBar.repaintButton.setEnabled(true);
            VelviToToolBar.repaintButton.addActionListener(this);
            VelviToStatusBar.messageLabelConfigure(0,true);
            // controlJPanel is added to the parent here and to this component further down; AWT
            // removes a component from its old container when it is added to another, so it ends
            // up inside this component.
            getParent().add("West",controlJPanel);
        } catch (Exception e) { e.printStackTrace(); }
            setLayout(new BorderLayout());

        // Painting is delegated to paintThePanel, and clicks on this panel are forwarded to
        // mouseClicked, so only clicks on the plot are checked as points.
        paintPanel = new JPanel() {
            public void paint(Graphics g) {
                   paintThePanel(g);
            }
        };

        add("West",controlJPanel);
        add("Center",paintPanel);
        paintPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) { LawOfReturnsCanvas.this.mouseClicked(evt); }
        });
        paintPanel.repaint();
    }

    /**
     * Reads the four parameters back from paramTable, rescales the cubic so its maximum is E_max
     * again and refills the table with eight rows.
     */
    public void setValues() {
        System.out.println(" LawOfReturns setValues ");
        try {
            // A decimal comma becomes a point before parsing; if one field fails, the fields
            // parsed before it keep their new values and the rest keep their old ones.
            x_01 = Double.valueOf(paramTable.X[0][0].getText().replace(',','.')).doubleValue();
            x_02 = Double.valueOf(paramTable.X[0][1].getText().replace(',','.')).doubleValue();
            p = Double.valueOf(paramTable.X[0][2].getText().replace(',','.')).doubleValue();
            x_max = Double.valueOf(paramTable.X[0][3].getText().replace(',','.')).doubleValue();
        } catch (NumberFormatException e) {}
            XX = Polynom.extremaPoly3 (-x_00*x_01*x_02,x_00*x_01+x_00*x_02+x_01*x_02,x_00-x_01-x_02,1.);
            // x_e1 and x_e2 solve the unscaled E'(x) = 3x² − 2sx + P = 0, with s the sum and P the
            // product of the roots: x = s/3 ± √(s²/9 − P/3). For roots 0 and 6 that is 2 ± 2, so
            // x_e1 = 0 and x_e2 = 4.
            double x_e1 = 2.*(x_01+x_02)/6. - Math.sqrt(4.*(x_01+x_02)*(x_01+x_02)/36. - x_01*x_02/3.);
            double x_e2 = 2.*(x_01+x_02)/6. + Math.sqrt( 4.*(x_01+x_02)*(x_01+x_02)/36. - x_01*x_02/3.);
            System.out.println("x_e1= "+x_e1+" x_e2= "+x_e2);
            double y_e2 = x_e2*x_e2*x_e2 - (x_01+x_02)*x_e2*x_e2 + x_01*x_02*x_e2;
            // Example: y_e2 = 64 − 96 = −32, so with E_max 8 the factor is −0.25 and E(x) =
            // −0.25x³ + 1.5x², which at x = 4 gives 8, the requested maximum.
            double factor = x_max / y_e2;
            System.out.println("y_e2= "+y_e2+" factor "+factor);
            aa[3] = a_3 =  1. * factor ;
            aa[2] = a_2 =  - (x_01+x_02)*factor ;
            aa[1] = a_1 = x_01*x_02 *factor ;
            aa[0] = a_0 = 0.;

        // Same columns as in init for x = 1..8; for example at x = 2 with p = 1.5: E = 4, E/x = 2,
        // E' = 3, R = 1.
        double [] [] tv=new double[8][5];
        for (int i=0; i<tv.length;i++) {
            double xw = i+1;
            tv[i][0]  = xw;
            double yw = a_3*xw*xw*xw+a_2*xw*xw+a_1*xw+a_0;
            tv[i][1] = yw;
            tv[i][2] = yw/xw ;
            tv[i][4] = yw - p*xw ;
            yw = 3.* a_3*xw*xw + 2.*a_2*xw + a_1;
            tv[i][3] = yw;
        }
        table.setValues(tv, true);
        repaint();
    }

    /**
     * Draws the upper frame (return, wage cost, net return, tangent, secant) and then the lower
     * frame (wage rate, marginal and average return), followed by found targets and accepted
     * clicks.
     */
    public void paintThePanel(Graphics g) {
        width = getBounds().width;   // Returns current size of the component
        height = getBounds().height; //
        // The fixed size replaces the bounds read just above; getPreferredSize and getMinimumSize
        // report these values.
        width = 600;
        height = 480;
        // Ränder der Darstellung (Fenster-Koordinaten):
        double x_min = 0., x_max = 10.;
        int i;
        // Printed only; the frame sizes come from the XY rectangles below.
        int PixelPerUnit = (int) ((height - 3*FrHeight) / (y_max_1 - y_min_1 + y_max_2 - y_min_2));
        System.out.println("PixelPerUnit "+PixelPerUnit);
        // The local x_min and x_max shadow the fields: from here on x_max is the right edge of the
        // plot (6 after select), not the E_max parameter.
        x_min = 0.;
        double y_min = y_min_1;
        double y_max = y_max_1;
        // Row 0 is the upper frame (x 0..6, y −1..10) and row 1 the lower (x 0..6, y 0..3), each
        // as x_min, y_min, x_max, y_max; the rows of XY are the matching pixel rectangles.
        double[][] xy = { {0., -1., 6., 10. } , {0. , 0., 6. , 3.} };     // Einzelbilder
        int [][]XY = { {FrWidth , height / 2 - FrHeight , width - FrWidth ,  FrHeight}, { FrWidth , height-FrHeight, width - FrWidth ,height/2+FrHeight}};
        double G_0_x [] = new double[3];
        // −100 marks an unused root slot, outside the x range 0..6; only positive roots from
        // Cardan replace it.
        G_0_x[2] = G_0_x[1] = G_0_x[0] = -100.;
        G = new VelviToGraphics(g,xy, XY);
        Rectangle r = getBounds();
        g.setColor(Color.white);
        g.fillRect(0,0,r.width,r.height);
        G.select(0); x_min = xy[0][0]; y_min = xy[0][1];
        x_max = xy[0][2]; y_max = xy[0][3];
        g.setColor(Color.blue);
        // Wage cost line p·x across the frame.
        if(plotRev)   G.DrawLine(0., 0., x_max, p*x_max);
            // From here plotRev is true, so the line below and the 'Lohn' label are drawn whatever
            // its earlier value.
            plotRev = true;
       if(plotRev)   G.DrawLine(0., 0., x_max, p*x_max);
       G.plotPolynomial(Color.red, aa) ;
       plotProfit = true;
       if(plotProfit)    {
           // Lowering aa[1] by p turns aa into E(x) − p·x for one plot, the net return; adding p
           // back restores E for everything later drawn from aa.
           aa[1] = aa[1] - p;
           G.plotPolynomial(Color.magenta, aa) ;
           aa[1] = aa[1] + p;
       }

    // Secant from the origin to (x_ref, E(x_ref)) and a short tangent there with slope E'(x_ref);
    // d_ref = 6/10 = 0.6, so the tangent spans x_ref ± 0.6.
    if(plotTangent || plotSecant) {
        g.setColor(Color.black);
        double y_ref  =  Polynom.value(x_ref, aa);
        if(plotSecant) G.DrawLine(0., 0., x_ref, y_ref);
        double diff_y_ref = 3.* a_3*x_ref*x_ref + 2.*a_2*x_ref + a_1;
        d_ref = (x_max-x_min)/10.;
        if(plotTangent)  G.DrawLine(x_ref-d_ref, y_ref-d_ref*diff_y_ref, x_ref+d_ref, y_ref+d_ref*diff_y_ref);
    }
            // Roots of E(x) − p·x, where return equals wage cost; X[1] and X[2] are taken only
            // when the indicator X[3] is 0.
            X = Polynom.Cardan (a_3, a_2,a_1-p,a_0);
            if(X[0] > 0.) G_0_x[0] = X[0];
            if(X[3] == 0. && X[1] > 0.) G_0_x[1] = X[1];
            if(X[3] == 0. && X[2] > 0.) G_0_x[2] = X[2];
        // With a_0 = 0 the average E/x = a_3x² + a_2x + a_1 peaks at −a_2/(2a_3); in the example
        // −1.5/(2·(−0.25)) = 3. AC_min below is E at that x, 6.75, not the average.
        if(a_0 == 0.)  {
            AC_x = - a_2 / (2.*a_3) ;
        }
        else {
        X = Polynom.Cardan( 2.*a_3,a_2,0.,-a_0);
        AC_x = X[0];
        }
    AC_min = Polynom.value(AC_x, aa);
      // Opt_x1 and Opt_x2 solve E'(x) = p: x = −a_2/(3a_3) ± √((a_2/(3a_3))² + (p − a_1)/(3a_3)).
      // With a_3 = −0.25, a_2 = 1.5, a_1 = 0, p = 1.5 this is 2 ± √2, about 3.414 and 0.586; if p
      // exceeds the largest marginal return (3 here) the square root is NaN.
      Opt_x1 =  - a_2/ (3.* a_3) + Math.sqrt (a_2/(3.* a_3)*(a_2/(3.* a_3)) + (p-a_1)/(3.* a_3));
      Opt_x2 =  - a_2/ (3.* a_3) - Math.sqrt (a_2/(3.* a_3)*(a_2/(3.* a_3)) + (p-a_1)/(3.* a_3));
      double  Opt_y1 =   Polynom.value(Opt_x1, aa);
      double  Opt_y2 =   Polynom.value(Opt_x2, aa);
      // Opt_x1 und Opt2 sollten mit den x-Werten von unten übereinstimmen.
      double x_MRmax = - a_2/ (3.* a_3);
      double y_MRmax = Polynom.value( x_MRmax, aa);
      // Grey lines from the bottom of the upper frame up to the curve at each marked x, extended
      // by the upward lines in the lower frame.
      if(plotDownlines) {
        g.setColor(Color.lightGray);
        // Abwärtslote
        G.DrawLine(AC_x, y_min, AC_x, AC_min); 
        G.DrawLine(Opt_x1, y_min,Opt_x1,Opt_y1);
        G.DrawLine(Opt_x2, y_min,Opt_x2,Opt_y2);
        G.DrawLine(G_0_x[0], y_min,G_0_x[0],Polynom.value(G_0_x[0],aa));
        G.DrawLine(G_0_x[1], y_min,G_0_x[1],Polynom.value(G_0_x[1],aa));
        G.DrawLine(G_0_x[2], y_min,G_0_x[2],Polynom.value(G_0_x[2],aa));
        G.DrawLine(x_MRmax, y_min,x_MRmax,y_MRmax);
       // This line at XX[0][0] runs to the frame top, where label B is placed.
       G.DrawLine(XX[0][0], y_min,XX[0][0],y_max);
       }
    g.setColor(Color.red);
    // A marks the inflection point, B the top of the XX[0][0] line, C the curve at the right edge
    // x = 6.
    G.DrawString("A", x_MRmax , y_MRmax, -5, -20);
    G.DrawString("B", XX[0][0] , y_max, -5, -10);
    G.DrawString("C", x_max , a_3*x_max*x_max*x_max+a_2*x_max*x_max+a_1*x_max+a_0, -10, -20);
      if(plotRev) {
          g.setColor(Color.blue);
          G.DrawString("Lohn", Opt_x1,p*Opt_x1, 10,10);
      }
          g.setColor(Color.red);
        G.DrawString("Ertrag", Opt_x1, Opt_y1, 10, -10);
    if(plotProfit) {
          g.setColor(Color.magenta);
        G.DrawString("Reinertrag", Opt_x1, -p*Opt_x1+Opt_y1, 10, -15);
    }
     G.xAxis(x_min, x_max, 0., "x", Color.black);
  G.yAxis(0., y_min, y_max, "Ertrag", Color.black);

 // The ten PointsToPlot1 entries sit at x = −10, left of this frame's x range.
 for (i=0; i<PointsToPlot1.length; i++) 
     G.DrawSymbol(3, PointsToPlot1[i][0], PointsToPlot1[i][1] ,5);

// Darstellung 2. Bild
            G.select(1); 
      // Frame 1 is selected last, so G stays in the lower frame's coordinates, which
      // checkClickedValues uses until the next paint.
      x_min = xy[1][0]; y_min = xy[1][1];
      x_max = xy[1][2]; y_max = xy[1][3];

      g.setColor(Color.blue.brighter());
       if(plotWage) {
           // Wage rate p as a horizontal line; the marginal curve crosses it at Opt_x1 and Opt_x2.
           G.DrawLine(0., p, x_max, p);
           G.DrawString("Lohnsatz", x_max , p, -40, 5);
       }
    // Same x as x_MRmax, where the marginal curve peaks; the label sits there.
    double MC_min  = - a_2/ (3.* a_3);
       if(plotMar)    {
          // Derivative coefficients of aa in ascending order: a_1 + 2a_2x + 3a_3x².
          double [] AA = {a_1,2.*a_2,3.*a_3};
        G.plotPolynomial(Color.red.darker(), AA) ;
        G.DrawString("Grenzertrag", MC_min, 3.* a_3*MC_min*MC_min + 2.*a_2*MC_min + a_1, 10, -10);
       }
       if(plotAv) {
          // Average return as (a_0 + a_1x + a_2x² + a_3x³) / x; the label's y is that quotient at
          // Opt_x1.
          double [] AA = {a_0,a_1,a_2,a_3};
          double [] BB = {0.,1.}  ;
        G.plotRationalFunction(AA, BB, Color.red.brighter()) ;
        G.DrawString("Durchschnittsertrag", Opt_x1, a_3*Opt_x1*Opt_x1 + a_2*Opt_x1 + a_1 + a_0/Opt_x1, 10, -10);
       }
  // Each line starts at the marginal or wage level and runs to the top, lining up with the
  // matching downline in the upper frame.
  if(plotDownlines) {
     g.setColor(Color.lightGray);
        // Aufwärtslote
     G.DrawLine(AC_x, 3.* a_3*AC_x*AC_x + 2.*a_2*AC_x + a_1, AC_x, y_max); 
     G.DrawLine(Opt_x1, p, Opt_x1,y_max);
     G.DrawLine(Opt_x2, p, Opt_x2, y_max);
     G.DrawLine(G_0_x[0], p,G_0_x[0],y_max);
     G.DrawLine(G_0_x[1], p,G_0_x[1],y_max);
     G.DrawLine(G_0_x[2], p,G_0_x[2],y_max);
     G.DrawLine(MC_min, 3.* a_3*MC_min*MC_min + 2.*a_2*MC_min + a_1, MC_min, y_max);
     G.DrawLine(XX[0][0], 0., XX[0][0], y_max);
  }
                G.xAxis(x_min,x_max,0., "x",Color.black);
                G.yAxis(0., y_min, y_max, "Grenzertrag", Color.black);

    System.out.println("zeichne End");
      if(PointsToPlot != null) {    // Hier sind die richtig angeklickten Punkte beizuzeichnen
        g.setColor(Color.magenta);
        for (i=0; i< PointsToPlot.length; i++) 
            if (PointsToPlot[i][0] > x_min) {
                G.DrawSymbol(symbol, PointsToPlot[i][0], PointsToPlot[i][1] ,10);
            }
      }
      if(NrOfClickedPoints >= 0) {    // Hier sind die angeklickten Punkte beizuzeichnen
        g.setColor(Color.magenta);
        for (i=0; i<= NrOfClickedPoints; i++) 
                G.DrawSymbol(3, clickedPoints[i][0], clickedPoints[i][1] ,5);
      }
 }

       /**
        * Reports the 600 by 480 set during painting; before the first paint it reports whatever
        * width and height hold.
        */
       public Dimension getPreferredSize() {
          return new Dimension( width, height);
       }

       public Dimension getMinimumSize() {
          return new Dimension( width, height);
       }


    /**
     * Needs PointsToClick set by handleSection4 or handleSection5 and a G from a previous paint;
     * records the click, matches it against all targets and decides whether the step is complete.
     */
    public boolean checkClickedValues() {
        // Check input and return true if all input points are correct
        boolean belongsTo = false;  // Point is in list of PointsToClick
        double tolerance = 0.1;
        px = G.ScreenToCart (PX);   // coordinates of an arbitrary point (not necessarily a grid point)
        NrOfClickedPoints++;   // Index of the last clicked point
        clickedPoints[NrOfClickedPoints][0] = px[0];  // for plotting (a false point is not kept)
        clickedPoints[NrOfClickedPoints][1] = px[1];  // for plotting (a false point is not kept)
        System.out.println("clickedPoints["+NrOfClickedPoints+"][0]="+px[0]+
        		" clickedPoints["+NrOfClickedPoints+"][1]="+px[1]);

        // Check, whether px belongs to PointsToClick        
        int numberToClick = PointsToClick.length;
        // A target within 0.1 in both x and y counts as hit; the exact target is copied into
        // PointsToPlot for drawing, and its x becomes −1e301 so later clicks cannot match it.
        for (int k = 0; k < numberToClick; k++) {
            double ref0 = PointsToClick[k][0];
            double ref1 = PointsToClick[k][1];
            if ((Math.abs(px[0]-ref0)<tolerance) && (Math.abs(px[1]-ref1)<tolerance))   {
                   VelviTo.play(1);
                   belongsTo = true;
                   System.out.println("belongsTo="+ belongsTo);
                   NrToClick--;
                   PointsToPlot[k][0] = ref0;
                   PointsToPlot[k][1] = ref1;
                   PointsToClick[k][0] = -1.e301 ;  // mark as found
            }
        }

        paintPanel.repaint(PX[0]-10,PX[1]-10,20,20);   // the clicked point, found or not
   solution = belongsTo ;     
   if (!belongsTo) NrOfClickedPoints--;   // a false point is not counted
   // Example with six targets: after the sixth hit the index is 5, and 5 + 1 = 6 completes the
   // step.
   completelySolved = solution && (((NrOfClickedPoints+1) == PointsToClick.length));
   System.out.println("checkClickedValues end   NrOfClickedPoints="+NrOfClickedPoints+" completelySolved ="+completelySolved);
        return (completelySolved);
    }


    /**
     * Stores the click pixel for checkClickedValues and runs the handler of the current section,
     * so a click acts like OK in every section.
     */
    public void mouseClicked(MouseEvent evt) {
    	PX[0] = evt.getX();
    	PX[1] = evt.getY();
        checkAnswer();
    }

    /**
     * Reveals the correct column for sections 1 to 4 and changes nothing in other sections;
     * returns true in every case.
     */
    public boolean showSolution() {
        System.out.println("LawofReturns cheat");
        switch (section) {
            case 0:  break;
            case 1:  handleSection1cheat();  break;
            case 2:  handleSection2cheat();  break;
            case 3:  handleSection3cheat();  break;
            case 4:  handleSection4cheat();  break;
            default:          
        }
        return true;
    }

    // the QTI page's OK asks for the result: check the answer, as DNDComponent does
    public String getResult() {
      // The returned marker does not depend on whether the answer was right.
      checkAnswer();
      return "#AssessmentDone#";
    }

    /**
     * Runs the handler of the current section; the handlers move section on themselves. Section 7
     * goes to handleSection8, which sets section 9, and from 9 on no case matches, so calls do
     * nothing. Returns true in every case.
     */
    public boolean checkAnswer() {
        System.out.println("tatonnementCanvas checkAnswer");
        switch (section) {
            case 0:  handleSection0();  break;
            case 1:  handleSection1();  break;
            case 2:  handleSection2();  break;
            case 3:  handleSection3();  break;
            case 4:  handleSection4();  break;
            case 5:  handleSection5();  break;
            case 6:  handleSection6();  break;
            case 7:  handleSection8(null);  break;
            default:          
        }
        return true;
    }



    /**
     * Shows the hint window, asks for column 1 (the E values) and moves to section 1 without
     * checking anything.
     */
    public boolean handleSection0() {
        new MessageWindow("Achtung",
        "Durch Klicken auf die Schaltfläche 'Gitter' können Sie ein Gitternetz in die Zeichnung einblenden. " +
        "<br>Damit sind die folgenden Schätzungen einfacher. <br>Dezimalzahlen können mit Dezimalpunkt " +
        "oder mit Dezimalkomma eingegeben werden. " +
        "<p> Mit OK schließen Sie diesen Hinweis.",50,50,250,200).setVisible(true);
        table.showColumn(1,false,null,Color.yellow);
        VelviToStatusBar.messageLabel.setText( 
        "Bestimmen Sie aus der Abbildung jeweils für die in der Tabelle angegebenen Faktoreinsätze von x den Ertrag y und geben Sie die Werte in die entsprechenden Felder ein (Genauigkeit: eine Nachkommastelle). Danach OK!");
        section = 1;
        repaint();
        return true;
    }

    // a wrong answer: at cheatLevel trials the solution button is enabled
    void wrongReact() {
        if (++trials >= cheatLevel) VelviToToolBar.solutionButton.setEnabled(true);
    }

    /**
     * Shows column 1 with its stored values in green without moving section; the learner still has
     * to confirm with OK.
     */
    public boolean handleSection1cheat() {
        table.showColumn(1,true,null,Color.green);
        VelviToStatusBar.messageLabel.setText(
        "Das sind die richigen Werte (genauer als gefordert). \nClicken Sie irgenwo mit der Maus!");
        return true;
    }

    /**
     * Compares column 1 with the computed E values within 0.15; on success column 2 is shown in
     * yellow and section advances, otherwise a wrong try is counted and section stays.
     */
    public boolean handleSection1() { 
        boolean result = true ;
        result = table.compareColumn(1,0.15,null,Color.red);
        if (result) {
            VelviToStatusBar.messageLabel.setText(
                "Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. " +
                "Bestimmen Sie jetzt jeweils den Durchschnittsertrag y/x und geben " +
                "Sie die Werte in die entsprechenden Felder ein (Genauigkeit: " +
                 "eine Nachkommastelle). \nDanach OK!");
            section++;
            table.showColumn(2,false,null,Color.yellow);
        } else wrongReact();
        return true;
    }

    public boolean handleSection2cheat() {
        table.showColumn(2,true,null,Color.green);
        VelviToStatusBar.messageLabel.setText(
        "Das sind die richigen Werte (genauer als gefordert). \nClicken Sie irgenwo mit der Maus!");
        return true;
    }



    /**
     * Same check for column 2, the average E/x; success opens column 3, the marginal E'.
     */
    public boolean handleSection2() {
        boolean result = true ;
        result = table.compareColumn(2,0.15,null,Color.red);
        if (result) {
            VelviToStatusBar.messageLabel.setText(
                "Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. " +
                "Bestimmen Sie jetzt jeweils den Durchschnittsertrag y/x und geben " +
                "Sie die Werte in die entsprechenden Felder ein (Genauigkeit: " +
                 "eine Nachkommastelle). \nDanach OK!");
            section++;
            table.showColumn(3,false,null,Color.yellow);
        } else wrongReact();
        return true;
    }
    public boolean handleSection3cheat() {
        table.showColumn(3,true,null,Color.green);
        VelviToStatusBar.messageLabel.setText(
        "Das sind die richigen Werte (genauer als gefordert). \nClicken Sie irgenwo mit der Maus!");
        return true;
    }
    /**
     * Same check for column 3, the marginal E'; success opens column 4, the net return.
     */
    public boolean handleSection3() {
        boolean result = false ;
        result = table.compareColumn(3,0.15,null,Color.red);
        if (result) {
            VelviToStatusBar.messageLabel.setText(
                "Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. " +
                "Bestimmen Sie jetzt jeweils den Durchschnittsertrag y/x und geben " +
                "Sie die Werte in die entsprechenden Felder ein (Genauigkeit: " +
                 "eine Nachkommastelle). \nDanach OK!");
            section++;
            table.showColumn(4,false,null,Color.yellow);
        } else wrongReact();
    	return true;
    }
    public boolean handleSection4cheat() {
        table.showColumn(4,true,null,Color.green);
        VelviToStatusBar.messageLabel.setText(
        "Das sind die richigen Werte (genauer als gefordert). \nClicken Sie irgenwo mit der Maus!");
        return true;
    }
    /**
     * Same check for column 4; on success the targets become (x, E/x) from table columns 0 and 2,
     * to be clicked in the lower frame, and section becomes 5.
     */
    public boolean handleSection4() {
        boolean result = false;
        result = table.compareColumn(4,0.15,null,Color.red);
        if (result) {
            VelviToStatusBar.messageLabel.setText("Alle Schätzungen sind richtig. " +
                                " Tragen Sie jetzt jeweils den Durchschnittsertrag durch Mausklick in das untere Koordinatensystem ein."
                );
                section++;
                table.showColumn(4,true,null,Color.white);
                table.showColumn(2,true, null,Color.yellow);
    // Initialisieren Sie das Array mit den einzutraegenden Punktkoordinaten
                PointsToClick = new double[table.x.length][2];
                for (int i=0; i< table.x.length; i++) {
                    PointsToClick[i][0] = table.x[i][0];
                    PointsToClick[i][1] = table.x[i][2];
                }
        }
        else {
            VelviToStatusBar.messageLabel.setText("Nicht alle Werte sind richtig");
            wrongReact();
        }
    	return true;
    }
    /**
     * Each call checks the latest click; only when every target is hit does it switch the targets
     * to (x, E') and set section 6. A miss keeps section 5 and does not count a wrong try.
     */
    public boolean handleSection5() {
       boolean completelySolved =  checkClickedValues();
       if (completelySolved) {
            VelviToStatusBar.messageLabel.setText(
            "Das ist richtig! Tragen Sie jetzt bitte die nächsten (farbig gekennzeichneten Werte ein!");
            section = 6;
            table.showColumn(2,true, null,Color.white);
            table.showColumn(3,true, null,Color.yellow);
            PointsToClick = new double[table.x.length][2];
            for (int i=0; i< table.x.length; i++) {
                    PointsToClick[i][0] = table.x[i][0];
                    PointsToClick[i][1] = table.x[i][3];
            }
       }
    	return true;
    }

/**
 * Hides found markers by moving their x to −10, highlights the x and E' cells of row 0 and sets
 * section 7 without checking any input.
 */
public boolean handleSection6() {
        plotAv = true;
        for (int i=0; i< PointsToPlot.length; i++) PointsToPlot[i][0] = - 10.;
        pointsToPlotColor = Color.blue;
        repaint();
            VelviToStatusBar.messageLabel.setText(
            "Damit ist die Durchschnittsertragskurve bestimmt.. Tragen Sie jetzt jeweils "+
            "den Grenzertrag durch Mausklick in das untere Koordinatensystem ein.");
            step = 0;
            table.showCell(step, 0, true, null, Color.yellow);
            table.showCell(step, 3, true, null, Color.yellow);

            section = 7; 
 
    	return true;
    }

/**
 * evt is not read. Does the same reset as handleSection6 for the net-return step, highlighting the
 * x and R cells of row 0, and sets section 9.
 */
public boolean handleSection8(AWTEvent evt) {
        plotMar = true;
        plotWage = true;
        for (int i=0; i< PointsToPlot.length; i++) PointsToPlot[i][0] = - 10.;
        pointsToPlotColor = Color.magenta;
        repaint();
            VelviToStatusBar.messageLabel.setText(
            "Damit ist die Grenzertragskurve bestimmt. " + 
            "\nTragen Sie jetzt jeweils den Reinertrag durch Mausklick in das obere Koordinatensystem ein.");
            step = 0;
            table.showCell(step, 0, true, null, Color.yellow);
            table.showCell(step, 4, true, null, Color.yellow);
            section = 9; 

    	return true;
    }


    
    
}

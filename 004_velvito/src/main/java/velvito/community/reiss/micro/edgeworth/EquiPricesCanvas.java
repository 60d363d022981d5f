/*
 * Runs an Edgeworth-box exercise for a two-consumer, two-good exchange economy with Cobb-Douglas
 * utilities. init reads task texts from the XML node, sets endowments and coefficients, derives
 * the contract-curve constants and the demands, and builds the input grid; begin wires the toolbar
 * and status bar and puts the drawing panel in place. The learner first estimates the excess
 * demands z1 and z2 (section 0) and then changes prices until z1 is near zero (section 1, then
 * 99). setValues re-reads every field and recomputes, and paintThePanel redraws both consumers'
 * curves from the shared fields.
 */
package velvito.community.reiss.micro.edgeworth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

public class EquiPricesCanvas extends MicroComponent {
    /**
     * Each row holds one message as English, German and a third-language placeholder, and is
     * picked by the language index; rows 2, 15 and 16 are read in the code below.
     */
    public static String  LL[][] = {
        {"We assume that there are two consumers. Both have a Cobb-Douglas utility function \n \n \n with coefficients:",
      	 "Wir gehen von zwei Konsumenten aus. Beide besitzen eine Cobb-Douglas Nutzenfunktion \n \n \nmit den Koeffizienten:",
         "RUSSISCH"}, 
        {"Read from the Edgeworth box the excess demands for good 1 and good 2 and enter them into the table with an accuracy of a quarter of a unit (pay  attention  to  the  sign) \n"+
         "Hereafter choose  OK!",
         "Bestimmen Sie in der Edgeworth -Box die  \u00dcbernachfrage nach Gut 1 und Gut 2, tragen Sie diese mit einer Genauigkeit von  einer viertel  Einheit in  die  Tabelle ein (achten Sie auf die Vorzeichen). \n"
         +"W\u00e4hlen Sie danach OK!",
         "RUSSISCH"},
         {"Read from the Edgeworth box the excess demands for good 1 and good 2 and enter them into the table with an accuracy of a quarter of a unit (pay  attention  to  the  sign)",
         "Bestimmen Sie in der Edgeworth-Box die  \u00dcbernachfrage nach Gut 1 und Gut 2, tragen Sie diese mit einer Genauigkeit von  einer viertel  Einheit in  die  Tabelle ein (achten Sie auf die Vorzeichen).",
         "RUSSISCH"},
         {"Hereafter choose  OK!",
         "W\u00e4hlen Sie danach OK!",
         "RUSSISCH"},
          {"CHANGES OF PRICES",
         "PREIS\u00c4NDERUNG",
         "RUSSISCH"}, 
        {"Your valuations are right; the exact values are given by the table.",
         "Die Sch\u00e4tzungen sind richtig. Die Tabelle zeigt die genauen Werte",
         "RUSSISCH"},
        {"As there is excess demand on both markets, prices have to change. Find equilibrium prices by purposive alteration of prices (Precision: 2 trailing digits)",
         "Da auf beiden M\u00e4rkten \u00dcbernachfrage herrscht, m\u00fcssen sich die Preise \u00e4ndern. Suchen Sie Gleichgewichtspreise durch zielgerichtete Preis\u00e4nderung. (Genauigkeit: 2 Nachkommastellen). Beachten Sie dabei die \u00c4nderungen in der Edgeworth-Box.",
         "RUSSISCH"},
        {"Exercise: Find equilibrium prices by purposive alteration of prices (Precision: 2 trailing digits). Please observe the changes in the Edgeworth box.",
         "\u00dcbung: Suchen Sie Gleichgewichtspreise durch zielgerichtete Preis\u00e4nderung. (Genauigkeit: 2 Nachkommastellen). Beachten Sie dabei die \u00c4nderungen in der Edgeworth-Box.)",
         "RUSSISCH"}, 
        {"Congratulations!! \n Those are the correct prices.",
         "Gratulation!\n Das sind die richtigen Preise.",
         "RUSSISCH"}, 
        {"price",
         "Preis",
         "RUSSISCH"},
        {"drops",
         "f\u00e4llt",
         "RUSSISCH"},               
        {"stays stable",
         "bleibt gleich",
         "RUSSISCH"},
        {"rises",
         "steigt",
         "RUSSISCH"},
        {"The excess demands have absolutely decreased, they are however still to far away from zero.",
         "Die \u00dcbernachfragen haben sich absolut verringert; sie sind allerdings noch nicht hinreichend nah bei Null.",
         "RUSSISCH"},
        {"The excess demands have absolutely increased; you are moving away from equilibrium.",
         "Die \u00dcbernachfragen haben sich absolut vergr\u00f6\u00dfert. Sie entfernen sich vom Gleichgewicht.",
         "RUSSISCH"},

        {"Parameter",
         "Parameter",
         ""},         
        {"Set the parameters of the utility functions!",
         "W\u00e4hlen Sie die Parameter der Nutzenfunktionen!",
         ""},         
        {"",
         "",
         ""}
    };
    /**
     * Help-topic titles in the same three-column layout as LL.
     */
    public static String  HOM[][]={
        {"Help on problem ...",
         "Hilfe zum Problem ...",
         "RUSSISCH"},
        {"Aim of Lesson",
         "Ziel der Lektion",
         "RUSSISCH"},
        {"On excess demand",
         "Zur \u00dcbernachfrage",
         "RUSSISCH"},
        {"On price changes",
         "Zu Preis&auml;nderungen",
         "RUSSISCH"},
        {"On equilibrium prices",
         "Zu Gleichgewichtspreisen",
         "RUSSISCH"}
    };

    /**
     * The mat_extension elements from the material block; items 0 to 3 are the task texts shown in
     * taskLabel as the exercise moves on.
     */
    private NodeList                mat_extensions = null;
  
    /**
     * Column index into LL, copied from DIC.l in init.
     */
    int     language;

    double[][] w         = new double[2][2];  // endowments (of good1,good2) for the 2 subjects
    double  Income1, Income2;                 // current income of both agents
    double  x11, x12, x21, x22;               // current optima of both agents
    double  z1, z2;                           // excess demands for good 1 and good2
    /**
     * Excess demands from the previous accepted step; section 1 compares the new |z1| with z1_old
     * to tell whether the learner moved toward equilibrium.
     */
    double  z1_old, z2_old;
    double  W1, W2;                           // total endowment
    /**
     * With total endowments W1 and W2, the contract curve in consumer 1's coordinates is y =
     * AA*x/(C - B*x), where AA = a12*a21*W2, B = a11*a22 - a12*a21 and C = a11*a22*W1.
     */
    double  AA, B, C;                         // constants describing contract curve

    /**
     * Points marked in consumer 1's coordinates; an entry is drawn only when its x is positive, so
     * rows left at -10 stay hidden. Row 0 is the endowment, rows 1 and 2 are the two optima.
     */
    double[][] PointsToPlot = { {-10, 0},{-10, 0},{-10, 0},{-10, 0},
                                {-10, 0}, {-10, 0},{-10, 0},{-10, 0},
                                {-10, 0}};
    /**
     * Label drawn next to each point of PointsToPlot at the same index.
     */
    String[]   pointSymb = {"w","Opt 1","Opt 2", "v", "w","g","q","a","b"};
    /**
     * Scratch values overwritten by both calculateOptima and paintThePanel, so their contents
     * between calls mean nothing.
     */
    double x_0, y_0, x_e, y_e;    // auxiliary variable

    /**
     * Utility levels whose indifference curves are drawn, one row per consumer; a slot stays 0 and
     * is skipped unless calculateOptima fills it (slots 0, 1, 7 and 9, plus 8 for consumer 2).
     */
    double [][] U = {{0,0,0,0,0,0,0,0,0,0}, {0,0,0,0,0,0,0,0,0,0}};
    //                    1st subject         2nd subject
    int[][] grayPlot = {{1,1,1,1,1,1,1,1,1,1},{1,1,1,1,1,1,1,1,1,1}};
    //                     1st subject         2nd subject

    double  price1 = 1, price2 = 0.9; // current prices
    double   U_schraff_1=0,U_schraff_2=0;
    double EndowUtility_1, EndowUtility_2;
    double[][] a         = new double[2][2];   // utility coefficients
    int    nrPressed=0;
    boolean  plotRectangle = false;       // Edgeworth-Box plotten oder nicht
    boolean  plotColor     = true;        // Indifferenzkurven farbig darstellen
    boolean  plotAxis      = true;
    JPanel         EinUndAus;           // Ein- und Ausgabe
    /**
     * Coefficient fields; they are not placed in the main grid and only appear in the setParameter
     * dialog.
     */
    TextField[][]  A = new TextField[2][2];
    TextField[][]  W = new TextField[2][2];
    TextField[]    P = new TextField[2];
    TextField[][]  X = new TextField[2][2];
    /**
     * Learner's entries for z1 and z2 in section 0; in later sections they show the computed
     * values.
     */
    TextField[]    Z = new TextField[2];
    boolean  showUtilityParam = false, grid = true;
    private JPanel paintPanel;
    
    /**
     * Reads the task text, fixes the default economy and builds the control panel; AA, B and C
     * must exist before calculateOptima, which uses them.
     */
    public void init( Node  node){
    	Element first       = (Element) node;                      // first node of this component's snippet
      	Element material    = (Element) first.getElementsByTagName("material").item(0);
      	if(material != null){
      		mat_extensions = material.getElementsByTagName("mat_extension");
      		if( mat_extensions != null & mat_extensions.getLength() > 0)
      			taskLabel =  new JLabel("<html>"+mat_extensions.item(0).getTextContent());  
      	}    	
        System.out.println("GGGGGGGGGGGGGGGGGGGG EqiPrice init A");
        language  = DIC.l;
        
        // These endowments make the box 7 wide (good 1) and 6 high (good 2).
        w[0][0] = 1;    w[0][1] = 5;            // endowments of both goods for 1st subject
        w[1][0] = 6;    w[1][1] = 1;            // the same for 2nd subject
     
        // startValues for utility coeffizients
        a[0][0] = .5; a[0][1] = .5;
        a[1][0] = .3; a[1][1] = .7;
        
        // Derive the rest
        W1 = w[0][0] + w[1][0];
        W2 = w[0][1] + w[1][1];
        // Worked defaults: AA = .5*.3*6 = 0.9, B = .5*.7 - .5*.3 = 0.2, C = .35*7 = 2.45, so the
        // curve runs from (0,0) to (7, 6.3/1.05) = (7,6), the two corners of the box.
        AA = a[0][1]*a[1][0]*W2;
        B  = a[0][0]*a[1][1] - a[0][1]*a[1][0];
        C  = a[0][0]*a[1][1]*W1;
        
        // Needs AA, B and C, set just above, for the two contract-curve utility levels.
        calculateOptima();          // demand, income and plot points of both subjects
        
        // Endowment point "w" in consumer 1's coordinates.
        PointsToPlot[0][0] = w[0][0]; PointsToPlot[0][1] = w[0][1];
        
        A[0][0] = new TextField(a[0][0]+"",4);
        A[0][1] = new TextField(a[0][1]+"",4);
        A[1][0] = new TextField(a[1][0]+"",4);
        A[1][1] = new TextField(a[1][1]+"",4);
        
        // Setzen der Anfangswerte f\u00fcr die Ein- und Ausgabe
        controlJPanel   = new JPanel(new BorderLayout());
        // Twelve label/field pairs fill the 6 by 4 grid row by row: endowments, prices, the four
        // demands, then z1 and z2.
        EinUndAus   = new JPanel(new GridLayout(6,4));
        EinUndAus.add(new JLabel("<html> w<sub>11</sub>", JLabel.CENTER));
        EinUndAus.add(W[0][0] = new TextField(w[0][0]+"",4));
        EinUndAus.add(new JLabel("<html> w<sub>12</sub>", JLabel.CENTER));
        EinUndAus.add(W[0][1] = new TextField(w[0][1]+"",4));
        EinUndAus.add(new JLabel("<html> w<sub>21</sub>", JLabel.CENTER));
        EinUndAus.add(W[1][0] = new TextField(w[1][0]+"",4));
        EinUndAus.add(new JLabel("<html> w<sub>22</sub>", JLabel.CENTER));
        EinUndAus.add(W[1][1] = new TextField(w[1][1]+"",4));
        EinUndAus.add(new JLabel("<html> p<sub>1</sub>", JLabel.CENTER));
        EinUndAus.add(P[0] = new TextField(price1+"",4));
        EinUndAus.add(new JLabel("<html> p<sub>2</sub>", JLabel.CENTER));
        EinUndAus.add(P[1] = new TextField(price2+"",4));
        EinUndAus.add(new JLabel("<html> x<sub>11</sub>", JLabel.CENTER));
        EinUndAus.add(X[0][0] = new TextField(x11+"",4));
        EinUndAus.add(new JLabel("<html> x<sub>12</sub>", JLabel.CENTER));
        EinUndAus.add(X[0][1] = new TextField(x12+"",4));
        EinUndAus.add(new JLabel("<html> x<sub>21</sub>", JLabel.CENTER));
        EinUndAus.add(X[1][0] = new TextField(x21+"",4));
        EinUndAus.add(new JLabel("<html> x<sub>22</sub>", JLabel.CENTER));
        EinUndAus.add(X[1][1] = new TextField(x22+"",4));
        EinUndAus.add(new JLabel("<html> z<sub>1</sub>", JLabel.CENTER));
        EinUndAus.add(Z[0] = new TextField("",4));
        EinUndAus.add(new JLabel("<html> z<sub>2</sub>", JLabel.CENTER));
        EinUndAus.add(Z[1] = new TextField("",4));
        // Yellow marks the fields the learner must fill in section 0; section 0 later moves the
        // yellow to the price fields.
        Z[0].setBackground(Color.yellow); Z[0].requestFocus();
        Z[1].setBackground(Color.yellow);
        controlJPanel.add("South", EinUndAus);        

        // Cobb-Douglas utility at each consumer's endowment.
        EndowUtility_2 = Math.pow( w[1][0], a[1][0] )* Math.pow( w[1][1], a[1][1]);
        EndowUtility_1 = Math.pow( w[0][0], a[0][0])*Math.pow( w[0][1], a[0][1]);
        // The drawn box spans the total endowments, which places consumer 2's origin at the
        // opposite corner.
        x_min = 0; x_max = w[0][0] + w[1][0];
        y_min = 0; y_max = w[0][1] + w[1][1];
        // The task panel is added only when init found a first mat_extension text.
        if(taskLabel != null){
        	taskLabel.setPreferredSize(new Dimension( 210, 200));
           	controlJPanel.add("North",  taskLabel);	
        }   
	}
	
    /**
     * Enables the toolbar and status-bar controls this exercise uses and registers this component
     * as listener, then lays out the control panel and the drawing panel.
     */
    public void begin(){
        super.begin();
        
        VelviToToolBar.okButton.setEnabled(true);
        VelviToToolBar.okButton.addActionListener(this);
        
        VelviToToolBar.repaintButton.setEnabled(true);

        VelviToToolBar.gridButton.setEnabled(true);
        VelviToToolBar.gridButton.addActionListener(this);
        
        VelviToToolBar.parameterButton.setEnabled(true);
        
        VelviToStatusBar.messageLabelConfigure( 0, true);
        VelviToStatusBar.messageLabelConfigure( 0, true);
        // Disabled until a wrong answer in section 0 turns it on; clicking it then runs
        // checkAnswer again.
        VelviToStatusBar.messageLabel.setEnabled(false);
        VelviToStatusBar.messageLabel.addActionListener(this);
        
        VelviToStatusBar.helpinfoLabel.setEnabled(true);
        VelviToStatusBar.helpinfoLabel.addActionListener(this);
        
 	   	Z[0].requestFocus();           
        
        setLayout(  new BorderLayout());
   		// Painting is routed to paintThePanel, which sizes the box from this panel's bounds.
   		paintPanel = new JPanel(){
   			public void paint(Graphics g) {paintThePanel(g);}	
   			}; 			  
        add("West", controlJPanel);
        add("Center", paintPanel);

        paintPanel.repaint();
	}
	
	/**
	 * Routes events by source; OK and the status-bar message both check the current answer, while
	 * help and solution fill in the answer.
	 */
	public void actionPerformed( ActionEvent e){
        if ( e.getSource().equals(VelviToToolBar.okButton)){
            checkAnswer();
            return;
        }
        if( e.getSource().equals(VelviToStatusBar.messageLabel)){
        	checkAnswer();
        	return;
        }
        if ( e.getSource().equals(VelviToToolBar.helpButton)){
        	showSolution();
            return;
        }
        if( e.getSource().equals(VelviToToolBar.solutionButton)){
        	showSolution();
            return;
        }
        // Toggles the grid and redraws only the drawing panel.
        if( e.getSource().equals(VelviToToolBar.gridButton)){
        	grid = !grid;
            paintPanel.repaint();
        	return;
        }
        if( e.getSource().equals(VelviToStatusBar.helpinfoLabel)){
        	showTopicalHelp(0);
                 return;
        }
    }
	
	/**
	 * Re-reads coefficients, endowments and prices from the fields and recomputes totals, demands,
	 * points and the contract curve.
	 */
	public void    setValues(){
        a[0][0] = Double.valueOf(A[0][0].getText().trim().replace(',','.')).doubleValue();     
        a[0][1] = Double.valueOf(A[0][1].getText().trim().replace(',','.')).doubleValue();
        a[1][0] = Double.valueOf(A[1][0].getText().trim().replace(',','.')).doubleValue();
        a[1][1] = Double.valueOf(A[1][1].getText().trim().replace(',','.')).doubleValue();
        // Endowment fields are parsed without the comma-to-point replacement used for the other
        // fields, so a comma decimal here throws NumberFormatException, which is not caught in
        // this method.
        w[0][0] = Double.valueOf(W[0][0].getText()).doubleValue();
        w[0][1] = Double.valueOf(W[0][1].getText()).doubleValue();      
        w[1][0] = Double.valueOf(W[1][0].getText()).doubleValue();  
        w[1][1] = Double.valueOf(W[1][1].getText()).doubleValue();
        price1  = Double.valueOf(P[0].getText().trim().replace(',','.')).doubleValue( );
        price2  = Double.valueOf(P[1].getText().trim().replace(',','.')).doubleValue( );  
        // Changing endowments resizes the box, because x_max and y_max track the totals.
        W1 = x_max = w[0][0] + w[1][0];
        W2 = y_max = w[0][1] + w[1][1];
        PointsToPlot[0][0] = w[0][0]; PointsToPlot[0][1] = w[0][1];
        EndowUtility_2 = Math.pow( w[1][0], a[1][0] )* Math.pow( w[1][1], a[1][1]);
        EndowUtility_1 = Math.pow( w[0][0], a[0][0])*Math.pow( w[0][1], a[0][1]);

        calculateOptima();
 
        X[0][0].setText(""+x11); X[0][1].setText(""+x12);
        X[1][0].setText(""+x21); X[1][1].setText(""+x22);
        // In section 0 the learner still has to estimate z1 and z2, so the true values are written
        // to the fields only from section 1 on.
        if ( section > 0) {
            Z[0].setText(""+z1);
            Z[1].setText(""+z2);
        }
        // Contract-curve constants follow the new coefficients and totals.
        AA = a[0][1]*a[1][0]*W2;
        B  = a[0][0]*a[1][1]-a[0][1]*a[1][0];
        C  = a[0][0]*a[1][1]*W1;
        repaint();
    }

	/**
	 * Fits the box into the panel, then draws consumer 1's and consumer 2's axes, indifference and
	 * offer curves, the marked points, consumer 1's budget line and the contract curve.
	 */
	public void    paintThePanel(Graphics  g){
		width     = paintPanel.getBounds().width;
		height    = paintPanel.getBounds().height;
		// Keeps the box's aspect ratio: if the free area is flatter than y-range/x-range, the
		// height is filled and the width scaled; otherwise the width is filled and the height
		// scaled. With the 7 by 6 default box the data ratio is 6/7 ≈ 0.86, so a free area of
		// height 0.7 times its width is height-limited.
		if ( ((float) (height-2*FrHeight)/(width-2*FrWidth)) < ((y_max-y_min)/(x_max-x_min)) ) {
			Y_max = FrHeight; Y_min = height - FrHeight;
			X_min = FrWidth; X_max = (int) ((x_max-x_min)/(y_max-y_min)*(Y_min-Y_max)) + X_min;
		} else {
			Y_max = FrHeight; 
			X_min = FrWidth; X_max = width - FrWidth;
			Y_min = (int) ((y_max-y_min)/(x_max-x_min)*(X_max-X_min)) + Y_max;
		}
        // Step in goods units for drawing curves as short line pieces.
        double dx = .05;
        double   a1inv=1/a[0][1], a0_a1=a[0][0]/a[0][1];

		g.setColor(Color.white); g.fillRect( 0, 0, width, height);
		// choose color for indifference curves and axes
		g.setColor(Color.blue);

        double[][] xy =  {{x_min,y_min,x_max,y_max},     // real min and max values of x and y of subject 1
                        {x_min,y_min,x_max,y_max}};    // real min and max values of x and y of subject 2
        // Consumer 2's pixel range is reversed, so its origin sits at the top right and its axes
        // run left and down, the usual Edgeworth-box layout.
        int[][]   XY  =  {{X_min,Y_min,X_max,Y_max},     // min and max values of X and Y of subject 1 (Pixel)
                        {X_max,Y_max,X_min,Y_min}};     // min and max values of X and Y of subject 2
		G = new VelviToGraphics(g, xy, XY);

        G.select(0);
        if(grid) G.drawGrid();
        // Graphics x-axis
        G.DrawLine( x_min, 0, x_max, 0);
        // Integer tick marks from 1 up to the box width.
        for (int k=1; k<=x_max; k++) {
            G.DrawLine( k, 0, k, .1); 
            G.DrawString( k+"", k, 0, -5, 5); 
        }
        // Graphics y-axis
        G.DrawLine( 0, y_min, 0, y_max);
        for (int k=1; k<=y_max; k++) { 
            G.DrawLine( 0, k, .1, k); 
            G.DrawString( k+"", 0, k, 10, -5); 
        }

        // indifference curves                        
        for (int i=0; i<U[0].length; i++) {
            // grayPlot chooses between the consumer colour and light gray for each utility level.
            double k = U[0][i];
            if ( grayPlot[0][i] == 1) g.setColor( Color.blue);
            else                    g.setColor( Color.lightGray);
            // Zero slots in U are unused levels and are skipped.
            if ( k > 0) {
                // Solving x^a11 * y^a12 = k for y gives y = k^(1/a12) / x^(a11/a12); drawing
                // starts at the x where this y equals y_max, so the curve enters at the top of the
                // box.
                x_0 = Math.pow( k, 1/a[0][0])/Math.pow(y_max, a[0][1]/a[0][0]);
                for ( double x=x_0; x<=x_max; x+=dx)                   
                    G.DrawLine( x, Math.pow(k, a1inv)/Math.pow(x, a0_a1), x+dx, Math.pow(k, a1inv)/Math.pow(x+dx, a0_a1));
            }
        }                  
        // Dashed guides from the axes to consumer 1's endowment.
        G.DashVertical( w[0][0], 0, w[0][1], 10, 10);
        G.DashHorizontal( 0, w[0][0], w[0][1], 10, 10);

        // Plot offer curve
        g.setColor(Color.cyan);
        // Offer curve: as the price ratio varies, consumer 1's optimum satisfies y = a12*w12*x /
        // ((a11+a12)*x - a11*w11); drawing starts where y reaches y_max.
        double  a12w12 = a[0][1]*w[0][1];
        double  a11w11 = a[0][0]*w[0][0];
        double  rr     = a[0][0]+a[0][1];
        x_0 = a11w11*y_max/(rr*y_max-a12w12);
        for ( double x=x_0; x<=x_max; x+=dx) {
            G.DrawLine( x, a12w12*x/(rr*x-a11w11), x+dx, a12w12*(x+dx)/(rr*(x+dx)-a11w11));
        }

        // Plot curves for person 2
        G.select(1);

        // Consumer 2 reuses the same formulas with its own coefficients, drawn in the flipped
        // coordinates.
        a1inv=1/a[1][1]; a0_a1=a[1][0]/a[1][1];
        g.setColor(Color.red);
        // Graphics x-achse
        G.DrawLine( x_min, 0, x_max, 0);
        for (int k=1; k<=x_max; k++) {
            G.DrawLine( k, 0, k, .1); G.DrawString( k+"", k, 0, 0, -15); 
        }
        // Graphics y-achse
        G.DrawLine( 0, y_min, 0, y_max);
        for (int k=1; k<=y_max; k++) { G.DrawLine( 0, k, .1, k); G.DrawString( k+"", 0, k, 10, -5);}
        // Indifferenzkurven                        
        for (int i=0; i<U[1].length; i++) {
            double k = U[1][i];
            if ( grayPlot[1][i] == 1) g.setColor( Color.red);
            else                   g.setColor( Color.lightGray);
            if ( k > 0) {
                x_0 = Math.pow( k, 1/a[1][0])/Math.pow( y_max, a[1][1]/a[1][0]);
                for ( double x=x_0; x<=x_max; x+=dx) {
                    G.DrawLine( x, Math.pow( k, a1inv)/Math.pow( x, a0_a1), x+dx, Math.pow( k, a1inv)/Math.pow( x+dx, a0_a1));
                }
            }   
        }                               
        // Consumer 2's endowment guides in its own coordinates, which coincide with consumer 1's
        // endowment point in the box.
        G.DashVertical( w[1][0], 0, w[1][1], 5, 5);
        G.DashHorizontal( 0, w[1][0], w[1][1], 5, 5);
                       
        // Plot offer curve
        g.setColor( Color.magenta);
        double  a22w22 = a[1][1]*w[1][1];
        double  a21w21 = a[1][0]*w[1][0];
        rr     = a[1][0]+a[1][1];
        // Start of consumer 2's offer curve, found the same way as consumer 1's.
        x_0 = a21w21*y_max/(rr*y_max-a22w22);
        for ( double x=x_0; x<=x_max; x+=dx) {
            G.DrawLine( x, a22w22*x/(rr*x-a21w21), x+dx, a22w22*(x+dx)/(rr*(x+dx)-a21w21));
        }

        // Plot plotPoint
        G.select(0);
        // Points are drawn in consumer 1's coordinates, which is why calculateOptima stores
        // consumer 2's optimum as W - x.
        g.setColor(Color.black);
        for (int i = 0; i < PointsToPlot.length; i++) {
            if (PointsToPlot[i][0] > 0) {
                G.DrawSymbol( 3, PointsToPlot[i][0], PointsToPlot[i][1], 5);
                G.DrawString( pointSymb[i], PointsToPlot[i][0], PointsToPlot[i][1], 5, 5);
            }
        }

        // Plot budget line
        g.setColor(Color.black);
        // The budget line passes through the endowment and has slope -price1/price2; its ends are
        // cut off at the box edges. Defaults: income 1*1 + 0.9*5 = 5.5, the y-intercept 6.11
        // exceeds 6, so the line starts at (0.1, 6) and ends at (5.5, 0).
        Income1 = price1*w[0][0]+price2*w[0][1];
        x_0 = 0; y_0 = Income1/price2;
        if ( y_0 > y_max) {
            y_0 = y_max; x_0 = (Income1-price2*y_max)/price1;
        } 
        x_e = Income1/price1;   y_e = 0;
        if ( x_e > x_max) {
            x_e = x_max; y_e = (Income1-price1*x_max)/price2;
        }
        G.DrawLine( x_0, y_0, x_e, y_e);

        // Plot contract curve
        g.setColor(Color.green);
        // Contract curve y = AA*x/(C - B*x), drawn across the full box width in consumer 1's
        // coordinates.
        x_0 = 0;      
        for (double x=x_0; x<=x_max; x+=dx)
            G.DrawLine( x, AA*x/(C-B*x), x+dx, AA*(x+dx)/(C-B*(x+dx))); 
    }  // end paintThePanel
    
    
    /**
     * Fills in the answer for section 0 or 1; any other section does nothing.
     */
    public boolean showSolution(){
        switch( section){
         case 0: handleSection0cheat();
                 break;
         case 1: handleSection1cheat();
                 break;
        }
        return true;
    }
    
    /**
     * Dispatches the OK action to the handler of the current step; sections 0 and 1 are the
     * interactive ones, 99 hands over to the shared last-section handler.
     */
    public boolean checkAnswer(){
        System.out.println("EquiPricesCanvas checkAnswer");
    	 switch ( section) {
 	    	 case 0: handleSection0();
 	    	 		 break;
 	    	 case 1: handleSection1();
 	    	 	 	 break;	
 	    	 case 2: handleSection2();
 	             	 break;
 	    	 case 99: handleLastSection( 2);
 	             	 break;
  		 }			
	  	return true;
    }
    
    /**
     * Shows the exact excess demands in green without advancing the section.
     */
    public boolean handleSection0cheat() {
        Z[0].setText(z1+"");Z[1].setText(z2+"");
        Z[0].setBackground(Color.green);Z[1].setBackground(Color.green);
        return true;
    }
    
    /**
     * Checks the learner's estimates of z1 and z2 against the computed values and, if both are
     * within a quarter unit, moves to the price-search step.
     */
    public void handleSection0(){
        System.out.println("section="+section);
        Z[0].setBackground(P[0].getBackground());
        Z[1].setBackground(P[0].getBackground());
        double   zr1 = 0,zr2 = 0;
        
        String   Eingabe = Z[0].getText().trim().replace(',','.');
        try {
            // An unreadable z1 only colours its field red; zr1 stays 0 and the check continues,
            // while an unreadable z2 ends the check at once.
            zr1 = Double.valueOf( Eingabe).doubleValue( );
        } catch (NumberFormatException nfe) {Z[0].setBackground(Color.red); }
        Eingabe = Z[1].getText().trim().replace(',','.');
        try {
            zr2 = Double.valueOf( Eingabe).doubleValue( );
        } catch (NumberFormatException nfe) {
            OUtilities.signalResult( 2,2);
            Z[1].setBackground(Color.red); return; } 
        // Tolerance of a quarter unit. Defaults give z1 = -2.18 and z2 ≈ 2.42; entering -2 and 2.5
        // is accepted (differences 0.18 and 0.08), while -2.5 for z1 (difference 0.32) is not.
        if ( (Math.abs( zr1-z1) < .25) && (Math.abs( zr2-z2) < .25)) {
            OUtilities.signalResult( 1,1);
            Z[0].setText(""+z1);Z[1].setText(""+z2);
            // Reference values for the first price step in section 1.
            z1_old = z1; z2_old = z2;
            Z[0].setBackground(Color.white);Z[1].setBackground(Color.white);
            P[0].setBackground(Color.yellow);P[1].setBackground(Color.yellow);
            P[0].validate(); P[1].validate();EinUndAus.validate();
            // Price fields turn yellow as the next inputs, and the next task text replaces the
            // current one when it exists.
            section++;
        	if( mat_extensions != null && mat_extensions.getLength() > 1)
        		taskLabel.setText( "<html>"+mat_extensions.item(1).getTextContent());
            grid = false;
        }
        else  {
            OUtilities.signalResult( 2,2);
            // A difference of exactly 0.25 fails the acceptance test but marks neither field red.
            if (Math.abs( zr1-z1) > .25) Z[0].setBackground(Color.red);
            if (Math.abs( zr2-z2) > .25) Z[1].setBackground(Color.red);
            wrongReact( "<font color=red>"+LE[14][language]+LE[17][language]+"</font><br>"+LL[2][language], null, null);
            // The solution button is offered only when the frame allows it and no cheat level is
            // set.
            if (cheatLevel == 0 && VelviToFrame.cheatAllowed) VelviToToolBar.solutionButton.setEnabled(true);
            VelviToStatusBar.messageLabel.setEnabled(true);
        }
    }
    
    /**
     * Writes fixed prices 1 and 1.43 into the price fields; demands, z and the drawing change only
     * after the next setValues.
     */
    public boolean handleSection1cheat() {
        price1 = 1.;    price2 = 1.43;
        P[0].setText(price1+"");        P[1].setText(price2+"");
        P[0].setBackground(Color.green);P[1].setBackground(Color.green);
        EinUndAus.validate();
        return false;
    }
    
    /**
     * Applies the entered prices and tells the learner whether |z1| shrank, or ends the search
     * once |z1| is below 0.01.
     */
    public boolean handleSection1() {
        // Also writes the new z1 and z2 into the Z fields, so the text read next is the freshly
        // computed z1.
        setValues();
        String Eingabe = Z[0].getText().trim().replace(',','.');
        // Only z1 is tested: each Cobb-Douglas consumer spends exactly their income, so price1*z1
        // + price2*z2 = 0, and with positive prices z2 is zero whenever z1 is.
        if ( Math.abs(Double.valueOf( Eingabe).doubleValue( )) < .01){
        	if( mat_extensions != null & mat_extensions.getLength() > 3)
    			taskLabel.setText( "<html>"+mat_extensions.item(2).getTextContent());    
        	// The next OK press goes to the last-section handler.
        	section = 99;
        	P[0].setBackground(Color.white);
            P[1].setBackground(Color.white);
        }
        else {
            // Counts price attempts that did not reach equilibrium.
            trials++;
        	// Picks the "closer" or "farther" task text by comparing the new |z1| with the
        	// previous attempt's.
        	if (Math.abs(z1) < Math.abs(z1_old)) {
            	if( mat_extensions != null & mat_extensions.getLength() > 2)
        			taskLabel.setText( "<html>"+mat_extensions.item(2).getTextContent());
        	}
            else {
            	if( mat_extensions != null && mat_extensions.getLength() > 3)
        			taskLabel.setText( "<html>"+mat_extensions.item(3).getTextContent());
            }
            // Only z1_old is updated; z2_old keeps its section 0 value.
            z1_old=z1;
        }
        return true;
    }
    
    /**
     * Moves on to section 3 with no check.
     */
    public boolean handleSection2() {
        section = 3;
        return true;
    }
    
    /**
     * Puts the four coefficient fields in a dialog; the same field objects are reused, so edits
     * stay in them for the next setValues.
     */
    public void  setParameter(){
        JPanel dialogPanel = new JPanel(new GridLayout(2, 4));
        dialogPanel.add(new JLabel("<html> a<sub>11</sub>", JLabel.CENTER));
        dialogPanel.add(A[0][0]);
        dialogPanel.add(new JLabel("<html> a<sub>12</sub>", JLabel.CENTER));
        dialogPanel.add(A[0][1]);
        dialogPanel.add(new JLabel("<html> a<sub>21</sub>", JLabel.CENTER));
        dialogPanel.add(A[1][0]);
        dialogPanel.add(new JLabel("<html> a<sub>22</sub>", JLabel.CENTER));
        dialogPanel.add(A[1][1]);
        // Passes this component and the name "setValues" along with the layout size and a
        // help-page anchor built from the language index.
        VelviToDialog jwD =
            new VelviToDialog( velvitoFrame, this,
                           LL[15][language], LL[16][language],
                           dialogPanel, 20, 20, 280, 160,                         
                           "Mikro_Dialog-"+DIC.l+".html"+"#EquiPrice_ParameterDialog","setValues");                
        jwD.setVisible( true);
    }

    /**
     * Computes both consumers' Cobb-Douglas demands at the current prices, the excess demands and
     * the utility levels whose indifference curves are drawn.
     */
    private void calculateOptima() {
        x_0 = 1.5;
        // Slots 0 and 1 hold each consumer's utility at the contract-curve points with x = 1.5 and
        // x = W1 - 0.5, so both consumers' curves through those points are tangent there.
        // Defaults: x = 1.5 gives y = 1.35/2.15 ≈ 0.63.
        U[0][0] = Math.pow( x_0, a[0][0])*Math.pow( AA*x_0/(C-B*x_0), a[0][1]);
        U[1][0] = Math.pow( W1-x_0, a[1][0])*Math.pow( W2-AA*x_0/(C-B*x_0), a[1][1]);
        x_0 = W1-.5;
        U[0][1] = Math.pow( x_0, a[0][0])*Math.pow( AA*x_0/(C-B*x_0), a[0][1]);
        U[1][1] = Math.pow( W1-x_0, a[1][0])*Math.pow( W2-AA*x_0/(C-B*x_0), a[1][1]);
        // Consumer 1 spends the share a11/(a11+a12) of income on good 1. Defaults: income 5.5, x11
        // = 2.75, x12 = 2.75/0.9 ≈ 3.06.
        Income1 = price1*w[0][0]+price2*w[0][1];
        x11 = a[0][0]*Income1/(price1*(a[0][0]+a[0][1]));
        x12 = a[0][1]*Income1/(price2*(a[0][0]+a[0][1]));
        PointsToPlot[1][0] = x11; PointsToPlot[1][1] = x12;
        U[0][9] = Math.pow( x11, a[0][0])*Math.pow( x12, a[0][1]); 
        // Income2 already holds income divided by (a21+a22), so it is not the plain income; the
        // demands below need no further division. Defaults: 6.9, x21 = 2.07, x22 ≈ 5.37.
        Income2 = (price1*w[1][0]+price2*w[1][1])/(a[1][0]+a[1][1]);
        x21 = a[1][0]*Income2/price1;
        x22 = a[1][1]*Income2/price2;
        // Consumer 2's optimum converted to consumer 1's coordinates for plotting; with the
        // defaults that is about (4.93, 0.63).
        PointsToPlot[2][0] = W1-x21; PointsToPlot[2][1] = W2-x22;
        // Excess demand is total demand minus total endowment. Defaults: z1 = 2.75 + 2.07 - 7 =
        // -2.18, z2 ≈ 3.06 + 5.37 - 6 ≈ 2.42, and 1*(-2.18) + 0.9*2.42 ≈ 0 as the budget identity
        // requires.
        z1 = -W1 + x11+x21;
        z2 = -W2 + x12+x22;
        // Slot 7 holds the endowment utility and slot 9 the optimum utility, giving the curves
        // through "w" and through each optimum.
        U[1][7] = Math.pow( w[1][0], a[1][0] )* Math.pow( w[1][1], a[1][1]);  // Nutzen bei Endowment
        U[0][7] = Math.pow( w[0][0], a[0][0])*Math.pow( w[0][1], a[0][1]);
        U[1][9] = Math.pow( x21, a[1][0] )* Math.pow( x22, a[1][1]);
        U[1][9] = Math.pow( (a[1][0]*Income2/price1), a[1][0])*Math.pow( (a[1][1]*Income2/price2), a[1][1]);
        // A level 0.2 % above consumer 2's optimum, drawn as a curve just beyond it.
        U[1][8] = 1.002*U[1][9];
    }
    /**
     * After the inherited cleanup, disables the parameter button that begin enabled.
     */
    public void  cleanUp( ){
        super.cleanUp();
        VelviToToolBar.parameterButton.setEnabled(false);
    }

}

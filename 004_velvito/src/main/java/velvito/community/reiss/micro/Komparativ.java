/*
 * Draws, for two peoples producing two goods, each people's straight-line production frontier and
 * their combined kinked frontier in a scaled chart. Next to the chart is a panel of text fields
 * prefilled with per-unit input coefficients. init reads coefficients, endowments, axis range and
 * grid flag from the component's XML param elements and builds the panel. begin must follow init,
 * since it uses the OK button and panel that init assigns; it places the panel in the parent's
 * West area. paint redraws everything from L and a on each repaint, and setParameter moves the
 * same panel into a dialog.
 */
package velvito.community.reiss.micro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;

public class Komparativ extends MicroComponent {
	
	
        JButton okButton;

        /**
         * Message table with one row per message and one column per language: English, German,
         * then a third column. Rows with empty strings keep the row positions of later messages
         * fixed.
         */
        public static final String[][] LL= {
	{"  ",
         "Aufgabe 2.17  (Theorie der komparativen Vorteile) \n  ",
        "RUSSISCH"},
	{"",
         "Gehen Sie vom Hirsch-Biber-Speer-Wurfholz-Beispiel des Textes aus und bezeichnen Sie das betrachtete Jägervolk als Volk Nr. 1",
        ""},
	{"",
         "Nehmen Sie an, es existiert in der Nähe ein weiteres Volk Nr. 2, das vorläufig keinen Kontakt zu Volk 1 hat.",
        ""},
	{"",
         "Wegen der etwas   ...",
        ""},
	{"",
         "Die Produktion",
        ""},
	{"", "", ""},
	{"", "", ""},
	{"", "", ""},
	{"",
         "Bestimmen Sie selbst mit Bleistift und Papier die Transformationskurve für Volk 1. \nWählen Sie OK um Ihr Ergebnis zu überprüfen!",
        "RUSSISCH"},
	{"",
         "Bestimmen Sie selbst mit Bleistift und Papier die Transformationskurve für Volk 2. \nWählen Sie OK um Ihr Ergebnis zu überprüfen!",
        "RUSSISCH"},
	{"", "", ""},
	{"", "",  ""},


	{"Enter all the values. \n \n After that  OK with the mouse.",
         "Geben Sie alle Werte ein! Danach OK mit der Maus!",
        "RUSSISCH"},

	{"All values are right. In a second step, they have to be entered one after the other into a diagram. \n Please enter the indicated pair!",
         "Die Werte sind richtig. Sie sollen in einem zweiten Schritt nacheinander in ein Diagramm eingetragen werden. \n Geben Sie das gekennzeichnete Paar ein!",
        "RUSSISCH"},


	{"The marked values are wrong. Please correct them and choose OK.",
         "Die gekennzeichneten Werte sind nicht richtig.Bitte korrigieren und  OK wählen!",
        "RUSSISCH"},

	{"?? Please enter the indicated pair of values into the diagram.",
         "Geben Sie jeweils das gekennzeichnete Paar in das Diagramm ein! ",
        "RUSSISCH"},
        
 	{"this one->",
         "dieses->",
        "RUSSISCH"},
 	{"We now connect the points by an indifference curve.",
         "Jetzt zeichnen wir durch diese Punkte eine Indifferenzkurve. ",
        "RUSSISCH"},
 	{"Wrong! Once again, please!",
         "Falsch! Bitte noch einmal!",
        "RUSSISCH"},
	{"?? Ready! ",
         "Fertig! ",
        "RUSSISCH"},
	{"?? In the same way one can construct indifference curves to other values of utility. ",
         "In gleicher Weise kann man Indifferenzkurven zu anderen Nutzenwerten konstruieren. ",
        "RUSSISCH"},
	{"Show one point at the indifference curve with utility ",
         "Zeigen Sie einen Punkt der Indifferenzkurve mit Nutzen ",
        "RUSSISCH"},
	{"", "",  ""},
	{"???? The budget line is shown in the chart.",
         "Die Budgetgerade wird in der Abbildug gezeigt!",
        "RUSSISCH"},
	{"We now have got an indifference map. ",
         "Wir haben jetzt ein Indifferenzkurvensystem. ",
        "RUSSISCH"},
	{"At the end of the lesson you should examine the exponents and their impact on the shape of the indifference curves.",
         "Zum Abschluß der Lektion sollen noch die Exponenten und ihre Auswirkung auf die Gestalt der Indifferenzkurven untersucht werden.",
        "RUSSISCH"},

	{"If the exponent of the first good (a_1)  relative to the exponent (a_2) is ",
 "Wenn der Exponent des ersten Gutes (a_1) im Verhältnis zum Exponenten des zweiten Gutes (a_2) relativ ",
        "RUSSISCH"},
	{" very",
         " sehr ",
        "RUSSISCH"},
	{" small",
         " klein ",
        "RUSSISCH"},
	{" large",
         " groß ",
        "RUSSISCH"},
	{", then the indifference curve has a ",
         "ist, dann verläuft die Indifferenzkurve ",
        "RUSSISCH"},
	{" low slope.",
         " flach.",
        "RUSSISCH"},
	{" high slope.",
         " steil.",
        "RUSSISCH"},
	{"??!!!The higher the exponent of a good relative to the other one, the more important is it for the consumer. ",
         "Je höher der Exponent eines Gutes im Verhältnis zu dem des anderen ist, um so stärker geht dieses Gut in die Nutzen-funktion ein. ",
        "RUSSISCH"},
	{"That is the end of lesson.", 
         "Das ist das Ende der Lektion  ",
        "RUSSISCH"},

 	{"good ", "Gut ", "RUSSISCH"},

	{"", "", ""}
         };        

/**
 * Help titles laid out with the same three language columns as LL.
 */
public static String[][] HOM = {
  {"Help on problem ...",	"Hilfe zum Problem ...",	"RUSSISCH"},
  {"Aim of Lesson", 		"Ziel der Lektion",  "RUSSISCH"},
  {"Help 1", 		"Hilfe 1", 		"RUSSISCH"}

};


	static final int LN=4;

	double[]  U={0,0,0,0,0,0, 0, 0, 0, 0};
	/**
	 * Each row is an (x, y) point that paint marks with a symbol; the starting x of -10 lies left
	 * of the default x range 0..60.
	 */
	double[][]  PointsToPlot={{-10,0},{-10,0},{-10,0},{-10,0},{-10,0},{-10,0},{-10,0}};
	double l11=4, l12=6, l21=9, l22=7;
	/**
	 * Row i belongs to people i+1 and column j to good j+1; each entry is the amount of a[i] used
	 * per unit of that good, so a[i]/L[i][j] is the most of good j+1 that people can make.
	 */
	double[][]  L={{4, 6}, {9, 7}};

        double a1=120, a2=189;
        /**
         * Total amount available to each people; with the defaults people 1 can make 120/4 = 30 of
         * good 1 or 120/6 = 20 of good 2.
         */
        double[]  a={120, 189};

	/**
	 * Eight rows of two fields: rows 0 to 3 are prefilled from L[0] (people 1) and rows 4 to 7
	 * from L[1] (people 2).
	 */
	JTextField[][] X=new JTextField[8][2];
        JLabel[]  pLabel = new JLabel[8];

	JTextField A1, A2;

	Panel EinUndAus;

	boolean grid=false;
        
	double	Utility=1;
	int 	l;
	int 	section=1;
	int 	step=1;
        int     helpNR=1;
        boolean plotPop1=false;
        boolean plotPop2=false;
        boolean plotPop12=false;
        
	public void init(Node node)  {
		

		System.out.println("Komparativ A");
		Element compNode = (Element)node;
		paramList = compNode.getElementsByTagName("param");
              
                // These defaults are set before parsing, so they replace any inherited range
                // whenever the matching parameter is absent.
                x_min=0;  y_min=0;  x_max=60;  y_max=52;

	// Each parameter has its own try block, so a missing or non-numeric value only keeps that one
	// default; a missing value makes Double.valueOf throw, and the exception is swallowed.
	try {
			L[0][0] = Double.valueOf(getParameter("a_00")).doubleValue();
		}	catch(Exception e) {}
	try {
			L[0][1] = Double.valueOf(getParameter("a_01")).doubleValue();
		}	catch(Exception e) {}
	try {
			a[0] = Double.valueOf(getParameter("a_0")).doubleValue();
		}	catch(Exception e) {}

	try {
			L[1][0] = Double.valueOf(getParameter("a_10")).doubleValue();
		}	catch(Exception e) {}
	try {
			L[1][1] = Double.valueOf(getParameter("a_11")).doubleValue();
		}	catch(Exception e) {}
	try {
			a[1] = Double.valueOf(getParameter("a_1")).doubleValue();
		}	catch(Exception e) {}
                
	try {
			x_min = Double.valueOf(getParameter("x_min")).doubleValue();
		}	catch(Exception e) {}
	try {
			y_min = Double.valueOf(getParameter("y_min")).doubleValue();
		}	catch(Exception e) {}
	try {
			x_max = Double.valueOf(getParameter("x_max")).doubleValue();
		}	catch(Exception e) {}
	try {
			y_max = Double.valueOf(getParameter("y_max")).doubleValue();
		}	catch(Exception e) {}
	try {
			// Boolean.valueOf returns false for a missing or non-"true" value, so the grid stays
			// off unless the parameter says true.
			grid = Boolean.valueOf(getParameter("grid")).booleanValue();
		}	catch(Exception e) {}
                
		try {
			this.node = node;
			
			System.out.println("  Komparativ init start A");
			// okButton is a shared toolbar button; begin later attaches a listener to it, so this
			// assignment must happen first.
			l=DIC.l;
			okButton= VelviToToolBar.okButton;
			VelviToToolBar.parameterButton.setEnabled(true);
			okButton.setEnabled(true);

			ChapterListener chapterListener= new ChapterListener();
			addMouseListener(chapterListener);
                       

                            // Ten rows of three columns give exactly 30 cells; the adds below fill
                            // them in order, so adding or removing a single cell shifts every
                            // later label and field into a different column.
                            JPanel EinUndAus=new JPanel(new GridLayout(10,3, 1, 1));
                            EinUndAus.add(new JLabel("Volk1", JLabel.LEFT));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));

                            EinUndAus.add(new JLabel("1 Hirsch", JLabel.LEFT));
                            // Every field in a group is filled from the same L row: X[0] to X[3]
                            // all start as 4 and 6 with the defaults.
                            EinUndAus.add(X[0][0]=new JTextField(""+L[0][0],5));
                            EinUndAus.add( X[0][1]=new JTextField(""+L[0][1],5));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));
                            EinUndAus.add(X[1][0]=new JTextField(""+L[0][0],5));
                            EinUndAus.add(X[1][1]=new JTextField(""+L[0][1],5));

                            EinUndAus.add(new JLabel("1 Biber", JLabel.LEFT));
                            EinUndAus.add( X[2][0]=new JTextField(""+L[0][0],5));
                            EinUndAus.add( X[2][1]=new JTextField(""+L[0][1],5));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));
                            EinUndAus.add(X[3][0]=new JTextField(""+L[0][0],5));
                            EinUndAus.add(X[3][1]=new JTextField(""+L[0][1],5));

                         EinUndAus.add(new JLabel("Volk2", JLabel.LEFT));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));

                            EinUndAus.add(new JLabel("1 Hirsch", JLabel.LEFT));
                            EinUndAus.add(X[4][0]=new JTextField(""+L[1][0],5));
                            EinUndAus.add( X[4][1]=new JTextField(""+L[1][1],5));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));
                            EinUndAus.add(X[5][0]=new JTextField(""+L[1][0],5));
                            EinUndAus.add(X[5][1]=new JTextField(""+L[1][1],5));

                            EinUndAus.add(new JLabel("1 Biber", JLabel.LEFT));
                            EinUndAus.add( X[6][0]=new JTextField(""+L[1][0],5));
                            EinUndAus.add( X[6][1]=new JTextField(""+L[1][1],5));
                            EinUndAus.add(new JLabel("", JLabel.LEFT));
                            EinUndAus.add(X[7][0]=new JTextField(""+L[1][0],5));
                            EinUndAus.add(X[7][1]=new JTextField(""+L[1][1],5));

                            
                            
                            
			// controlJPanel is shown by begin and by setParameter; because a Swing component has
			// only one parent, whichever adds it last takes it away from the other place.
			controlJPanel = new JPanel(new BorderLayout());

			controlJPanel.add("North", EinUndAus);

			controlJPanel.validate();
			repaint();

		} catch(Exception e) {
			e.printStackTrace();
		}

           
	}


	public void begin() 
	{
		try {

			super.begin();
			// Each call to begin registers a further listener on the shared button.
			okButton.addActionListener(new ChapterListener());
			VelviToToolBar.solutionButton.setEnabled(false);
			VelviToToolBar.parameterButton.setEnabled(true);
			VelviToToolBar.okButton.setEnabled(true);
			VelviToToolBar.repaintButton.setEnabled(true);
			
                        VelviToStatusBar.messageLabelConfigure(0,true);

			// Needs init to have built controlJPanel; if it has not, the resulting exception is
			// caught and printed here.
			getParent().add("West",  controlJPanel);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}


        
	public void setParameter() 
	{
	    JTabbedPane tabbedPane=new JTabbedPane();

	    JPanel pane0= new JPanel(new BorderLayout());
	    pane0.add("North", table);

	    // Adding the panel here removes it from the West area where begin placed it.
	    pane0.add("South", controlJPanel);

	    tabbedPane.addTab("orig.par", null, pane0,"original parameters");
		
	    System.out.println("++++++ this.getParent()="+this.getParent());
	    
	    VelviToDialog paramDialog=new VelviToDialog(velvitoFrame,
		    this,"Parameter", null, tabbedPane,
		    0,20,300,250,
		    "Mikro_Dialog-"+DIC.l +".html#tatonnement_ParameterDialog","setValues");


	    paramDialog.setVisible(true);
	    
	    }


	public void paint(Graphics g) {
		System.out.println("Komparativ paint() Start");
		Rectangle r = getBounds();

		/*  determine desired dimensions for zoom
		 *  region
		 */

		width = 3*r.width/4;
		// The chart uses three quarters of the component: bounds of 800 by 600 give width 600 and
		// height 450.
		height = 3*r.height/4;

                 System.out.println("Komparativ paint() A");

		 System.out.println("Komparativ paint() A1");

		int X_max, X_min, Y_max, Y_min;
		
			// Compares the pixel height-to-width ratio inside the frame margins with the data
			// ratio (default 52/60 ≈ 0.87) so that one data unit has the same pixel length on both
			// axes.
			if( (float)(height-2*FrHeight)/(width-2*FrWidth)<(y_max-y_min)/(x_max-x_min) ) {
				Y_max=FrHeight;
				Y_min=height-FrHeight;
				X_min=FrWidth;
				// Height is the limiting side: the y range fills the full inner height and the x
				// extent is scaled from it, e.g. inner ratio 0.75 < 0.87 gives X_max = X_min +
				// (60/52)·inner height.
				X_max=(int)((x_max-x_min)/(y_max-y_min)*(Y_min-Y_max))+X_min;
				
			 } else {
				Y_max=FrHeight;
                                X_min=FrWidth;
				X_max=width-FrWidth;
				// Width is the limiting side: x fills the inner width and Y_min, the bottom pixel,
				// is computed downward from the top, because screen y grows downward.
				Y_min=(int)((y_max-y_min)/(x_max-x_min)*(X_max-X_min))+Y_max;
			
			}

		 System.out.println("Komparativ paint() A2");
			
			
		System.out.println("x_min= "+x_min+"x_max= "+x_max+"y_min= "+y_min+"y_max= "+y_max);
		System.out.println("X_min= "+X_min+"X_max= "+X_max+"Y_min= "+Y_min+"Y_max= "+Y_max);


		/* Construct VelviToGraphics object which

		 *  thereafter makes the setting of window coordinates easier

		 */
	System.out.println("Komparativ paint() B");

		 // Maps the data rectangle onto the pixel rectangle just computed; every later G call
		 // draws in data coordinates.
		 G = new VelviToGraphics(g, new double[][] {{x_min,y_min,x_max,y_max}},
		                                                   new int[][] {{X_min,Y_min,X_max,Y_max}} );


		// Clears the whole component, including the quarter outside the chart area, before
		// drawing.
		g.setColor(Color.white);
		g.fillRect(0,0,r.width,r.height);

		int i;

		if (grid) {
			g.setColor(Color.lightGray);
			// Light lines every 0.1 units and dark lines every whole unit, both starting at 0
			// rather than x_min; with x_max 60 that is about 600 fine vertical lines.
			for (double k=0.1; k<=x_max; k+=0.1) {
				G.DrawLine(k,0.0,k, y_max);
			}


			for (double k=0.1; k<=y_max; k+=0.1) {
				G.DrawLine(0.0,k, x_max, k);

			}

			System.out.println("Komparativ paint() C");
			g.setColor(Color.darkGray);
			for (int k=1; k<=x_max; k++) {
				G.DrawLine(k,0.0,k, y_max);
			}


			for (int k=1; k<=y_max; k++) {
				G.DrawLine(0.0,k, x_max, k);
			}
		}
                
                // Units of good 2 given up per unit of good 1 in input terms: defaults give 6/4 =
                // 1.5 and 7/9 ≈ 0.78.
                double transRate0=L[0][1]/L[0][0];
                double transRate1=L[1][1]/L[1][0];

                System.out.println("transRate0="+transRate0+" transRate1="+transRate1);
                
	g.setColor(Color.red);
	// People 1 frontier from its good-2 intercept to its good-1 intercept; defaults give (0, 20)
	// to (30, 0), and people 2's blue line runs (0, 27) to (21, 0).
	G.DrawLine(0,a[0]/L[0][1],a[0]/L[0][0],0);
        
	g.setColor(Color.blue);
	G.DrawLine(0,a[1]/L[1][1],a[1]/L[1][0],0);
        
        g.setColor(Color.black);
        // Dashed guides at x = a[0]/L[0][0] and y = a[1]/L[1][1], which with the defaults is the
        // kink (30, 27) drawn by the else branch below.
        G.DashHorizontal(0, a[0]/L[0][0], a[1]/L[1][1], 5, 5);
        G.DashVertical(a[0]/L[0][0], a[1]/L[1][1],0 , 5, 5);
        
        
        // The people with the larger ratio gives up less of good 2 per unit of good 1, so it
        // switches to good 1 first; the joint frontier runs from both good-2 totals down to that
        // kink and then to both good-1 totals.
        if(transRate0 < transRate1) {
            G.DrawLine(0,a[0]/L[0][1]+a[1]/L[1][1],a[1]/L[1][0],a[0]/L[0][1]);
            G.DrawLine(a[1]/L[1][0],a[0]/L[0][1],a[0]/L[0][0]+a[1]/L[1][0],0);

        } else {
            // Default case 1.5 ≥ 0.78: people 1 makes good 1 first, giving (0, 47) to (30, 27) and
            // then (30, 27) to (51, 0).
            G.DrawLine(0,a[0]/L[0][1]+a[1]/L[1][1],a[0]/L[0][0],a[1]/L[1][1]);
            G.DrawLine(a[0]/L[0][0],a[1]/L[1][1],a[0]/L[0][0]+a[1]/L[1][0],0);
        }
            
        G.xAxis(0,x_max,0,"Gut 1", Color.red,  5,5, 5.0, 2, 0,1.0);
        G.yAxis(0,0,y_max,"Gut 2", Color.blue, 5,5, 5.0, 2, 0,1.0);
        
                // Draws every stored point, including those still at their starting values.
                for (i=0; i<PointsToPlot.length; i++) {
	G.DrawSymbol(3, PointsToPlot[i][0], PointsToPlot[i][1], 5);
	}

	System.out.println("zeichne End");

	}


	/**
	 * Both handlers have empty bodies, so pressing OK or clicking the chart changes no state and
	 * triggers no repaint.
	 */
	class ChapterListener extends MouseAdapter implements ActionListener {
		// hier wird das Ereignis "Button "OK" " bearbeitet
		public void actionPerformed(ActionEvent e)  {


		}


		// Die folgende Behandlung des Mouseclick kommt z.Z. nicht zum Einsatz!!! ---------------

    		public void mouseClicked(MouseEvent evt) {



		}

	}


	/**
	 * Redraws by scheduling paint, which recomputes the scaling and all lines from the current L
	 * and a.
	 */
	public void neuZeichne() {
		repaint();
	}
	
        
        
}

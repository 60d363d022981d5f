/*
 * Runs a step-by-step exercise in which the learner builds the offer curve of one consumer with
 * Cobb-Douglas style utility: clicking a budget-line intercept, clicking optima, typing the prices
 * of budget lines, and then viewing whole offer curves for preset parameters. The integer section
 * is the shared state machine: checkAnswer and showSolution dispatch on it, and each handler
 * advances it, either through rightReact's increment or by setting it directly. Handlers change
 * usedPrices, PointsToPlot, utilities and the offer-curve range and then call repaint, and
 * paintThePanel draws everything from those fields. Prices typed into the non-modal PriceDialog
 * come back through evaluatePricesFromDialog. init must run before begin, because begin places the
 * controlJPanel that init builds.
 */
package velvito.community.reiss.micro.edgeworth;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.community.reiss.micro.MicroComponentText;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;
import velvito.xml.components.TableOfValues;

/**
 * Dieser Canvas verwendet zwei parameter 
 * die nutzenExponenten (Panel zum Setzen):
 * a00, a01: Parameter des Nutzens von Konsument 0
 */
public class OfferCurveCanvas extends MicroComponent
	implements ActionListener, MouseListener, MicroComponentText{
	/**
	 * Strings read by init. Row 8 supplies the two step counts in columns 1 and 2, and rows 11 and
	 * 12 supply p1 and p2 of the given prices, one price per column; when a row is missing or
	 * cannot be parsed, the defaults stay.
	 */
	public String[][] QQ;
	
	/**
	 * Texts indexed first by message number (the trailing //n marks) and then by language, with
	 * DIC.l choosing the column; several call sites read column 0 directly.
	 */
	public static String[][] LL = {
	{"xxx ", "xxx ", "xxx"},// 0
	{"xxx ", "xxx ", "xxx"},
	{"xxx ", "xxx ", "xxx"},
	{"xxx ", "xxx ", "xxx"},
	{"The budget line is shown in the chart. ",//4
	"Die Budgetgerade wird in der Abbildug gezeigt! ",
	"RUSSISCH"},
	{"For this budget line and therefore for the corresponding chosen prices, there exists an optimum. Show the consumer\u00b4s optimum!",//5
	 "Zu dieser Budgetgeraden und somit zu den entsprechenden Preisen existiert ein Optimum. " +
	 "\nZeigen Sie das Haushaltsoptimum!",
	 "RUSSISCH"},
	{"Press OK to get other budget lines tangential to the indifference curves, shown in the diagram! ",//6
	 "Mit OK bekommen Sie die anderen Budgetgeraden, die tangential zu den im Diagramm gezeigten Indifferenzkurven verlaufen! ",
	 "RUSSISCH"},
	{"With this you have got the budget lines tangent to displayed indifference curves. To each budget line there is a price ratio. To each budget line there is a consumer`s optimum. ",//7
	 "Damit haben Sie die Budgetgeraden tangential zu den dargestellten Indifferenzkurven. "+
	 "Jeder Budgetgeraden entspricht ein Preisverh\u00e4ltnis. Zu jeder Budgetgeraden existiert ein Optimum.",
	 "RUSSISCH"},	
	{"Press OK to find out about those ratios and optima! ",//8
	 "W\u00e4hlen Sie OK um diese Preisverh\u00e4ltnisse und Optima zu bestimmen!",
	 "RUSSISCH"},
	{"WEG Enter possible prices!",//9
	 "WEG W\u00e4hlen Sie m\u00f6gliche Preise!",
	 "RUSSISCH"},
	{"Please show the optimum on the red budget line for the prices ",//10
	 "Bitte zeigen Sie das Optimum auf der rot gezeichneten Budgetgeraden, also das zu den  Preisen",
	 "RUSSISCH"},
	{"(as determined by you)",//11
	 "(wie von Ihnen bestimmt)",
	  "RUSSISCH"},
	{"Which of the above mentioned methods are possible? \n" + //12
		"Please fill out completely! \nAfter that choose OK!",
		"Welche der obenstehenden Vorgehensweisen sind m\u00f6glich? \n" +
		"Bitte vollst\u00e4ndig ausf\u00fcllen! \nDanach OK!",
		"RUSSISCH"},
	{"Those are the right values:", //13
	  "Das sind die richtigen Werte:",
	  "RUSSISCH"},
	{"prices for the budget line",//14
	  "Preise zur Budgetgeraden",
	  "RUSSISCH"},
	{"WEG The offer curve is the locus of all consumer\u00b4s optima for different price ratios.",//15
	  "WEG Die Tauschkurve ist die Menge aller Haushaltsoptima zu unterschiedlichen Preisverh\u00e4ltnissen.",
	  "RUSSISCH"},
	{"You now have got the entire offer curve. Its position depends on the parameters of the utility function and on the resource endowments. These dependencies are examined in the following. \n Please choose OK!",//16
	  "Damit haben Sie die ganze Tauschkurve. Ihr Verlauf h\u00e4ngt von den Parametern der Nutzenfunktion und der Anfangsausstattung ab. "+
	  "Als n\u00e4chstes werden diese Abh\u00e4ngigkeiten untersucht. \n W\u00e4hlen Sie OK!",
	  "RUSSISCH"},
	{"Here you can see the offer curve for other parameters. Please explain the result! Thereafter please choose OK to examine other parameters!",//17
	  "Hier sehen Sie die Tauschkurve f\u00fcr andere Parameter. " +
	  "Erkl\u00e4ren Sie  bitte selbstst\u00e4ndig den Kurvenverlauf! " +
	  "W\u00e4hlen Sie danach bitte OK, um die Wirkung weiterer \u00c4nderungen zu untersuchen.",
	  "RUSSISCH"},
	{"Here you can see the offer curve for other resource endowments.",//18
	  "Hier sehen Sie die Tauschkurve f\u00fcr andere Anfangsausstattungen.",
	  "RUSSISCH"},
	{"Please try other values for resource endowments and parameters. Choose 'Repaint' and explain the results! Please choose NEXT LESSON after some trials!",//19
	  "Untersuchen Sie bitte selbst\u00e4ndig andere Ausstattungen und Parameter. " +
	  "W\u00e4hlen Sie 'Neuzeichnen' und erkl\u00e4ren Sie die Kurvenverl\u00e4ufe! " +
	  "Nach einigen Versuchen w\u00e4hlen Sie bitte N\u00c4CHSTE LEKTION!",
	  "RUSSISCH"},
	{"utility parameters ",//20
	    "Nutzenparameter ", "RUSSISCH"},
	{"xxx ", "xxx ", "xxx"},     
	{"The budget line now drawn in red",//22
	"Die nun rot gezeichnete Budgetgerade", "RUSSISCH"},
	{"is given by the following prices: ",//23
	  "ist durch folgende Preise gegeben:","RUSSISCH"},

 };
	
	/**
	 * Optional lesson texts from the XML material element, each shown at a fixed stage: item 0 the
	 * first task, 1 after the budget line, 2 on a missed intercept, 3 and 4 after a right or wrong
	 * first optimum, 5 with all budget lines, 6 in the price dialog, 7 when the offer curve is
	 * complete. When too few items exist, the code falls back to LL and LE texts.
	 */
	private NodeList mat_extensions = null;
	/**
	 * Data range of the chart, which paintThePanel maps onto the pixel bounds below; the grid is
	 * drawn over 0..8 by 0..6.
	 */
	protected double x_min = 0.0;// min. x-Wert
	protected double x_max = 8.0;
	protected double y_max = 6.0;// max. y-Wert
	protected double y_min = 0.0;
	/**
	 * Pixel bounds recomputed on every paint; Y_min is the bottom pixel row because screen y grows
	 * downward.
	 */
	protected int X_min; // Pixel-X-Wert zu x_min
	protected int X_max; // Pixel-X-Wert zu x_max
	protected int Y_max; // Pixel-Y-Wert zu y_max
	protected int Y_min; // Pixel-Y-Wert zu y_min
	VelviToGraphics graph;
	/**
	 * Lesson stage: 0 intercept, 1 first optimum, 2 all budget lines, 3 first price dialog, 4 a
	 * later price dialog is open, 5 optima along the offer curve, 6 to 10 preset offer curves, 11
	 * final message. From 13 on, paintThePanel only clears the panel.
	 */
	int section = 0;  //Sektionsnummer
	/**
	 * Index into givenPrices, usedPrices and PointsToPlot of the budget line being worked on;
	 * optimumWithOfferCurve advances it only while it is below offerCurveSteps.
	 */
	protected int step;// Variable für den nächsten Preis
	/**
	 * Wrong answers since the last right one; compared with cheatLevel to unlock the solution or
	 * cheat button.
	 */
	protected int trials = 0; //Anzahl der gemacht Fehlversuche
	/**
	 * Last clicked point in chart coordinates, set on each mouse press just before checkAnswer
	 * runs.
	 */
	protected double[] px = new double[2]; // Koordinaten des zuletzt geklickten Punktes
	boolean grid = false; // Raster
	PriceDialog dialog;
	double x1, x2;    
	/**
	 * Value that step takes once the budget line is confirmed; showAllBudgetLines later resets
	 * step to 0.
	 */
	int firstPriceNr = 2;     
	double endowments[][] = new double[2][2];
	double Income1;    // Einkommen Konsument 0
	double Income2;    // Einkommen Konsument 1	
	double x11, x12;   // Konsument 0
	double x21, x22;   // Konsument 1
	double z1, z2;
	double z1_old, z2_old;
	double W1;
	/**
	 * Default prices of the budget lines: p1 stays 5 while p2 rises by 2, so p1/p2 falls from 5 to
	 * 1/3. init may replace them from QQ.
	 */
	double givenPrices[][] = 
		{{5.0, 1.0}, {5.0, 3.0}, {5.0, 5.0}, {5.0, 7.0}, {5.0, 9.0}, {5.0, 11.0}, {5.0, 13.0}, {5.0, 15.0}};
	/**
	 * Prices of the lines to draw. A p1 of 0 marks a line not yet shown, and paintThePanel stops
	 * at the first such row, so the shown lines must form a prefix.
	 */
	double usedPrices[][]; // Preise der gezeichneten Budgetgeraden
	/**
	 * x range over which the offer curve is drawn; the drawing loop runs in either direction, so
	 * the start may lie right of the end.
	 */
	double x_OfferEnd = 0; // Ende der Tauschkurve
	double x_OfferStart = 0; // Anfang der Tauschkurve
	/**
	 * Index into usedPrices of the line drawn in red; all other lines are black.
	 */
	int redLine = 0; // Index der rot gezeichneten Budgetlinie
	JTextField[][] endowmentFields    = new JTextField[8][2];
	JTextField     exponent1Field, exponent2Field;
	/**
	 * Prices last typed in the dialog; unparsable input is stored as -1E31 for p1 and 1E31 for p2.
	 */
	double P1_dialog, P2_dialog;// preise nach Dialog
	/**
	 * Prices that the cheat button writes into the dialog.
	 */
	double P1_ok, P2_ok;// richtige Preise für den Dialog
	/**
	 * Points marked in red. A negative x hides a row, so -10 means not yet shown. Row 0 starts as
	 * the endowment, and the rows indexed by step receive the optima.
	 */
	double[][] PointsToPlot =  {{-10.0,0.0}, {-10.0,0.0}, {-10.0,0.0}, {-10.0,0.0}, {-10.0,0.0},{-10.0,0.0},{-10.0,0.0},{-10.0,0.0},{-10.0,0.0},{-10.0,0.0},{-10.0,0.0}};
	String[] pointSymb = {"w", "Opt 1", "Opt 2", "v", "w", "g", "q", "a", "b"};
	
	double x_0, y_0, x_e, y_e; // Endpunkte der Budgetgeraden
	/**
	 * Utility levels of the drawn indifference curves, one per given price, each being the utility
	 * at the optimum for those prices.
	 */
	double[] utilities; // Nutzenniveaus für Indiffrenzkurven
	double Income; // Einkommen
	double price1 = 1, price2 = 0.9; // Parameter der Budgetgeraden
	double EndowUtility_1, EndowUtility_2;// KOnsumentennutzen bei Anfangsausstatung
	double[][] utilityExponents = new double[2][2];
	
	TableOfValues table; 
	JPanel dialogPanel;
	TextField[][] exponentFields      =new TextField[2][2];
	TextField[][] endowmentTextFields =new TextField[2][2];
	TextField[]   priceFields         =new TextField[2];
	TextField[]   resultFields        =new TextField[2];
	/**
	 * Products a2*w2 and a1*w1 used by the offer-curve formula in paintThePanel; they must be
	 * recomputed whenever the exponents or endowments change, as init, showOfferCurve and
	 * setValues do.
	 */
	double a2w2, a1w1;
	double a1inv, a0_a1;//a0_a1=a0/a1
	/**
	 * Optima at step indexes below this count are followed by a price dialog; later ones, up to
	 * offerCurveSteps, show their prices directly.
	 */
	int priceDialogSteps = 3;// Anzahl der Schritte mit Preis-Nutzen-Dialog
	int offerCurveSteps  = 7;// Anzahl der Schritte zur Ermittlung der Tauschkurve
	
	private JPanel paintPanel;
	/**
	 * Text for the price dialogs, fixed by showPriceDialog and reused by the later dialogs.
	 */
	private String priceDialogText = "";
	/**
	 * Hier werden die Parameter deklariert.
	 */
	@Override
	public void init(Node n) {
		// Reads the lesson texts, the param tags and the QQ rows, derives the indifference levels
		// and constants, and builds the parameter dialog panel and the control panel.
		Element e = (Element)n;
		Element mana;
	    // Only the first material element is read.
	    mana = ( (Element)( e.getElementsByTagName("material") ).item(0) );
	    	if( mana != null ){
	    		mat_extensions = mana.getElementsByTagName("mat_extension");
	    	if( mat_extensions != null && mat_extensions.getLength() > 0 ){
	    		// The html prefix makes the JLabel render markup and wrap long text.
	    		taskLabel = 
	    			new JLabel("<html>" + mat_extensions.item(0).getTextContent());
	        }//if
	    }//if
		//Startwerte, werden evtl. im param-Tag veraendert:
		endowments[0][0]	    = 1.0;// w_00 (Endausstattung Konsument 0, Gut 1)
		// Defaults are w=(1,5) and a=(0.5,0.5); the param tags below may override them.
		endowments[0][1]	    = 5.0;// w_01 (dto. Gut 2)
		utilityExponents[0][0]  = 0.5; // a_00 (Exponent von Gut 1 des Konsumenten 0)
		utilityExponents[0][1]  = 0.5; // a_01 (Exponent von Gut 2 dto.)
		section = 0;
	    
	    int ie, i, j;
	    NodeList n2 = e.getElementsByTagName("param");
	    
	    // Param names carry two one-based digits after the letter: a12 sets
	    // utilityExponents[0][1], and w11 sets endowments[0][0]. A short name, a non-digit, an
	    // index out of range or a bad value throws, and the catch logs the tag and skips it.
	    for (i=0; i< n2.getLength(); i++){
	    	
	        // Namen der Parameter finden:                
	    	Element ie1 = (Element)n2.item(i);
	    	String name = ie1.getAttribute("name").trim();
	    	String value = ie1.getAttribute("value").trim();
	    	try{
	    		j = Integer.valueOf( name.substring(1, 2)).intValue() -1;
	    		ie = Integer.valueOf( name.substring(2, 3)).intValue() -1;//zweiter index um eins zu hoch
	    		if( name.startsWith("a"))
	    			utilityExponents[j][ie] = Double.valueOf( value ).doubleValue();
	    		else if( name.startsWith("w"))
	    			endowments[j][ie] = Double.valueOf( value ).doubleValue();
	    		else if( name.startsWith("p"))
	    			endowments[j][ie] = Double.valueOf( value ).doubleValue();
	    	} catch (Exception ex){
	    		System.err.println(""+ ex +" in EdgeWorthBoxConstructCanvas\n"+
	    				"iparam-tag is\n"+ie1);
	    	}
	    	
	    }//for
	    try{
	    	// Rebuilds givenPrices from QQ rows 11 and 12; if QQ is null or has no row 11, the
	    	// defaults stay.
	    	givenPrices = new double[QQ[11].length][2];
	    	for( i = 0; i< QQ[11].length; i++)
	    		givenPrices[i][0] = Double. valueOf( QQ[11][i]).doubleValue();
	    	for( i = 0; i< QQ[12].length; i++)
	    		givenPrices[i][1] = Double. valueOf( QQ[12][i]).doubleValue();
	    }
	    catch (ArrayIndexOutOfBoundsException ex){}
	    catch (Exception ex){}
	    try{
	    	// Step counts from QQ row 8; on any failure the defaults 3 and 7 stay.
	    	priceDialogSteps = Integer.parseInt(QQ[8][1]);
	    	offerCurveSteps  = Integer.parseInt(QQ[8][2]);
	    } catch( Exception exc){}
	    
	    // Caps offerCurveSteps so that step + 1 never indexes past givenPrices; with the eight
	    // default prices the cap is 7.
	    offerCurveSteps = Math.min( offerCurveSteps, givenPrices.length - 1);
	    // Marks the endowment point before any optimum is known.
	    PointsToPlot[0][0] = endowments[0][0];
	    PointsToPlot[0][1] = endowments[0][1];
	    
		//Parameter für den Dialog zur Veränderung der Parameter
		dialogPanel = new JPanel( new GridLayout(4,3));
		dialogPanel.add(new Label(" ", Label.RIGHT) );
		dialogPanel.add(new JLabel("<html> a<sub>1</sub>", JLabel.CENTER) );
		dialogPanel.add(new JLabel("<html> a<sub>2</sub>", JLabel.CENTER) );
	    
		dialogPanel.add(new Label(" ", Label.RIGHT) );
		dialogPanel.add( exponent1Field = new JTextField(""+utilityExponents[0][0], 5) );
		dialogPanel.add( exponent2Field = new JTextField(""+utilityExponents[0][1], 5) );
		
	    dialogPanel.add(new JLabel(" ") );
	    dialogPanel.add(new JLabel("<html> w<sub>1</sub>", JLabel.CENTER) );
	    dialogPanel.add(new JLabel("<html> w<sub>2</sub>", JLabel.CENTER) );
	    
	    dialogPanel.add(new Label("", Label.RIGHT) );
	    dialogPanel.add( endowmentFields[0][0]= 
	    	new JTextField(""+endowments[0][0], 5) );
	    dialogPanel.add( endowmentFields[0][1]= 
	    	new JTextField(""+endowments[0][1], 5) );
	    
	    // Every line starts hidden (p1 = 0) with its p2 preset; showBudgetLine later sets only row
	    // 0's p1 to 1.
	    usedPrices = new double[givenPrices.length][2];
		for( i = 0; i< givenPrices.length; i++){
			usedPrices[i][0] = 0.0;// erst noch nicht gemalt
			usedPrices[i][1] = givenPrices[i][1];
		}
		utilities = new double[givenPrices.length];
		// Dividing p·w by a1 + a2 makes a1*Income/p1 and a2*Income/p2 the Cobb-Douglas demands.
		// For p=(5,1), w=(1,5), a=(0.5,0.5) this gives Income 10 and demand (1,5), the endowment
		// itself, with utility √5 ≈ 2.24; for p=(5,5) the demand is (3,3) and the utility 3.
		for( i = 0; i< givenPrices.length; i++){
			Income =(   givenPrices[i][0] * endowments[0][0] + 
	        				    givenPrices[i][1] * endowments[0][1] )/
	                    (utilityExponents[0][0] + utilityExponents[0][1]);
			utilities[i] = 
			Math.pow( ( utilityExponents[0][0] * Income/ 
					givenPrices[i][0]), utilityExponents[0][0]) * 
			Math.pow( ( utilityExponents[0][1] * Income/ 
	        			givenPrices[i][1]), utilityExponents[0][1]);	
		}
		//Achsen-Aufteilung:
		x_min = 0.0;
		y_min = 0.0;
		x_max = 8.0;
		y_max = 6.0;
		//einige Konstanten für Berechnungen bestimmen
		a2w2 = utilityExponents[0][1] * endowments[0][1]; 
		a1w1 = utilityExponents[0][0] * endowments[0][0];
		a1inv = 1.0/utilityExponents[0][1];
		a0_a1 = utilityExponents[0][0]/utilityExponents[0][1];
		
		// taskLabel goes on top of the control panel that begin places on the left.
		controlJPanel = new JPanel( new BorderLayout());
		
		taskLabel.setPreferredSize(new Dimension(180, 250));
      
		controlJPanel.add("North", taskLabel);
	}//init()
    
	
	@Override
	public void begin(){
		// Registers this as a listener on the shared toolbar and status-bar controls; cleanUp
		// removes the OK and message listeners again.
		super.begin();
		VelviToToolBar.okButton.setEnabled(false);
		VelviToToolBar.okButton.addActionListener(this);
		VelviToStatusBar.messageLabelConfigure(0, false);// input text field
		VelviToStatusBar.helpinfoLabel.setEnabled(true);
		VelviToStatusBar.helpinfoLabel.addActionListener(this);
		VelviToStatusBar.messageLabel.addActionListener(this);
		VelviToToolBar.gridButton.setEnabled(true);
		VelviToToolBar.gridButton.addActionListener(this);
	    
	    setLayout(new BorderLayout());
	    // Panel that draws the chart by delegating to paintThePanel on every repaint.
	    paintPanel = new JPanel()
	    {
	        @Override
	        public void paint( Graphics g){
	          paintThePanel(g);
	        }
	        public void mouseClicked(MouseEvent e ){
	            int[] PX = {e.getX(), e.getY()};
	            px   = graph.ScreenToCart(PX);
	            checkAnswer();
	        }
	        @Override
	        public void processMouseEvent(MouseEvent e){
	            if (e.getID() == MouseEvent.MOUSE_PRESSED ){
	            	// ein Mausclick im Feld beantwortet, Koordinaten ermitteln:
	                int[] PX = {e.getX(), e.getY()};
	                px   = graph.ScreenToCart(PX);
	                checkAnswer();
	              }//if
	        }//processMouseEvent
	    };//innere Klasse
	    	    
	    this.add("West", controlJPanel);
	    this.add("Center", paintPanel); 
	    paintPanel.repaint();
	    // Adding a listener enables mouse events on the panel, which is what lets the overridden
	    // processMouseEvent receive them.
	    paintPanel.addMouseListener (this);
	}//begin

	/**
	 * Redraws the whole chart from the fields: it clears to white, fits the data range with equal
	 * scales, and then draws the grid, axes, indifference curves, endowment dashes, offer-curve
	 * segment, budget lines and marked points, in that order.
	 */
	public void paintThePanel( Graphics graph2D){
		 width  = paintPanel.getBounds().width;
         height = paintPanel.getBounds().height;
         
         // Keeps equal units on both axes. If the free area is flatter than the 6/8 data ratio,
         // the full height is used and the width derived; otherwise the full width is used and the
         // height derived. For example, an 800×500 panel with 20-pixel frames gives 460/760 ≈ 0.61
         // < 0.75, so Y runs from 20 to 480 and X_max = 613 + 20 = 633.
         if( ( (float) (height -2* FrHeight)/(width -2*FrWidth) )
        		 < ((y_max-y_min)/(x_max-x_min)) ){
        	 
        	 Y_max =FrHeight;
        	 Y_min = height - FrHeight;
        	 X_min = FrWidth;
        	 X_max = (int)( (x_max-x_min)/(y_max-y_min) *(Y_min - Y_max)) + X_min;
         }else{//gleiche Skalen, volle Höhe
        	 Y_max =FrHeight;
        	 X_min = FrWidth;
        	 X_max = width -FrWidth;
        	 Y_min = (int)( (y_max-y_min)/(x_max-x_min) *(X_max - X_min)) + Y_max;
         }//if
        // Rebuilt on each paint and stored in graph, so mouse clicks convert pixels with the
        // current mapping.
        VelviToGraphics g2D = new VelviToGraphics(graph2D, x_min, y_min, x_max, y_max, 
			X_min, Y_min, X_max, Y_max);
        graph = g2D;
         double dx = 0.05; // Schrittweite zum Zeichnen der Linien
        Rectangle r = getBounds();
        // mit weiß übermalen:
        graph2D.setColor(Color.white); 
        graph2D.fillRect(0,0,r.width,r.height);     
        
        //Graph zeichnen:
        if(section>=13) return;// nicht mehr zeichnen, alles fertig
           
        graph2D.setColor(Color.black);
        // Raster zeichnen:
        if( grid)
          g2D.drawGrid(0,0,8,6,1,.1,.1,1,.1,.1, Color.darkGray, Color.lightGray, 
    		null);
        //Konsumenten-Graph:
        g2D.xAxis(x_min, x_max, 0.0, "x1", Color.black, 5, 5, 1.0, 3,0, 0.1);
        g2D.yAxis(0.0, y_min, y_max, "x2", Color.black, 5, 5, 1.0, 3,0, 0.1);
        // One indifference curve per entry of utilities, using consumer 0's exponents.
        g2D.plotCDIsoquant(utilityExponents[0][0],utilityExponents[0][1], 
                           utilities, Color.blue);
        // Dashed guides from the axes to the endowment point (w1, w2).
        g2D.DashHorizontal(0.0, endowments[0][0], endowments[0][1], 5,5);
        g2D.DashVertical(endowments[0][0], 0.0, endowments[0][1], 5,5);
		graph2D.setColor( Color.magenta);
		// Offer curve x2 = a2*w2/(1 - a1*w1/x1), obtained by eliminating the price ratio from the
		// demands x1 = a1(w1 + w2*p2/p1) and x2 = a2(w1*p1/p2 + w2) for exponents summing to one.
		// With a=(0.5,0.5) and w=(1,5), x1 = 2 gives 2.5/0.75 ≈ 3.33, the optimum for p=(5,3).
		if( x_OfferStart < x_OfferEnd)
			for( double x = x_OfferStart; x<= x_OfferEnd; x += dx){
				g2D.DrawLine(x, 
				a2w2/(1 -a1w1/x),	
				x +dx, 
				a2w2/(1 -a1w1/(x +dx)) );
			}//f
		else
			for( double x = x_OfferEnd; x<= x_OfferStart; x += dx){
				g2D.DrawLine(x, 
				a2w2/(1 -a1w1/x),	
				x +dx, 
				a2w2/(1 -a1w1/(x +dx)) );
			}//f
        // Draws lines up to the first hidden row. Each line joins the axis intercepts of p1*x1 +
        // p2*x2 = p·w. For example, p=(1,1) and w=(1,5) give income 6 and intercepts (0,6) and
        // (6,0), neither of which is clipped.
        for( int i =0; i< usedPrices.length && usedPrices[i][0] > 0; i++){
        	if( i!= redLine) graph2D.setColor( Color.black);
        	else graph2D.setColor( Color.red);
        	double Income = usedPrices[i][0] * endowments[0][0] + 
        				    usedPrices[i][1] * endowments[0][1];
        	double x_0 = 0.0;
        	double y_0 = Income / usedPrices[i][1];
        	// Above y_max, the start moves to where the line meets the top edge; the x end is
        	// clipped the same way at x_max.
        	if( y_0> y_max){
        		y_0 = y_max;
        		x_0 = (Income - usedPrices[i][1]*y_max)/ usedPrices[i][0];
        	}//if
        	double x_e = Income/ usedPrices[i][0];
        	double y_e = 0.0;
        	if( x_e> x_max){
        		x_e = x_max;
        		y_e = (Income - usedPrices[i][0]*x_max)/ usedPrices[i][1];
        	}//if
        	g2D.DrawLine( x_0, y_0, x_e, y_e);
         }
        graph2D.setColor( Color.red);
        // Only rows with a non-negative x are drawn, so the -10 rows stay hidden.
        for( int i0 =0; i0 < PointsToPlot.length; i0++)
        	if( PointsToPlot[i0][0] >= 0){
        		g2D.DrawSymbol(3,PointsToPlot[i0][0], PointsToPlot[i0][1],5);
        	}//if
      
	}//paint

	
	/** Die Methode wird aufgerufen, wenn auf den Antwort-/Lösung-Button
	 * gedrückt wird.
	 * Sie zeigt die richtige Lösung an.
	 * @return boolean  immer true
	 */
	@Override
	public boolean showSolution(){
		// Solutions exist only for sections 0, 1 and 5; in any other section this does nothing.
		switch( section){
			case 0: showBudgetLine();break; 
			case 1: showOptimum();break;
			case 5:	showOptimumWithOfferCurve(); break;
			default: break;
		}//sw
		return true;	
	}//showSolution
	
	@Override
	public void actionPerformed(ActionEvent e){
		// Routes events by their source. The OK button and Enter in the message field both check
		// the current answer, and the help and solution buttons both show the solution.
		if( e.getSource().equals( VelviToToolBar.okButton)){
			checkAnswer();
			return;
		}
		if( e.getSource().equals( VelviToToolBar.helpButton)){
			showSolution();
			return;
		}
		if( e.getSource().equals( VelviToToolBar.solutionButton)){
			showSolution();
			return;
		}
		if( e.getSource().equals( VelviToStatusBar.messageLabel)){
			checkAnswer();
			return;
		}
		if( e.getSource().equals( VelviToToolBar.gridButton)){
			// Toggles the grid, which paintThePanel draws only while this flag is set.
			grid = !grid;
			paintPanel.repaint();
			return;
		}
		if( e.getSource().equals( VelviToStatusBar.helpinfoLabel)){
			showTopicalHelp( 0);
			return;
		}
	}//actionPerformed
	
	/** Wertet die Antwort der aktuellen Sektion aus und
	 * geht zum nächsten Schritt weiter.
	 * @return boolean  immer true
	 */
	public boolean checkAnswer(){
	    // Runs the step for the current section. Sections 6 to 10 each show one preset pair of
	    // exponents and endowments and advance section by one, so successive OK presses step
	    // through them until section 11 shows the final message.
	    switch( section){
	        case 0: pointOfIntersection(0);break;
	        case 1:{ showFirstOptimum();break;}
	        case 2: showAllBudgetLines();break;
	        case 3: showPriceDialog();break;
	        case 5: optimumWithOfferCurve();break;
	        case 6: showOfferCurve(new double[]{.8,.2}, new double[]{1,5});
	             break;
	        case 7: showOfferCurve(new double[]{.95,.05}, new double[]{1,5});
	            break;
	        case 8: showOfferCurve(new double[]{.5,.5}, new double[]{5,1});
	            break;
	        case 9: showOfferCurve(new double[]{.05,.95}, new double[]{5,1});
	            break;
	        case 10: showOfferCurve(new double[]{.5,.5}, new double[]{2,2});
	            break;
	        case 11: handleLastSection(2); break;
	        default: break;
	    }//sw
	    return true;
	  }//checkAnswer

	
	public void showBudgetLine(){
		usedPrices[0][0] = 1.0;
		setHelpNr( 2);
		 
		String text = "";		  
		  if( ( mat_extensions != null) && 
			(mat_extensions.getLength() > 1) ){
			  text = 
	    			 "<html>"+mat_extensions.item(1).getTextContent();
	        }//if
			rightReact( text, null);
			paintPanel.repaint();
			step = firstPriceNr;
		}//showBudgetLine
	
	// Wird aufgerufen, um zu überprüfen, ob der Punkt, an dem der Schnittpunkt
	// der	Budgetgeraden mit einer Achse liegt, wirklich angeklickt wurde
	// entax==0: x-Achse; sonst: y-Achse
	public void pointOfIntersection( int entax){
		// The expected point is the x-intercept of the line with p1 = p2 = 1, that is (w1 + w2,
		// 0), or the y-intercept (0, w1 + w2) for a nonzero entax; with w=(1,5) it is (6,0). A
		// click counts when its squared distance is below 0.05, within about 0.22 units.
		double x0 = 0, x1 = 0, d;
		if( entax == 0) x0 = (1.0 *endowments[0][0] +1.0*endowments[0][1])/1.0;
		else             x1 =  (1.0 *endowments[0][0] +1.0*endowments[0][1])/1.0;
		d = Math.pow(px[0] - x0, 2.0) + Math.pow( px[1] -x1, 2.0 );
		String text = "";
		if( d < .05){
			usedPrices[0][0] = 1.0;
		
			setHelpNr( 2);
			  if( ( mat_extensions != null) && 
						(mat_extensions.getLength() > 1) ){
					text = "<html>"
					   +mat_extensions.item(1).getTextContent();
				}//if
			System.out.println( "text= " +text);
			
			// rightReact moves section from 0 to 1.
			rightReact( "<html>"+LE[20][DIC.l] + text, null);
			
			paintPanel.repaint();
			step = firstPriceNr;
			     
	  }else { 
		  if( ( mat_extensions != null) && 
					(mat_extensions.getLength() > 2) ){
				text ="<html>"
					+mat_extensions.item(2).getTextContent();
			}//if
		  else{
	    	// Fallback when the material has no text for a missed intercept.
	    	text = 
			"<html>"+LE[16][0]+"<p>"+LE[17][0]+"<p>"
			+LL[ 3][0]	;
	    }//else
		  wrongReact("<html>"+text, null, null);
	  }//else, daneben
  }//pointOfIntersection
	
	/**
	 * Solution for section 1: it marks the point held in x1 and x2, as last computed by
	 * showFirstOptimum, and moves to section 2; the explicit assignment overrides rightReact's
	 * increment.
	 */
	private void showOptimum() {
		usedPrices[0][0] = 1.0;// erste Budgetgerade zeichnen
		PointsToPlot[0][0] = x1;
		PointsToPlot[0][1] = x2;
		OUtilities.okEnable( true);
		rightReact("<html>"+LE[20][DIC.l] + 
				LL[ 6][DIC.l], null);
		paintPanel.repaint();
		section = 2;
	}
  
	/**
	 * Prüft, ob das Optimum auf der ersten Budgetgeraden
	 * angeklickt wurde.
	 * 
	 * @return immer true
	 */
	public boolean showFirstOptimum(){
		Income = (usedPrices[0][0] * endowments[0][0] + 
		        	    usedPrices[0][1] * endowments[0][1] )/
		        	     (utilityExponents[0][0] + utilityExponents[0][1]);
		x1 =
		        		utilityExponents[0][0] * Income/ usedPrices[0][0];
		x2 =
		        		utilityExponents[0][1] * Income/ usedPrices[0][1];
		double d = Math.pow( px[0]-x1, 2.0)+  Math.pow( px[1]-x2, 2.0);
		String text = "";
		if( d < .05){
			usedPrices[0][0] = 1.0;// erste Budgetgerade zeichnen
		    PointsToPlot[0][0] = x1;
		    PointsToPlot[0][1] = x2;
		    OUtilities.okEnable( true);
		    if( ( mat_extensions != null) && 
					(mat_extensions.getLength() > 3) ){
				text =
					 mat_extensions.item(3).getTextContent();
			}//if
			else 
			text = LE[20][0]+LL[ 6][0];
			rightReact("<html>"+text, null);
			paintPanel.repaint();
			// Set directly, because rightReact above has already incremented section.
			section = 2;
		
	  }else{
		  if( ( mat_extensions != null) && 
					(mat_extensions.getLength() > 4) ){
				text =
					 mat_extensions.item(4).getTextContent();
			}//if
			else 
			text = LE[14][DIC.l]+"<p>"+LL[10][DIC.l];
			System.out.println( "showFirstOptimum() text= "+ text);
		    // The prices shown are givenPrices[step], with step as left by the intercept step.
		    wrongReact("<html>" +text +"<p>p<sub>1</sub>=  " +
		    		givenPrices[step][0] +"   p<sub>2</sub>=  " +
		    		givenPrices[step][1], null, null);
		 }
		return true;

		}//showFirstOptimum
	
	/**
	 * Budgetlinien zu den  givenPrices werden gezeigt.
	 */
	public void showAllBudgetLines(){
		String text ="";
		VelviTo.play( 0);
	    
	    for( int i =0; i< givenPrices.length; i++){
	    	usedPrices[i][0] = givenPrices[i][0];
	    	usedPrices[i][1] = givenPrices[i][1];
	    }
	    paintPanel.repaint();
	    if( ( mat_extensions != null) && 
				(mat_extensions.getLength() > 5) ){
	    text =
			mat_extensions.item(5).getTextContent();
	}//if
		else 
			 text =
			 LL[ 7][0]+"<p>"+	LL[ 8][0];
			
		taskLabel.setText(new StringBuilder().append("<html>").append(text).toString());
	    OUtilities.okEnable( true);
	    setHelpNr( 3);
	    section = 3;
	    step = 0;
	}//showAllBudgetLines
	
	/**
	 * Stores the correct prices of line step for the cheat button and opens the non-modal dialog;
	 * section stays 3 until evaluatePricesFromDialog accepts an answer.
	 */
	public void showPriceDialog(){
		 
		OUtilities.okEnable( false);
	    P1_ok = usedPrices[step][0];
	    P2_ok = usedPrices[step][1];
	  
	    if( (mat_extensions != null &&
				mat_extensions.getLength() > 6)){
	    	priceDialogText=
				mat_extensions.item(6).getTextContent();
	}//if
		else 
			priceDialogText =
			 LL[22][0]+"<br>"+LL[23][0];
	    dialog = new PriceDialog( velvitoFrame, LL[14][DIC.l],
	     priceDialogText);
	  dialog.setVisible( true);
		}//show PriceDialog
		
	 /**
	  * Accepts any prices with the right ratio: for the line (5,1), the entries 10 and 2 pass
	  * because |5 - 5| < 0.05. Commas count as decimal points. Unparsable input pushes the ratio
	  * to a large negative value or to nearly zero, and a zero p2 gives an infinite or NaN ratio,
	  * which never passes.
	  */
	 public boolean evaluatePricesFromDialog( String P1, String P2){
		 String Eingabe = P1.trim().replace(',','.');// also korrigeren
	     try{P1_dialog = Double.valueOf( Eingabe).doubleValue() ;}
	     catch (NumberFormatException ex)
	       { P1_dialog = -1E31;}
		
	     Eingabe = P2.trim().replace(',','.');// also korrigeren
	     try{ P2_dialog = Double.valueOf( Eingabe).doubleValue() ;}
	     catch (NumberFormatException ex)
	         { P2_dialog = 1E31;}
		
		double Raten1 = P1_dialog/P2_dialog, Raten2 = usedPrices[step][0]/usedPrices[step][1];
		if( Math.abs(Raten1 - Raten2) < 0.05){
			VelviTo.play(1);
			paintPanel.repaint();
		   taskLabel.setText(new StringBuilder().append("<html>")
		    .append(LL[10][DIC.l])
		    .append("<p>p<sub>1</sub>=  ")
		    .append(P1_dialog)
		    .append("   p<sub>2</sub>=  ")
		    .append(P2_dialog)
		    .append("<p>")
		    .append(LL[11][DIC.l]).toString());
		    // Correct prices lead to section 5, where optimumWithOfferCurve checks the click on
		    // the optimum of the red line.
		    section = 5;
		}else{
			// A wrong entry opens a fresh dialog, because the dialog's action disposes the current
			// one once this method returns; after cheatLevel wrong tries, the new dialog's cheat
			// button is enabled.
			dialog = new PriceDialog( velvitoFrame, LL[14][DIC.l],
					priceDialogText);
			trials++;
			if( trials >= cheatLevel)
				dialog.cheatButton.setEnabled( true);
			VelviTo.play( 2);// falsch
			dialog.setText(new StringBuilder().append("<html>")
					   .append(LE[14][DIC.l])
					   .append(LE[17][DIC.l]).toString());
	        dialog.setVisible( true);
		}//else     		

	   return true;
	 }// evaluatePricesFromDialog
		
	/**
	 * Zeigt das Optimum zur aktuellen Budgetgeraden und geht
	 * zur nächsten Budgetgeraden weiter.
	 */
	public void showOptimumWithOfferCurve(){
		// Solution for section 5: it computes and marks the optimum of line step. For steps 0 to 2
		// it then moves to the next line, draws the offer curve from its start to this optimum and
		// opens a price dialog with section 4; from step 3 on it only repaints.
		VelviTo.play( 1);
		Income = (givenPrices[step][0] * endowments[0][0] + 
		        	    givenPrices[step][1] * endowments[0][1] )/
		        	     (utilityExponents[0][0] + utilityExponents[0][1]);
		x1 = utilityExponents[0][0] * Income/ givenPrices[step][0];
		x2 = utilityExponents[0][1] * Income/ givenPrices[step][1];
		
		// At step 0 with the default first price (5,1), this optimum equals the endowment (1,5)
		// that row 0 already shows.
		PointsToPlot[step][0] = x1;
		PointsToPlot[step][1] = x2;
		
		if( step <3 ){
			taskLabel.setText("<html>" + LE[20][DIC.l]);// Erklärung ausgeben
		    step++;
		    redLine = step;
		    // Solving the curve for x2 = w2 gives x1 = a1*w1/(1 - a2), which is w1 when the
		    // exponents sum to one, so the curve starts at the endowment: with a=(0.5,0.5) and
		    // w=(1,5), 0.5/(1 - 2.5/5) = 1.
		    x_OfferStart = a1w1/( 1 - a2w2/endowments[0][1]);
		    x_OfferEnd = x1;
		    
		    P1_ok = usedPrices[step][0];
		    P2_ok = usedPrices[step][1];

		    dialog = new PriceDialog( velvitoFrame, LL[14][DIC.l],
		    		"DEF");
		    dialog.setVisible( true);
		    section = 4;
		}// if
		
		paintPanel.repaint();
	}//showOptimumWithOfferCurve
	
	/**
	 * Prüft, ob das Optimum zur rot gezeichneten Budgetgeraden
	 * angeklickt wurde, und verlängert dann die Tauschkurve.
	 */
	public void optimumWithOfferCurve(){
		
		// Same demand formula at line step: p=(5,3), w=(1,5) and a=(0.5,0.5) give income 20 and
		// the optimum (2, 3.33).
		Income = (givenPrices[step][0] * endowments[0][0] + 
		        	    givenPrices[step][1] * endowments[0][1] )/
		        	     (utilityExponents[0][0] + utilityExponents[0][1]);
		x1 =
		        		utilityExponents[0][0] * Income/ givenPrices[step][0];
		x2 =
		        		utilityExponents[0][1] * Income/ givenPrices[step][1];
		double d = Math.pow( px[0]-x1, 2.0) + Math.pow( px[1]-x2, 2.0);
		String text = "";
		if( d < .05){
			VelviTo.play( 1);
			PointsToPlot[step][0] = x1;
			PointsToPlot[step][1] = x2;
			
			// Three phases follow. Below priceDialogSteps another price dialog opens, with section
			// 4 until its prices are right. Below offerCurveSteps the next line's prices are shown
			// directly and section stays 5. Otherwise the curve is complete and section becomes 6.
			if( step < priceDialogSteps ){
				taskLabel.setText("<html>" + LE[20][DIC.l]);
			    step++;
			    redLine = step;
			    x_OfferStart = a1w1/(1.0 - a2w2/endowments[0][1]);
			    x_OfferEnd = x1;
			    paintPanel.repaint();
			    P1_ok = usedPrices[step][0];
			    P2_ok = usedPrices[step][1];

			    dialog = new PriceDialog( velvitoFrame, LL[14][DIC.l],
			    		priceDialogText);
			    dialog.setVisible( true);
			    section = 4;
		    
		}else if( step< offerCurveSteps){
			// Without a dialog, step advances and the next red line waits for another click in
			// section 5.
			step++;
			
			taskLabel.setText("<html> KKK"+LL[10][DIC.l]
		    +"<p>p<sub>1</sub>=  "
		    +givenPrices[step][0]
		    +"   p<sub>2</sub>=  "
		    +givenPrices[step][1]);
			
			redLine = step;
			// The curve extends to the optimum just confirmed, which lies on the line before the
			// new red one.
			x_OfferEnd = x1;
			paintPanel.repaint();
		}else{//genug eingezeichnet
			  if( ( mat_extensions != null) && 
						(mat_extensions.getLength() > 7) ){
					text =
						mat_extensions.item(7).getTextContent();
				}//if
				else 
				text = LL[16][0];
			
			taskLabel.setText(new StringBuilder().append("<html>").append(text).toString());

			x_OfferEnd = x1;
			
			paintPanel.repaint();
			// Section 6 makes the next OK press call showOfferCurve with the first preset.
			section = 6;
			setHelpNr( 4);
			OUtilities.okEnable( true);
		}// else, also ohne weitere Eingabeaufzählen
	}else{
		// A miss repeats the request with the prices of the current red line.
		wrongReact("<html>" +LE[14][DIC.l]+"<p>"
				+LL[10][DIC.l]
		    +"<p>p<sub>1</sub>=  "
		    +givenPrices[step][0]
		    +"   p<sub>2</sub>=  "
		    +givenPrices[step][1], null, null);
	}//else
}//OptimumWithOfferCurve
	
	/**
	 * Setzt Nutzenexponenten und Anfangsausstattung und zeigt
	 * die zugehörige Tauschkurve.
	 * @param exps Nutzenexponenten
	 * @param ends Anfangsausstattung
	 * @return immer true
	 */
	public boolean showOfferCurve(double[] exps, double[] ends){
	  
		// Replaces consumer 0's exponents and endowment and recomputes the constants. It then
		// draws the whole offer curve from the top edge to x_max, puts the optimum for each given
		// price into PointsToPlot with its utility as an indifference level, and advances section
		// by one.
		VelviTo.play(0);
		taskLabel.setText("<html>" + LL[17][DIC.l]); 
		VelviToStatusBar.messageLabel.setEnabled(true);
		
	    // die Parameter auf gegebene Werte setzen:
	    utilityExponents[0][0] = exps[0]; 
	    utilityExponents[0][1] = exps[1];
		endowments[0][0]       = ends[0];
		endowments[0][1]       = ends[1];
		// einige Konstanten für Berechnungen bestimmen
		a2w2 = utilityExponents[0][1] * endowments[0][1]; 
		a1w1 = utilityExponents[0][0] * endowments[0][0];
		a1inv= 1/utilityExponents[0][1];
		a0_a1= utilityExponents[0][0]/utilityExponents[0][1];
		
		exponent1Field.setText(""+utilityExponents[0][0]);
		exponent2Field.setText(""+utilityExponents[0][1]);
		// The start is where the curve reaches y_max: solving a2w2/(1 - a1w1/x) = y_max gives x =
		// a1w1/(1 - a2w2/y_max). For a=(0.8,0.2) and w=(1,5), that is 0.8/(5/6) = 0.96.
		x_OfferStart = a1w1/( 1 - a2w2/y_max);
	    x_OfferEnd = x_max;
	    
	        for( int i =0; i< givenPrices.length; i++ ){
	    	Income = (  givenPrices[i][0] * endowments[0][0] + 
	        	    	givenPrices[i][1] * endowments[0][1] )/
	        	        (utilityExponents[0][0] + utilityExponents[0][1]);
	        x1 =
	        		utilityExponents[0][0] * Income/ givenPrices[i][0];
	        x2 =
	        		utilityExponents[0][1] * Income/ givenPrices[i][1];
	        // Rows from 0 upward are overwritten, so the endowment marker in row 0 becomes the
	        // first optimum; for a=(0.8,0.2), w=(1,5) and p=(5,1) that optimum is (1.6, 2).
	        PointsToPlot[i][0] = x1;
	        PointsToPlot[i][1] = x2;
	            
	        // Utility of the optimum itself, so each drawn indifference curve touches its budget
	        // line there.
	        utilities[i] = Math.pow( x1, utilityExponents[0][0]) * 
	                                   Math.pow( x2, utilityExponents[0][1]);
	        
	    }//for
	    paintPanel.repaint();
	    section++;
	    return true;
	}//showOfferCurve
	
	@Override
	public void setParameter(){
		// Loads the current values into the fields of dialogPanel and opens the parameter dialog
		// with it, naming setValues as its method.
		exponent1Field.setText(""+utilityExponents[0][0]);
	    exponent2Field.setText(""+utilityExponents[0][1]);
		endowmentFields[0][0].setText( "" + endowments[0][0]);
	    endowmentFields[0][1].setText( "" + endowments[0][1]);
		VelviToDialog parameterDialog = new VelviToDialog(velvitoFrame, this, LE[41][DIC.l],LE[42][DIC.l],
				   dialogPanel, 20, 20, 280, 250,
				   "Mikro_Dialog-"+ DIC.l +".html#cdIndiff_ParameterDialog",
				   "setValues");
	      
	    parameterDialog.setVisible(true);
	    
}//setParameter
	
	public void setValues(){
		// Reads the four fields back. An empty field yields NaN, and a non-number throws
		// NumberFormatException after the earlier fields have already been stored.
		utilityExponents[0][0] = valueOfTextField( exponent1Field);
	    utilityExponents[0][1] = valueOfTextField( exponent2Field);
		endowments[0][0] = valueOfTextField( endowmentFields[0][0]);
	    endowments[0][1] = valueOfTextField( endowmentFields[0][1]);
	    // einige Konstanten für Berechnungen bestimmen
		a2w2 = utilityExponents[0][1] * endowments[0][1]; 
		a1w1 = utilityExponents[0][0] * endowments[0][0];
		a1inv= 1/utilityExponents[0][1];
		a0_a1= utilityExponents[0][0]/utilityExponents[0][1];
		if( section >= 6){// the whole offer curve is shown only once the user has built it
			x_OfferStart = a1w1/( 1 - a2w2/y_max);
		    x_OfferEnd = x_max;
		}
	    // Only the indifference levels and constants are recomputed here; PointsToPlot keeps its
	    // earlier optima.
	    for( int i =0; i< givenPrices.length; i++ ){
	    	Income = (  givenPrices[i][0] * endowments[0][0] + 
	        	    	givenPrices[i][1] * endowments[0][1] )/
	        	        (utilityExponents[0][0] + utilityExponents[0][1]);
	        utilities[i] = Math.pow( utilityExponents[0][0] * Income/ givenPrices[i][0], utilityExponents[0][0]) * 
	                       Math.pow( utilityExponents[0][1] * Income/ givenPrices[i][1], utilityExponents[0][1]);
	    }//for
	    paintPanel.repaint();
	}//setValues

	/**
	 * Called when closing this component and before deleting
	 * the reference to this object. All relations to 
	 * other parts of VelviTo have to be deleted and
	 * resources released.
	 */
	@Override
	public void cleanUp(){
		// Detaches this from the shared OK button and message field.
		super.cleanUp();
		VelviToToolBar.parameterButton.setEnabled(false);
		VelviToStatusBar.messageLabel.removeActionListener( this);
		VelviToToolBar.okButton.removeActionListener( this);
		isDisplayed = false;
	}//cleanUp
	
	
	
/**
 * Fehlerhafte Antwort:
 * Keinen Text im taskLabel setzen, falls taskString == null;
 * Text im taskLabel anzeigen, falls explainString != null.
 * Falls messageString != null setzen in die Nachricht
 * @param taskString
 * @param explainString
 * @param messageString
 */
@Override
protected void wrongReact( String taskString, String explainString, 
		String messageString){
	// When both are given, explainString replaces taskString in the task label.
	if (taskString != null)
		
		taskLabel.setText(taskString);
	if (explainString != null)
		taskLabel.setText(explainString);
	if (messageString != null)
		VelviToStatusBar.messageLabel.setText(messageString);
	// Sound failures are ignored, so the feedback still appears.
	try{ 
		VelviTo.play( 2);
	}catch (Exception e){
	}
	// Each wrong answer counts, and the solution button is enabled once the count reaches
	// cheatLevel.
	trials++;
	if( trials >= cheatLevel)
		VelviToToolBar.solutionButton.setEnabled( true);
	
}//wrongReact


/** Richtige Antwort: setzt die Texte, die nicht null sind, und geht zur nächsten Sektion */
protected void rightReact(String taskString, String messageString) {
		if (taskString != null)
			taskLabel.setText(taskString);
		if (messageString != null)
			VelviToStatusBar.messageLabel.setText(messageString);
		try{ 
			VelviTo.play( 1);
		}catch (Exception e){
		}

		// Neustart des cheating
		trials = 0;
		if( cheatLevel > 0)
			VelviToToolBar.solutionButton.setEnabled( false);
		
		// This increment advances section; callers that need a specific section set it afterwards.
		section++;
	}//rigthReact

	
		
	 /**
	 * umwandlung Der eingabe in einen Double-Wert
	 * @param tF : das Textfeld dessen Inhalt
	 *                   umgewandelt wird
	 * @return Umgewandelter Wert aus dem String in dem TextField
	 */
	@Override
	public double valueOfTextField(JTextField tF) throws NumberFormatException{
		// Accepts a comma as the decimal separator, so "0,5" gives 0.5; an empty field gives NaN
		// instead of an exception.
		String Eingabe = tF.getText().trim().replace(',','.');
		if( Eingabe.length()==0) return Double.NaN;
		else
       		return Double. valueOf( Eingabe).doubleValue();
	}//valueOfTextField
	
	   
	/**
	 * Hier werden die Mitteilung fuer die letzte Sektion
	 * ausgegeben.
	 * @param messageLabelType
	 * @return immer true
	 */
	@Override
	public boolean handleLastSection(int messageLabelType){
	    // Both branches show the same text; messageLabelType changes only how the status-bar
	    // message field is configured.
	    if( messageLabelType == 2 )
		taskLabel.setText("<html>"+LE[27][DIC.l]
		 +"<p><font color=#0000ff>"
		    +LE[11][DIC.l]);
	    else
	        taskLabel.setText("<html>"+LE[27][DIC.l]
		+"<p><font color=#0000ff>"
		      +LE[11][DIC.l]);
	    OUtilities.signalResult( 0, 0);
        	
        	VelviToStatusBar.messageLabelConfigure( messageLabelType, true);
        	this.validate();
	    return true;
	  }//handleLastSection
	//----------------------------------------------------------
	/** Dialog fuer die Eingabe der Preise zur Budgetgeraden */
	class PriceDialog extends JDialog{
	  /**
	   * Separate from the outer cheatLevel: because it is 3 here, the constructor always disables
	   * the cheat button, and evaluatePricesFromDialog enables it after wrong tries.
	   */
	  int cheatLevel = 3;
	  TextField P1, P2;
	  VelviToFrame parent;
	  Button okButton, helpButton, cheatButton;
	  JLabel alertLabel = new JLabel("");
	  int helpNR;
	  PriceDialog(VelviToFrame parent, String title, String txt) {
		// Non-modal, so code after setVisible continues and the answer arrives later through
		// action.
		super(parent, title, false); // modal false
		this.parent = parent;
		Panel main = new Panel();
		main.setLayout(new GridLayout(5, 1));
		alertLabel.setForeground(Color.red);
		main.add(alertLabel);
	   
		main.add( new JLabel("<html>"+txt));
		Panel placeP1 = new Panel();
		placeP1.setLayout( new FlowLayout());
		P1 =  new TextField( 5);
		placeP1.add( new JLabel("<html>p<sub>1</sub> ="));
		placeP1.add( P1);
		Panel placeP2 = new Panel();
		placeP2.setLayout( new FlowLayout());
		P2 =  new TextField( 5);
		placeP2.add( new JLabel("<html>p<sub>2</sub> ="));
		placeP2.add( P2);
		
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okButton     = new Button(DIC.BT(0));
		helpButton   = new Button(DIC.BT(2));
		cheatButton  = new Button(DIC.BT(6));
		if( cheatLevel > 0)
			cheatButton.setEnabled( false);
		buttonPanel.add( okButton);
		buttonPanel.add(helpButton);
		buttonPanel.add(cheatButton);
		main.add( placeP1);
		main.add( placeP2);
		
		getContentPane().add("Center", main);
		getContentPane().add("South", buttonPanel);
		setBackground(Color.orange);
		pack();
	  }//construct
	    
	  /**
	   * Shows feedback in red above the dialog text.
	   */
	  public void setText( String txt){
	    	alertLabel.setText( txt);
	  }//setText    

	  /**
	   * Handles all actions of the dialog
	   */
	  @Override
	  public boolean action(Event evt, Object arg) {
			if (evt.id == Event.WINDOW_DESTROY) {// clicked White X
				return true;
			}//if  
			if (evt.target == cheatButton) {
				VelviTo.play(3);
				P1.setText( ""+P1_ok);
				P2.setText( ""+P2_ok);
				alertLabel.setText( LL[13][DIC.l]);
	        }//if
			if( evt.target == okButton | evt.target == P1 | evt.target ==P2  ){
				evaluatePricesFromDialog( P1.getText(), P2.getText());
				dispose();
	        }//if

			if (evt.target == helpButton) {
				VelviTo.play( 0);
				try {
			        	       // Opens the language-specific help page from the content directory;
			        	       // a read failure is only logged.
			        	       VelviToFrame.getHTML( Location.getOCntDirectory(), "Help-"+DIC.l+"-3.htm", true);
				} catch (IOException ex) {
					System.err.println(""+ex);
				}//catch
	        }//if
	        return true;
	  }//action
	}//class PriceDialog
	
	//----------------------------------------------------------
}//class Offer...

/*
 * Draws a one-layer plot of axes and function curves (polynomial, exponential, logarithm, line and
 * rational) inside a 10-pixel frame, and grades an exercise in which the user clicks target points
 * on it. init reads the curve, area and axis rows from the node's "|"-separated parameter lists
 * and takes the targets from the hard-coded QQ table. paint rebuilds the VelviToGraphics mapping
 * from xy to the panel bounds on every call, so it must run before mousePressed can convert a
 * click. mousePressed records each click and reveals any target within 0.1 of it, and checkAnswer
 * then scores the result; after three wrong answers it may unlock showSolution. With allowPopUp
 * set, a right click opens a tabbed dialog, and setValues writes its fields back into the same
 * string arrays that paint draws from.
 */
package velvito.xml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

/**
 * Click state is held in PointsToClick, PointsToPlot and clickedPoints, which mousePressed, paint
 * and showSolution all read and change.
 */
public class PaintComponent extends XMLComponent implements MouseListener
{
    /** index of the language for which you want to give some messages */
    int languageIndex;
    /** function for scaling etc. */
    VelviToGraphics graphics;
    int x;
    int y;
    int width = 350;
    int height = 200;
    String message;
    boolean initWithQQ = false ;
    /**
     * The last accepted click in screen pixels, replaced on each press before it is converted to
     * data coordinates.
     */
    public int[] PX = new int[2];
    /**
     * Pixels left free on every side; paint maps the data area into the rectangle inside this
     * frame.
     */
    int FrWidth = 10;
    int FrHeight = 10;
    int MCCanvasWidth;
    int MCCanvasHeight;
    int[][] XY;
    /** drawing area (x_min, y_min, x_max, y_max) in data coordinates */
    double[][] xy = new double[][] {
                                               {0.0, 0.0, 10., 10.}
                                           };
    /**
     * Taken once from the field initializer's area, so it is 0.0; neither init nor setValues
     * changes it. paint draws a target marker only if its x is above this value, which also keeps
     * the zero-filled unused rows of PointsToPlot hidden.
     */
    double x_min = xy[0][0];
    /**
     * Markers for the targets: init allocates 100 rows and sets x to -1E301 for each target row
     * until that target is clicked correctly.
     */
    double[][] PointsToPlot = null;
    /**
     * Targets still open; once a row is matched its x becomes -1E301, so no later click can match
     * it again.
     */
    double[][] PointsToClick = null;
    /**
     * Every click in data coordinates, in order; the array doubles when full, from 20 to 40 to 80
     * rows.
     */
    double[][] clickedPoints = new double[20][2];
    /**
     * Index of the last stored click, -1 before any click; plus one, it is the click count that
     * completelySolved compares.
     */
    int NrOfClickedPoints = -1;
    /**
     * Set to the number of targets in init and lowered by one for each match.
     */
    int NrToClick = -1;
    /**
     * Symbol code for the target markers; showSolution changes it to 4.
     */
    int symbol = 3 ;
    /**
     * Copy of QQ rows 9 to 14; in a row whose first entry is 10, init overwrites that entry with
     * "0" after reading its targets.
     */
    String[][] pointData = null;

    VelviToFrame caller;
    /** true if a mouse-click will be accepted */
    private boolean acceptButtonClick = true;
    public boolean grid = false;
    /**
     * Set by mousePressed when every click so far has matched a target and the click count equals
     * the number of targets.
     */
    public boolean completelySolved = false;
    /**
     * Stays true only while every click has matched something; a single miss makes it false for
     * good.
     */
    public boolean solution = true;
    /**
     * Wrong answers left before checkAnswer may unlock the solution.
     */
    int cheatLevel = 3;
    /**
     * Permission read by showSolution; set only when cheatLevel reaches 0 and
     * VelviToFrame.cheatAllowed is true.
     */
    boolean cheatAllowed = false;
    public String[][] QQ ;

    /** little text fields where you put in the parameters of the line. */
    JTextField[][] linValueFields;
    /** little text fields where you put in the parameters of the logarithm. */
    JTextField[][] logValueFields;
    /** little text fields where you put in the parameters of the exponential function. */
    JTextField[][] expValueFields;
    /** little text fields where you put in the parameters of the polynomial. */
    JTextField[][] polyValueFields;
    /** little text fields where you put in the parameters of the rational function. */
    JTextField[][] rationalValueFields;
    /** little text fields where you put in the parameters of the axis. */
    JTextField[][] axisValueFields;
    /** little text fields where you put in the parameters of the drawing area. */
    JTextField[][] areaValueFields;
    /**
     * Each row is a colour followed by numbers. init replaces polynomValues, logValues, linValues
     * and areaValues from the node; expValues and rationalValues keep these defaults unless the
     * dialog changes them.
     */
    String[][] polynomValues = {{"black", "1", "1", "1", "0","0","0"},
                                {"", "1", "1", "1", "1","1","1"}};
    String[][] rationalValues = {{"red", "1", "0", "0", "0","0","0", "0", "1", "0","0","0","0"},
                                 {"", "1", "1", "1", "1","1","1", "0", "1", "1","0","0","0"}};
	String[][] logValues = {{"black", "1", "2.71", "1",  "0"},
                                { "",   "1",  "10", "1",  "0"}};
	String[][] linValues = {{"black", "0", "0", "5", "5"},
                                { "",   "0", "0",  "-5", "-5"}};
	String[][] expValues = {{"black", "1", "2.71", "1",  "0"},
                                { "",   "1",  "10", "1",  "0"}};
	/**
	 * Row 0 holds a colour followed by x_min, y_min, x_max and y_max; init and setValues parse
	 * entries 1 to 4 into xy.
	 */
	String[][] areaValues = {{"white", "-5", "-5", "5", "5"}};
	/**
	 * One row per axis with eleven entries, matching the columns of getAxisPanel.
	 */
	String[][] axisValues = {{"red", "-5", "5", "0", "x_1", "4", "2", "1" , "1" ,"1" ,"0.1"},
		                         {"blue", "0", "-5", "5", "x_2", "2", "2", "1" , "1" ,"1" ,"0.1"}};

    /**
     * Built on the first call to setParameter; later calls only show it again.
     */
    private VelviToDialog ovD;
	private boolean allowPopUp = false;

    /**
     * Splits each entry of the named list at "|" into one row, so "black|1|2.71|1|0" gives
     * {"black","1","2.71","1","0"}. StringTokenizer drops empty tokens, so "a||b" gives only two
     * cells and the later columns shift left. Any exception is printed, and whatever was built so
     * far is returned: null if the list could not be fetched, otherwise an array whose rows after
     * the failure are null.
     */
    public String[][] parameterListToArrayOfStrings(String parameterName)
	{
		String[][] values = (String[][])null;
		try{
			Vector vector = getParameterList(parameterName);
			values = new String[vector.size()][];
			for ( int i=0;i<vector.size();i++)
			{
				String string = (String)vector.elementAt(i);
				StringTokenizer sT = new StringTokenizer(string, "|", false);
				values[i] = new String[sT.countTokens()];
				for (int j=0;j<values[i].length;j++){
					values[i][j] = sT.nextToken();
				}
			}
			return values;
		}
		catch ( Exception ex ) {
				ex.printStackTrace();
		}
		return values;
	}

    /** This function is called with a node to be parsed. */
    @Override
    public void init(Node node)
    {
        // The base initialisation runs before any parameter is read.
        super.init(node);
		// Boolean.valueOf yields true only for "true", in any letter case; when the parameter is
		// missing the result is false, and right clicks are then handled as answer clicks.
		allowPopUp = Boolean.valueOf( getParameter("allowPopUp")).booleanValue();
		System.out.println("allowPopUp="+allowPopUp);
	linValues = parameterListToArrayOfStrings("line");
	polynomValues = parameterListToArrayOfStrings("polynomial");
	logValues = parameterListToArrayOfStrings("log");
	areaValues = parameterListToArrayOfStrings("area");
		          // Entry 0 of the area row is its colour, so entries 1 to 4 hold the bounds; a
		          // missing area list or a row with fewer than five tokens throws here, outside
		          // any try.
		          xy = new double[1][];
			xy[0] = new double[] {Double.valueOf(areaValues[0][1]).doubleValue(), 
							Double.valueOf(areaValues[0][2]).doubleValue(),
							Double.valueOf(areaValues[0][3]).doubleValue(),
							Double.valueOf(areaValues[0][4]).doubleValue() };		
		// The axes are replaced only if both lists parse; otherwise the exception is printed and
		// the default axisValues stay.
		try{
		String[][] axisX = parameterListToArrayOfStrings("xaxis");
		String[][] axisY = parameterListToArrayOfStrings("yaxis");
			axisValues = new String[][]{axisX[0],axisY[0]};
		}
		catch(Exception ex){ex.printStackTrace();}

        setBorder(null);
        this.node = node ;
        languageIndex = DIC.l;
        // Routes presses to mousePressed, which either records an answer or opens the dialog.
        addMouseListener(this);
        setBackground(Color.white);
        owner = owner;


        // Rows 0 to 8 are not read by this class; rows 9 to 14 are point data whose first entry is
        // a type code.
        QQ = new String[][] {
            {"",""},
            {"",""},
            {"",""},
            {"",""},
            {"",""},
            {"",""},
            {"",""},
            {"",""},
			{"6",""},
			{"1","0.","0.","5.","5."},
			{"2","4","0.0", "10.0", "0.0", "5", "5", "1.","2","2","11."},
			{"11","0", "3", "5", "3.","3.", "1.","4.","4.","1.","2.","2."},
			{"10","0", "3", "5", "3.","3.", "1.","4.","4.","1."},
		    {"12","4", "3.", "3.", "4.","1.", "1.", "4.","2." ,"2."},
		    {"12","1", "3.", "3.", "1.","4.", "4.", "1.","2." ,"2."},
	    };


        /** second part of QQ used to generate the point data (points to be clicked
              and also the coordinates to be plotted here) */
        /** number of point data rows */
        int rightNr = 6;
        /** start of the point data */
        int V_start = 9;
        // Copies rows V_start to V_start+rightNr-1, that is rows 9 to 14, cell by cell.
        pointData = new String[rightNr][];
        for (int i = 0; i < rightNr; i++)
        {
            int laenge = QQ[V_start + i].length;
            pointData[i] = new String[laenge];
            for (int j = 0; j < laenge; j++)
                pointData[i][j] = QQ[V_start + i][j];
        }
        // Only type code 10 is acted on here; rows with other codes, such as 11 and 12, stay as
        // copied.
        for (int i = 0; i < pointData.length; i++)
            if (Integer.parseInt(pointData[i][0]) == 10)
            {
                pointData[i][0] = "0";
                // Entries 0 to 3 come before the coordinates, so the pairs start at index 4. Row
                // 12 has ten entries, giving (10-4)>>1 = 3 targets: (3,3), (1,4) and (4,1).
                PointsToClick = new double[(pointData[i].length - 4)>>1][2];
                NrToClick = PointsToClick.length;
                // Always 100 rows; rows past the targets stay at (0,0).
                PointsToPlot = new double[100][2];
                for (int j = 5; j < pointData[i].length; j = j + 2)
                {
                    // Maps j = 5, 7, 9 to rows 0, 1, 2; x is read from j-1 and y from j.
                    int ii = (j - 5)>>1;
                    PointsToClick[ii][0] = Double.valueOf(pointData[i][j - 1]).doubleValue();
                    PointsToPlot[ii][1] = 
					PointsToClick[ii][1] = Double.valueOf(pointData[i][j]).doubleValue();
                    PointsToPlot[ii][0] = -1E301; //first coordinate is set to a very big negative number -> not visible in paint
                }
            }
        setLayout(null);
        repaint();
    }
    // end of init ---------------------------------------------------------
    @Override
    public void begin()
    {

        // Solution, grid and OK buttons are enabled when the exercise starts; showSolution still
        // does nothing until cheatAllowed is set.
        VelviToToolBar.solutionButton.setEnabled(true);
        VelviToToolBar.gridButton.setEnabled(true);
        VelviToToolBar.okButton.setEnabled(true);
        VelviToStatusBar.messageLabelConfigure(0,true);
    } //end of begin
    @Override
    public void paint(Graphics g)
    {
        // The size is read on every paint, so resizing the panel rescales the plot.
        MCCanvasWidth = this.getBounds().width;
        MCCanvasHeight = this.getBounds().height;
        int nl = 1;
        int[][] XY = new int[1][];
        // Inset by the frame and listed in the same order as the bounds in xy; for a 400x300 panel
        // this is {10, 290, 390, 10}.
        XY[0] = new int[] {FrWidth, MCCanvasHeight - FrHeight, MCCanvasWidth - FrWidth, FrHeight};
        // A new mapping is built on each paint; mousePressed converts clicks through the latest
        // one.
        graphics = new VelviToGraphics(g, xy,  XY);
        g.setColor(Color.white);
        g.fillRect(0,0,MCCanvasWidth,MCCanvasHeight);

        // There is one layer only (nl = 1), and each curve list is drawn on it in turn.
        for (int iP = 0; iP < nl; iP++)
        {  /** layer */
            graphics.select(iP);
			graphics.xAxis(axisValues[0]);
            graphics.yAxis(axisValues[1]);
			for ( int i=0;i<polynomValues.length;i++)
				graphics.plotPolynomial(polynomValues[i]);
			for ( int i=0;i<expValues.length;i++)
				graphics.plotExponential(expValues[i]);
			for ( int i=0;i<logValues.length;i++)
				graphics.plotLog(logValues[i]);
			for ( int i=0;i<linValues.length;i++)
				graphics.DrawLine(linValues[i]);
			// Stops at the first row whose colour is blank or "null". With the defaults, row 1 has
			// colour "", so only row 0 is drawn; by the dialog's labels, entries 1 to 6 are
			// numerator and entries 7 to 12 denominator coefficients, which for row 0 gives 1/x.
			for ( int i=0;i<rationalValues.length;i++)
			{
				String s = rationalValues[i][0].trim();
				if ((s==null)|s.equals("null")|s.equals("")) break;
	            graphics.plotRationalFunction( new double[]{Double.valueOf(rationalValues[i][1]).doubleValue(),
																Double.valueOf(rationalValues[i][2]).doubleValue(),
																Double.valueOf(rationalValues[i][3]).doubleValue(),
																Double.valueOf(rationalValues[i][4]).doubleValue(),
																Double.valueOf(rationalValues[i][5]).doubleValue(),
																Double.valueOf(rationalValues[i][6]).doubleValue()},
											new double[]{Double.valueOf(rationalValues[i][7]).doubleValue(),
																Double.valueOf(rationalValues[i][8]).doubleValue(),
																Double.valueOf(rationalValues[i][9]).doubleValue(),
																Double.valueOf(rationalValues[i][10]).doubleValue(),
																Double.valueOf(rationalValues[i][11]).doubleValue(),
																Double.valueOf(rationalValues[i][12]).doubleValue()	}, 
			   					VelviToGraphics.stringToColor(s));
			}
        }
        // grid is public and toggled from outside; the grid is drawn over the curves.
        if (grid){
            graphics.drawGrid();
        }
        /** draw points to be plotted */
        if (PointsToPlot != null)
        {
            g.setColor(Color.magenta);
            for (int i = 0; i < PointsToPlot.length; i++)
            {
                if (PointsToPlot[i][0] > x_min)  
                    // first coordinate is set to a big negative number as long as the point has not been clicked correctly
			    {
					// Target markers use the current symbol at size 10; clicks below are drawn
					// with symbol 3 at size 5.
					graphics.DrawSymbol( symbol, PointsToPlot[i][0], PointsToPlot[i][1], 10);
			    }

            }
        }
        /** draw points already clicked */
        if (NrOfClickedPoints >= 0)
        {
            g.setColor(Color.magenta);
            for (int i = 0; i <= NrOfClickedPoints; i++)
        		graphics.DrawSymbol( 3, clickedPoints[i][0], clickedPoints[i][1], 5);
        }

    }


    /**
     * A right click with allowPopUp opens the dialog and is not recorded. Otherwise the click is
     * converted, stored, and tested against each open target with a 0.1 tolerance on both axes: a
     * click at (3.05, 2.93) matches target (3,3), while a click at (3.12, 3.0) matches none.
     */
    public void mousePressed(MouseEvent e)
    {

        if (SwingUtilities.isRightMouseButton(e)&allowPopUp){
			setParameter();
			return;
		}
        if (!acceptButtonClick) return;
        /** click-position in screen-coordinates */
        PX = new int[] { e.getX(), e.getY()};
        // Called on every accepted press, before the answer is known.
        VelviTo.play(0);
        /** converted to cartesian coordinates */
        double[] px = graphics.ScreenToCart(PX);
        NrOfClickedPoints++;
        // When the array is full, its length doubles so that the index just incremented fits.
        if (NrOfClickedPoints == clickedPoints.length)
            clickedPoints = Arrays.copyOf(clickedPoints, clickedPoints.length * 2);
        clickedPoints[NrOfClickedPoints] = new double[] {px[0], px[1]};
        // Repaints only a 20x20-pixel square around the click.
        repaint(PX[0] - 10, PX[1] - 10, 20, 20);
        /** check if clicked point is correct */
        boolean belongsTo = false;
        for (int i = 0; i < PointsToClick.length; i++)
        {
            /** search clicked points directly in points to be clicked */
            double ref0 = PointsToClick[i][0];
            double ref1 = PointsToClick[i][1];
            if ((Math.abs(px[0]-ref0) < 0.1) && 
				(Math.abs(px[1]-ref1) < 0.1)) // if clicked point is near a point-to-click
            {
				belongsTo = true;
                // Targets closer than 0.1 to each other could all be matched by a single click,
                // each one lowering NrToClick.
                NrToClick--;
                /**   show the clicked point that it is correctly set */
                PointsToPlot[i][0] = ref0;
                PointsToPlot[i][1] = ref1;
                repaint(PX[0] - 10, PX[1] - 10, 20, 20);

                /** points, which are already correct, are set to a very big negative number so they cannot be matched again */
                PointsToClick[i][0] = -1E301;
            }
        } // for
		// A click that matches nothing makes solution false, and it stays false for all later
		// clicks.
		solution = (solution && belongsTo);
 		// Counts every click, not only the matches: with 3 targets, three correct clicks give
 		// NrOfClickedPoints 2, and 2+1 == 3; any further click clears the flag.
 		completelySolved = (solution && (NrOfClickedPoints+1 == PointsToClick.length));
    } //End of mousePressed


    /**
     * Grades the state left by mousePressed. A full solution earns +1 and shows entry 3 of DIC.BT
     * in the current language; anything else costs 1 point and one try. Returns true in both
     * cases.
     */
    public boolean checkAnswer()
    {
        if (completelySolved)
        {
            VelviToPointButton.addPoints("SCORE", 1);

            OUtilities.okEnable(true);
			OUtilities.signalResult(1,1);

            VelviToStatusBar.messageLabelConfigure(2,true);
            VelviToStatusBar.messageLabel.setText(DIC.BT[3][languageIndex]);

        }
        else
        {
        	System.out.println("  checkAnswer in JwPaintComponent b QQ[3][0]=" + QQ[3][0]);
			OUtilities.signalResult(2,2);
			VelviToPointButton.addPoints("SCORE", -1);
			// Starts at 3, so the third wrong answer brings it to 0; later wrong answers push it
			// below 0 and no longer trigger the unlock.
			cheatLevel--;
			if ( cheatLevel == 0 ) 
				if ( VelviToFrame.cheatAllowed )
				{
					VelviToToolBar.solutionButton.setEnabled(true);
					cheatAllowed = true;
				}
        }
        VelviToToolBar.repaintButton.setEnabled(true);
        return true;
    }

    @Override
    public boolean showSolution()
    {
        // Does nothing until checkAnswer has unlocked it, but still returns true.
        if (!cheatAllowed)
        return true;
        // Copies each row of PointsToClick into the marker list that paint draws.
        for (int i = 0; i < PointsToClick.length; i++)
        { //plot all points to click
            PointsToPlot[i][0] = PointsToClick[i][0];
            PointsToPlot[i][1] = PointsToClick[i][1];
        }
		// Symbol 4 makes the revealed markers look different from those set by correct clicks.
		symbol = 4;
        OUtilities.okEnable(true);
        repaint();
		return true;
    }

  @Override
  public void setParameter(){
		if (ovD != null) {
			ovD.setVisible(true);
			return;
		}
		JTabbedPane tabbedPane = new JTabbedPane();
		String[] axisLabel = new String[]{"0","1","2","3","4","5"};
		String message;
		String[] labels;
			message = "Gerade durch (x<sub>0</sub>,y<sub>0</sub>) und (x<sub>1</sub>,y<sub>1</sub>)";
			labels = new String[]{"colour","x<sub>0</sub>", "y<sub>0</sub>", "x<sub>1</sub>", "y<sub>1</sub>"};
			// Each field grid is sized from the length of row 0; getValuePanel fills one field for
			// each cell of each row.
			linValueFields = new JTextField[linValues.length][linValues[0].length];
			tabbedPane.add("Lin",getValuePanel(message, labels, axisLabel,  linValues,linValueFields));

			message = "Polynom: a<sub>0</sub> + a<sub>1</sub>x<sup>1</sup> + a <sub>2</sub>x<sup>2</sup> + a<sub>3</sub>x<sup>3</sup> + a<sub>4</sub>x<sup>4</sup> + a<sub>5</sub>x<sup>5</sup>";
			labels = new String[]{"colour","a<sub>0</sub>","a<sub>1</sub>", "a<sub>2</sub>", "a<sub>3</sub>", "a<sub>4</sub>","a<sub>5</sub>"};
			polyValueFields = new JTextField[polynomValues.length][polynomValues[0].length];
			tabbedPane.add("Polynom",getValuePanel(message, labels, axisLabel,  polynomValues,polyValueFields));

			message = "Rational: a<sub>0</sub> + a<sub>1</sub>x<sup>1</sup> +a <sub>2</sub>x<sup>2</sup> + a<sub>3</sub>x<sup>3</sup> + a<sub>4</sub>x<sup>4</sup> + a<sub>5</sub>x<sup>5</sup> / (b<sub>0</sub> + b<sub>1</sub>x<sup>1</sup> + b<sub>2</sub>x<sup>2</sup> + b<sub>3</sub>x<sup>3</sup> + b<sub>4</sub>x<sup>4</sup> + b<sub>5</sub>x<sup>5</sup>)";
			labels = new String[]{"colour","a<sub>0</sub>","a<sub>1</sub>", "a<sub>2</sub>", "a<sub>3</sub>", "a<sub>4</sub>",
            "a<sub>5</sub>",
            "b<sub>0</sub>", "b<sub>1</sub>", "b<sub>2</sub>", "b<sub>3</sub>", "b<sub>4</sub>","b<sub>5</sub>"};
			rationalValueFields = new JTextField[rationalValues.length][rationalValues[0].length];
			tabbedPane.add("Rational",getValuePanel(message, labels, axisLabel,  rationalValues,rationalValueFields));

			message = "Logarithmus: k &#8901; log<sub>Basis</sub>(t&#8901;x+s)";
			labels = new String[]{"colour","k", "Basis","t",  "s"};
			logValueFields = new JTextField[logValues.length][logValues[0].length];
			tabbedPane.add("log",getValuePanel(message, labels, axisLabel, logValues , logValueFields));

			message = "Exponentialfunktion: k &#8901; B<sup>t&#8901;x + s</sup>";
			labels = new String[]{"colour","k", "Basis B","t", "s"};
			expValueFields = new JTextField[expValues.length][expValues[0].length];
			tabbedPane.add("exp",getValuePanel(message, labels,  axisLabel,expValues, expValueFields));

			message = "<font color=#ff0000>IM AUGENBLICK NOCH NICHT UNTERST\u00dcTZT.</font> Ausdehnung (x<sub>min</sub>,y<sub>min</sub>) und (x<sub>max</sub>,y<sub>max</sub>)";
			labels = new String[]{"colour","x<sub>0</sub>", "y<sub>0</sub>", "x<sub>1</sub>", "y<sub>1</sub>"};
			areaValueFields = new JTextField[areaValues.length][areaValues[0].length];
			tabbedPane.add("Ausdehnung",getValuePanel(message,labels, axisLabel, areaValues ,areaValueFields));
			
			axisValueFields = new JTextField[axisValues.length][axisValues[0].length];
			tabbedPane.add("Axen",getAxisPanel(axisValueFields));

			// Passes the name "setValues", the method that copies the fields back, together with
			// 640x250 bounds at (20,20) and a help anchor built from the current language string.
			ovD = new VelviToDialog(velvitoFrame, this,
				"Paint-Parameter",
				/* lbl */          null,
				tabbedPane, 
				20,20,640,250,
				"StandardComponents-"+DIC.getLanguageString()+".html#PaintComponent_ParameterDialog",
				"setValues");
			ovD.setVisible(true);	
	}


/**
 * Builds a grid with one more column than there are labels: a header row with an empty corner and
 * the column labels, then for each value row an index label and one text field per cell, each also
 * stored in valueFields for setValues. For the Lin tab, 5 labels give 6 columns and 2 rows of
 * fields; the HTML message sits below the grid.
 */
static private JPanel getValuePanel(String message, String[] colLabels, String[] rowLabels,  String[][] values, JTextField[][] valueFields){
			JTextField valueField;
			JPanel panel = new JPanel(new BorderLayout());
			panel.add( "South", new JLabel("<html>"+message));
			// A row count of zero lets GridLayout add as many rows as the fixed column count
			// needs.
			JPanel valuePanel = new JPanel(new GridLayout(0,colLabels.length+1));
			valuePanel.add(new JLabel());
			for ( int j=0;j<colLabels.length;j++){
				valuePanel.add( new JLabel("<html>"+colLabels[j]));
			}
			for ( int i=0;i<values.length;i++)
			{
				JLabel rowLabelPoly;
				valuePanel.add(rowLabelPoly = new JLabel("<html>"+i+" "));
				rowLabelPoly.setHorizontalAlignment(JLabel.RIGHT);
				for ( int j=0;j<values[i].length;j++){
					valueField = new JTextField(""+values[i][j]);
					valueFields[i][j] = valueField;
					valuePanel.add( valueField);
				}
			}
			panel.add("North", valuePanel);
			return panel;
}

/**
 * Uses the same grid layout with eleven fixed columns but two header rows, because the x-axis row
 * holds x_0, x_1 and a y position while the y-axis row holds an x position and y_1, y_2. It reads
 * the instance field axisValues, so it cannot be static.
 */
private JPanel  getAxisPanel( JTextField[][] valueFields){
			String message = " Axen (x<sub>0</sub>,y<sub>0</sub>) und (x<sub>1</sub>,y<sub>1</sub>)";
			JPanel panel = new JPanel(new BorderLayout());
			panel.add( "South", new JLabel("<html>"+ message));
			String[] colLabels = new String[]{"colour","x<sub>0</sub>", "x<sub>1</sub>", "y", "label","up1","down1","diff1","up2","down2","diff2"};
			JPanel valuePanel = new JPanel(new GridLayout(0,colLabels.length+1));
			valuePanel.add(new JLabel());
			for ( int j=0;j<colLabels.length;j++){
				valuePanel.add( new JLabel("<html>"+colLabels[j]));
			}
			JLabel rowLabelPoly;
			valuePanel.add(rowLabelPoly = new JLabel("<html>x-axis"));
				rowLabelPoly.setHorizontalAlignment(JLabel.RIGHT);
			for ( int j=0;j<axisValues[0].length;j++){
				// Each field is created and stored in valueFields in one step, so setValues can
				// read it back.
				valuePanel.add( valueFields[0][j] = new JTextField(""+axisValues[0][j]));
			}
			colLabels = new String[]{"colour","x", "y<sub>1</sub>", "y<sub>2</sub>", "label","up1","down1","diff1","up2","down2","diff2"};
			valuePanel.add(new JLabel());
			for ( int j=0;j<colLabels.length;j++){
				valuePanel.add( new JLabel("<html>"+colLabels[j]));
			}
			valuePanel.add(rowLabelPoly = new JLabel("<html>y-axis"));
				rowLabelPoly.setHorizontalAlignment(JLabel.RIGHT);
			for ( int j=0;j<axisValues[1].length;j++){
				valuePanel.add( valueFields[1][j] = new JTextField(""+axisValues[1][j]));
			}
			panel.add("North", valuePanel);
			return panel;
	}

    /**
     * Copies every dialog field back into its string array. Each group has its own try, so a
     * failure in one group still leaves the others updated. Then xy is parsed again from the area
     * row and the panel is repainted.
     */
    public void setValues()
	{
		/** get and show new values */
		try{
			for ( int i=0;i<axisValueFields.length;i++){
			  for (  int j=0;j<axisValueFields[i].length;j++){
				axisValues[i][j] = axisValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
		try{
			for ( int i=0;i<polyValueFields.length;i++){
			  for (  int j=0;j<polyValueFields[i].length;j++){
				polynomValues[i][j] = polyValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
		try{
			for ( int i=0;i<expValueFields.length;i++){
			  for (  int j=0;j<expValueFields[i].length;j++){
				expValues[i][j] = expValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
		try{
			for ( int i=0;i<logValueFields.length;i++){
			  for (  int j=0;j<logValueFields[i].length;j++){
				logValues[i][j] = logValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
		try{
			for ( int i=0;i<linValueFields.length;i++){
			  for (  int j=0;j<linValueFields[i].length;j++){
				linValues[i][j] = linValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
		try{
			for ( int i=0;i<rationalValueFields.length;i++){
			  for (  int j=0;j<rationalValueFields[i].length;j++){
				rationalValues[i][j] = rationalValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
		try{
			for ( int i=0;i<areaValueFields.length;i++){
			  for (  int j=0;j<areaValueFields[i].length;j++){
				areaValues[i][j] = areaValueFields[i][j].getText();
			  }
			}
		}
		catch(Exception ex){ex.printStackTrace();}
						// Parsed outside any try, so a non-numeric area entry throws after the
						// arrays above have already changed.
						xy[0] = new double[] {Double.valueOf(areaValues[0][1]).doubleValue(), 
										Double.valueOf(areaValues[0][2]).doubleValue(),
										Double.valueOf(areaValues[0][3]).doubleValue(),
										Double.valueOf(areaValues[0][4]).doubleValue() };		

		// The repaint makes paint rebuild the mapping from the new xy.
		repaint();
		OUtilities.signalResult(0,0);
	} //end of setValues    

    public void mouseClicked(MouseEvent e){}   // to define interface
    public void mouseEntered(MouseEvent e){}   // to define interface
    public void mouseExited(MouseEvent e){}  // to define interface
    public void mouseReleased(MouseEvent e){}

}

/*
 * Runs a multi-step exercise in which a learner fills in columns of a value table and then clicks
 * the matching points into one or more stacked coordinate figures. init reads the figure layout
 * from the component's param elements, and begin loads the table from a separate matrix document
 * and wires the OK button and the status-bar field to actionPerformed. Every OK press, Enter or
 * mouse click goes through checkAnswer, which dispatches on section. The handlers advance section,
 * column (a table column, one more than the figure index) and step (a table row), and count wrong
 * answers in trials. findNextFeasablePoint and checkEnteredPoints use the mapper G that paint
 * creates, so a paint must come before the clicking phase.
 */
package velvito.xml.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.Location;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToPointButton;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.competenceCenter.XMLExpert;
import velvito.utilities.Curve;
import velvito.utilities.OUtilities;
import velvito.utilities.Spline;
import velvito.utilities.XMLUtilities;
import velvito.xml.XMLComponent;

public class ShowPointsOfTableOfValues extends XMLComponent implements
		MouseListener, ActionListener {

	private static final boolean debug = true;

	/**
	 * Localised messages: the row is the message number the handlers use, and the column is the
	 * language index l taken from DIC.l, so each row needs an entry for every language index in
	 * use.
	 */
	public static final String[][] LL = {
			{ "Choose OK!", "Wählen Sie OK!", "RU" },
			{
					"Calculate for all the values of x the corresponding function values ",
					"Bestimmen Sie für die Werte von x die zugehörigen Funktionswerte ",
					"RU" },
			{
					" and enter these into the coloured fields. Thereafter OK",
					"und geben Sie diese in die farbig markierten Felder ein. Danach OK!",
					"RU" }, { "", "", "RU" }, { "", "", "RU" },
			{ "", "", "RU" }, { "", "", "RU" },
			{ "invalid input", "unzulässige Eingabe", "RU" },
			{ "Attention", "Achtung", "RU" }, { "", "", "RU" },
			{ "", "", "RU" }, { "", "", "RU" },
			{ "Those are the correct values.<p>Click OK.",
					"Das sind die richigen Werte.<p>Klicken Sie OK!", "RU" },
			{ "All entered values are right.", "Alle Eingaben sind richtig. ",
					"RU" }, { "", "", "RU" },
			{ "WEG (Precision: One trailing digit)",
					"WEG (Genauigkeit: eine Nachkommastelle)", "RU" },
			{ "Thereafter choose 'OK'", "Wählen Sie danach OK!", "RU" },
			{
					"All estimations are correct. The precise values are shown in the table.",
					"Alle Schätzungen sind richtig. Die Tabelle zeigt die genauen Werte. Tragen Sie jetzt jeweils den Nutzen durch Mausklick in das obere Koordinatensystem ein.",
					"RU" },
			{ "That is correct! Please enter now the next (coloured) values!",
					"Das ist richtig! Tragen Sie jetzt bitte die nächsten (farbig gekennzeichneten) Werte ein!",
					"RU" }, { "Please try again!", "Bitte noch einmal!", "RU" },
			{ "Now you have entered all values. Choose OK!",
					"Damit sind alle Punkte eingetragen. \nWählen Sie OK.",
					"RU" },
			{ "Connecting the points results in the curve. ",
					"Verbinden der Punkte liefert die Kurve. ", "RU" },
			{
					"Enter now the values one after the other into the chart.",
					"Tragen Sie jetzt jeweils durch Mausklick die (farbig gekennzeichneten) Werte in das Koordinatensystem ein.",
					"RU" },
			{ "The correct point is indicated.",
					"Der korrekte Punkt wurde in der Abbildung deutlich gekennzeichnet!",
					"RU" },
			{
					"In the following the functions are shown for different parameters.<P>Enter different values between 2.718 and 100 and  into the textfild of b and choose 'Repaint'! Thereafter OK",
					"Im Folgenden soll die Kurven für verschiedene Parameterwerte gezeigt werden.<P>Geben Sie dazu im Eingabefeld für b verschiedene Werte zwischen 2,718 und 100 ein! Wählen Sie jeweils 'Neu Zeichnen'. Danach OK ",
					"RU" },
			{ "That is the end of the lesson.<p>Switch to the next section.",
					"Das ist das Ende der Lektion.<p>Gehen Sie zum nächsten Abschnitt!",
					"RU" }, { "That is not correct. ", "Das ist nicht richtig. ", "RU" }, { "That again is not correct. ", "Das ist wieder nicht richtig. ", "RU" }, { " times wrong!", " mal falsch!", "RU" } };

	/**
	 * When true, paint draws a grid in every figure; handleSection1 switches it on when the
	 * clicking phase starts.
	 */
	public boolean grid = false;
	/**
	 * Screen pixel of the last mouse click, which G.ScreenToCart turns into px before it is
	 * compared with a table point.
	 */
	public int[] PX = new int[2];
	protected double[] px = new double[2];
	/**
	 * Maps between the cartesian ranges in xy and the pixel rectangles in XY; paint rebuilds it,
	 * and each figure is picked with select(k) before drawing or converting.
	 */
	protected VelviToGraphics G;
	/**
	 * Pixel rectangle of each figure as {left, bottom, right, top}, recomputed in paint from the
	 * component size and XYrel.
	 */
	protected int[][] XY;
	/**
	 * Cartesian range of each figure as {xmin, ymin, xmax, ymax}, read from the Size parameter;
	 * findNextFeasablePoint skips table rows outside it.
	 */
	protected double[][] xy;
	protected String[][] xAxisParam; // Vektor mit den Strings für die x-Achse
	protected String[][] yAxisParam; // Vektor mit den Strings für die y-Achse
	static final int LN = 1; // Letzte Nachkommastelle nach dem '.'
	public int l; // Sprache
	/**
	 * Help text number: 1 after init, 2 after handleSection0 and 3 after each handleSection1.
	 */
	protected int helpNR;
	protected int step; // Nummer für den Schritt (Zeilennummer in der Tabelle)
	/**
	 * Overwritten in begin by the matrix attribute trialsUntilSolution; handleSection1 and
	 * wrongReact both compare trials against it.
	 */
	protected int cheatLevel = 3; // nach diesem Trials wird die Starbutton
									// erlaubt
	protected int section = 0; // Nummer des UE-Abschnittes
	protected int trials = 0; // Counter für Anzahl falscher Antworten
	/**
	 * In the clicking phase, figure column-1 plots table column 0 against table column column, so
	 * this runs from 1 to nrFigures.
	 */
	int column = 1; // entered points of column colNr
	double[][] x2; // says whether points were entered in column k (k of
					// x2[i][k]) and in which order
	/* Table */
	protected TableOfValues table;
	/**
	 * Both vectors hold double[2] cartesian points per figure; paint draws them as red and blue
	 * symbols, and handleSection3 clears them once the curve is drawn.
	 */
	Vector[] cheatVector; // x[i]and y[i] right values shown as solution
	Vector[] mouseVector; // x[i]and y[i] correct entered values
	Color pointsToPlotColor = Color.red;
	boolean plotFunction = false; // plots function when true
	boolean plotMar = false; // plots all feasable Points wenn true
	boolean[] functionIsToPlot; // true if a function should be draw in
								// figureNr i
	JTextField P; // Physical impact of model
	boolean[] grids;
	int nrFigures = 2;
	String[] figureNames;
	double[][] XYrel; // size of the figure
	Vector[] calcf; // function values of the calculates spline curve
	Vector[] pointsS; // calculated point values by means of splines
	Vector[] splineValues; // values of the spline curve
	int interPol = 0; /* interpolation mehode: 0 = es wird direct verbunden, 1 = spline, 2 = approx */
	private Document document;
	private int trialsUntilSupport = 2;
	int bonus = 3;
	int malus = 2;
	int hgap = 0;
	int vgap = 0;
	Element element;
	private JButton taskLabel = new JButton("<html><br><br>");
	private boolean startWithPoints = true;
	/**
	 * Largest cartesian distance between a click and the expected point that checkEnteredPoints
	 * accepts; replaced by the precision parameter when it parses.
	 */
	private double precision = 0.05;

	/**
	 * Read in values from the XML-document, fill the figures
	 * 
	 * @param node
	 * 
	 */
	public void init(Node node) {
		// Each parameter read has its own try, so a missing or malformed value keeps its default:
		// precision 0.05, nrFigures 2, a 0..10 range and relSize entries of -1.
		try {
			this.setBackground(Color.white);
			// A non-element node ends init here, before any per-figure array is created.
			if (!(node instanceof Element))
				return;
			element = (Element) node;
			paramList = element.getElementsByTagName("param");
			this.setBackground(Color.white);
			l = DIC.l;
			try {
				this.precision = Double.valueOf(getParameter("precision"));
			} catch (Exception exc) {
			}
			System.out.println("precision=" + precision);
			try {
				nrFigures = Integer.valueOf(getParameter("nrFigures"));
			} catch (Exception exc) {
			}

			/**
			 * arrays of strings for the parameters of the figures
			 */
			figureNames = new String[nrFigures];
			// All per-figure arrays are sized by nrFigures, so that parameter has to be read
			// before this point.
			this.XY = new int[nrFigures][];
			this.XYrel = new double[nrFigures][];
			this.xy = new double[nrFigures][];
			this.xAxisParam = new String[nrFigures][];
			this.yAxisParam = new String[nrFigures][];
			cheatVector = new Vector[nrFigures];
			mouseVector = new Vector[nrFigures];
			functionIsToPlot = new boolean[nrFigures];
			grids = new boolean[nrFigures];
			calcf = new Vector[nrFigures];
			pointsS = new Vector[nrFigures];
			splineValues = new Vector[nrFigures];

			try {
				for (int k = 0; k < nrFigures; k++) {
					String[] XYString;
					grids[k] = false;
					cheatVector[k] = new Vector(5, 2);
					mouseVector[k] = new Vector(5, 2);
					functionIsToPlot[k] = false;
					figureNames[k] = "";
					// -1 marks an edge as unset; paint keeps its computed layout for any edge that
					// is still negative. relSize gives four fractions of the component size.
					this.XYrel[k] = new double[] { -1, -1, -1, -1 };
					try {
						XYString = parameterToArrayOfStrings("relSize" + k);
						this.XYrel[k][0] = Double.valueOf(XYString[0]).doubleValue();
						this.XYrel[k][1] = Double.valueOf(XYString[1]).doubleValue();
						this.XYrel[k][2] = Double.valueOf(XYString[2]).doubleValue();
						this.XYrel[k][3] = Double.valueOf(XYString[3]).doubleValue();
					} catch (Exception exc) {
					}
					figureNames[k] = getParameter("figureName" + k);
				}
			} catch (Exception exc) {
			}

			/* -- figure Size */
			for (int k = 0; k < nrFigures; k++) {
				// Entries are replaced one at a time, so a bad entry stops the loop and leaves
				// that entry and the ones after it at the default.
				this.xy[k] = new double[] { 0, 0, 10.0, 10.0 };
				try {
					String[] XYString = parameterToArrayOfStrings("Size" + k);
					for (int j = 0; j < 4; j++) {
						this.xy[k][j] = Double.valueOf(XYString[j]).doubleValue();
					}
				} catch (Exception exc) {
				}
				// The axis arrays go as they stand to G.xAxis and G.yAxis in paint, and the grid
				// code there parses their entries 7 and 10.
				this.xAxisParam[k] = parameterToArrayOfStrings("xAxisParam" + k);
				this.yAxisParam[k] = parameterToArrayOfStrings("yAxisParam" + k);
			}
			/**
			 * Initializes only those Factors needed for controlPanel to
			 * function.
			 */
			controlJPanel = new JPanel(new BorderLayout());
			this.helpNR = 1;
		} catch (Throwable exc) {
			exc.printStackTrace();
		}
		taskLabel.setPreferredSize(new Dimension(250, 100));
	}

	/**
	 * generate a table with values of the mathematical expression
	 * 
	 */
	public void begin() {
		try {
			/**
			 * sets repaint-Button disabled and ok- parameter button enabled and
			 * adjusts actionListener
			 */
			VelviToToolBar.repaintButton.setEnabled(false);
			VelviToToolBar.okButton.setEnabled(true);
			// Registers this component on the shared OK button; actionPerformed then passes each
			// press on to checkAnswer.
			VelviToToolBar.okButton.addActionListener(this);
			VelviToToolBar.parameterButton.setEnabled(true);
			/** configures status bar */
			VelviToStatusBar.messageLabelConfigure(0, true);
			VelviToStatusBar.messageLabel.addActionListener(this);
			Element mat_extension = (Element) element.getElementsByTagName("mat_extension").item(0);
			URL matrixURL = null;
			try {
				// Expression = filename of sub-matrix
				matrixURL = new URL(Location.getOCntDirectory(), getParameter("matrix"));
				document = XMLExpert.setElements(matrixURL, false);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			// If building the URL or loading the document fails, the trace is printed and document
			// stays null, so this call throws and the outer catch ends begin.
			Element item = document.getDocumentElement();
			Element matrix = null;
			// The table is built from the matrix document's root; its row count table.x.length
			// bounds the row loops in paint and findNextFeasablePoint.
			table = new TableOfValues(item);
			if (debug)
				System.out.println("table.show(true)");
			table.show(true);
			Element presentation = (Element) item.getElementsByTagName("presentation").item(0);
			matrix = (Element) presentation.getElementsByTagName("matrix").item(0);
			try {
				// An absent or non-numeric attribute makes valueOf throw NumberFormatException, so
				// the field keeps its default (2, 3, 3 and 2 for the four attributes).
				trialsUntilSupport = Integer.valueOf(matrix.getAttribute("trialsUntilSupport")).intValue();
			} catch (NumberFormatException exc) {

			}
			try {
				cheatLevel = Integer.valueOf(matrix.getAttribute("trialsUntilSolution")).intValue();
			} catch (NumberFormatException exc) {

			}
			try {
				bonus = Integer.valueOf(matrix.getAttribute("bonus")).intValue();
			} catch (NumberFormatException exc) {

			}
			try {
				malus = Integer.valueOf(matrix.getAttribute("malus")).intValue();
			} catch (NumberFormatException exc) {

			}
			// startWithPoints is true as initialised, so the else branch runs: the whole table is
			// shown, section 1 is entered and column starts at nrFigures. The next OK therefore
			// checks only the last column before the clicking phase, e.g. column 2 when there are
			// two figures.
			if (!startWithPoints) {
				for (int j = 0; j < nrFigures; j++)
					table.showColumn(j + 1, false, null, Color.white);
			} else {
				table.show(true);
				this.section = 1;
				this.column = nrFigures;
			}

			controlJPanel.add(BorderLayout.SOUTH, table);
			VelviToToolBar.okButton.setEnabled(true);
			VelviToToolBar.solutionButton.setEnabled(false);
			VelviToStatusBar.messageLabelConfigure(0, true);
			table.setEnabled(false);
			taskLabel.setText("<html>" + XMLUtilities.elementToString(mat_extension)); // its markup, not the DOM's toString
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(BorderLayout.NORTH, taskLabel);
			panel.add(BorderLayout.CENTER, table);
			// getParent() must not be null here, so begin has to run after this component has been
			// added to its parent.
			this.getParent().add(BorderLayout.WEST, panel);
			this.getParent().validate();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * draws all falled (corresponding) number of figure,the factual points to
	 * plot and the findable point
	 * 
	 * @param g
	 * 
	 */
	public void paint(Graphics g) {
		/* Parameter */
		Rectangle r = this.getBounds(); /* max. size for figure */
		// The size is stored in the inherited width and height fields, which the layout below and
		// the background fill use.
		this.width = r.width;
		this.height = r.height;
		// Example: if height were 400 and FrHeight 40 with two figures, h is 180; figure 0 spans
		// pixels 40 to 180 from the top and figure 1 spans 220 to 360.
		int h = (height - FrHeight) / (nrFigures);
		for (int k = 0; k < nrFigures; k++) {
			XY[k] = new int[] { FrWidth, (k + 1) * h, width - 10, k * h + FrHeight };
			if (XYrel[k][0] >= 0)
				XY[k][0] = (int) (XYrel[k][0] * width);
			// Vertical fractions are measured from the bottom, so 0.25 with a height of 400 puts
			// the edge at (1 - 0.25) * 400 = 300 pixels from the top.
			if (XYrel[k][1] >= 0)
				XY[k][1] = (int) ((1 - XYrel[k][1]) * height);
			if (XYrel[k][2] >= 0)
				XY[k][2] = (int) (XYrel[k][2] * width);
			if (XYrel[k][3] >= 0)
				XY[k][3] = (int) ((1 - XYrel[k][3]) * height);
		}
		// A new mapper on each paint keeps the conversion in step with the current size, and
		// clicks handled later use this latest one.
		G = new VelviToGraphics(g, xy, XY);
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		/* ----- -- grid */
		for (int k = 0; k < nrFigures; k++) {
			G.select(k);
			// Grid spacing values are parsed from entries 7 and 10 of the axis parameter arrays,
			// so those arrays need at least 11 entries once grid is on.
			if (grid)
				G.drawGrid(xy[k][0], xy[k][1], xy[k][2], xy[k][3], Double.valueOf(xAxisParam[k][7]).doubleValue(), Double.valueOf(xAxisParam[k][10]).doubleValue(), Double.valueOf(xAxisParam[k][10]).doubleValue(), Double.valueOf(yAxisParam[k][7]).doubleValue(), Double.valueOf(yAxisParam[k][10]).doubleValue(), Double
						.valueOf(yAxisParam[k][10]).doubleValue(), Color.darkGray, Color.lightGray, Color.lightGray);
		}
		/* ----- -- Labels */
		g.setColor(Color.red);
		for (int k = 0; k < nrFigures; k++) {
			G.select(k);
			// Each figure's name is shifted by -20 - 15k pixels, e.g. -35 for figure 1.
			G.DrawString(figureNames[k], xy[k][0], xy[k][3], 100, -20 - k * 15);
			if (functionIsToPlot[k]) {
				if (interPol == 0)
				// linear interpolation between points
				{
					// Consecutive table rows are joined by straight segments, with column 0
					// plotted against column k+1; the cells hold strings and are parsed again on
					// every paint.
					for (int i = 1; i < table.x.length; i++) {
						double x0 = Double.valueOf((String) table.getValue(i - 1, 0)).doubleValue();
						double x1 = Double.valueOf((String) table.getValue(i - 1, (k + 1))).doubleValue();
						double x2 = Double.valueOf((String) table.getValue(i, 0)).doubleValue();
						double x3 = Double.valueOf((String) table.getValue(i, (k + 1))).doubleValue();
						G.DrawLine(x0, x1, x2, x3);
					}
				}
				// interpolation by means of spline curve
				else if (interPol == 1) {
					try {
						// Spline errors are only printed, and the axes and symbols of this figure
						// are still drawn.
						Spline.drawFigure(G, pointsS[k], splineValues[k]);
					} catch (Exception exc) {
						System.err.println("exc=" + exc);
					}
				}
				// approximation
				else {
					try {
						g.setColor(Color.red);
						// calcf[k] holds float[2] points produced by Curve.calculateSpline in
						// handleSection3.
						float[] f = (float[]) calcf[k].elementAt(0);
						float startX = f[0];
						float startY = f[1];
						// The start point moves on only when a segment is drawn, because the
						// assignments sit inside the DrawLine arguments.
						for (int i = 1; i < calcf[k].size(); i++) {
							f = (float[]) calcf[k].elementAt(i);
							if (startY < xy[k][3]) { // to avoid a very long
														// line
														// (derive by zero)!!
								G.DrawLine(startX, startY, startX = f[0], startY = f[1]);
							}
						}
					} catch (Exception exc) {
						System.err.println("exc=" + exc);
					}
				}
			}
			G.xAxis(xAxisParam[k]);
			G.yAxis(yAxisParam[k]);
			g.setColor(pointsToPlotColor);
			if (!(cheatVector[k].isEmpty())) {
				for (int j = 0; j < cheatVector[k].size(); j++) {
					double[] PV = (double[]) cheatVector[k].elementAt(j);
					// Solution points are drawn red at size 6, and points the learner has found
					// are drawn blue at size 4.
					G.DrawSymbol(4, PV[0], PV[1], 6, Color.red); // points
																	// which are
																	// needed to
																	// find the
																	// right
																	// shape
				}
			}
			if (!(mouseVector[k].isEmpty())) {
				for (int j = 0; j < mouseVector[k].size(); j++) {
					double[] PV = (double[]) mouseVector[k].elementAt(j);
					G.DrawSymbol(3, PV[0], PV[1], 4, Color.blue); // found
																	// points of
																	// student
				}
			}
		}
	}

	public void mouseExited(MouseEvent evt) {
	}

	// Methoden des mouseListener
	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
	}

	/**
	 * The listener stays registered after the clicking phase, so any click goes through the same
	 * dispatch; a click in section 3, for example, runs handleSection3 just as OK would.
	 */
	public void mouseClicked(MouseEvent evt) {
		PX[0] = evt.getX();
		PX[1] = evt.getY();
		System.out.println("mousePressed at PX[0]=" + PX[0] + " PX[0]=" + PX[1]);
		checkAnswer();
	}

	public void mousePressed(MouseEvent evt) {
	}

	/** Check answer */
	public boolean checkAnswer() {
		// Sections: 0 opens the first column, 1 checks a typed column, 2 checks a clicked point, 3
		// draws the curve and 4 moves to the next figure or ends. Any other value does nothing,
		// and the result is always true.
		System.out.println("ShowPointsOfTablesOfValues checkAnswer section =" + section);
		switch (section) {
		case 0:
			handleSection0();
			break;
		case 1:
			handleSection1();
			break;
		case 2:
			handleSection2();
			break;
		case 3:
			handleSection3();
			break;
		case 4:
			handleSection4();
			break;
		}
		return true;
	}

	/** presents solution */
	public boolean showSolution() {
		// sets solution button disabled
		VelviToToolBar.solutionButton.setEnabled(false);
		/** resets variables */
		trials = 0;
		// Asking for the solution costs one point and resets trials.
		VelviToPointButton.setPoints("SCORE", -1);
		/** signals result */
		OUtilities.signalResult(3, 0);
		// In section 1 the current column is revealed in green; in section 2 the expected point is
		// plotted through showPoint, and section moves to 3 once no feasible row is left.
		switch (section) {
		case 1:
			table.showColumn(column, true, null, Color.green);
			/** sets text */
			taskLabel.setText("<html>" + LL[12][l]);
			break;
		case 2:
			if (showPoint(column - 1, 0, column))
				section = 3;
			/** sets text */
			taskLabel.setText("<html>" + LL[23][l]);
			break;
		}
		return true;
	}

	/** check text field in MAR variante */
	public boolean handleSection0() {
		// Runs only when section is 0: it opens column 1 for editing in yellow and moves on to
		// section 1.
		if (debug)
			System.out.println("handleSectionx section=" + section);
		/* 1) enable first column */
		table.enableCol(1, true);
		table.showColumn(1, false, null, Color.yellow);
		String string = "<html> " + LL[1][l] + LL[2][l];
		taskLabel.setText(string);
		/* Button OK is enabled */
		VelviToToolBar.okButton.setEnabled(true);
		this.helpNR = 2;// help text 2 schick
		this.repaint();
		this.section = 1;
		this.column = 1;
		/* Button Label enabled: */
		VelviToStatusBar.messageLabel.setEnabled(true);
		return true;
	}

	/** Button with OK pressed: check whether all values were entered right */
	public boolean handleSection1() {
		if (debug)
			System.out.println("handleSection1 section=" + section);
		boolean result = table.compareColumn(column, 0.15, null, Color.red);
		if (debug)
			System.out.println("handleSection1 result=" + result);
		// On success the column is locked and shown white, and the score rises by one point per
		// table row; then either the next column opens or the clicking phase starts at figure 0,
		// with column reset to 1.
		if (result) {

			rightReact(LL[1][l] + LL[2][l], null, null);
			VelviToPointButton.setPoints("SCORE", table.x.length);
			table.enableCol(column, false);// not editable
			table.showColumn(column, true, null, Color.white);
			if (this.column < this.nrFigures) {
				column++;
				table.enableCol(column, true);
				table.showColumn(column, false, null, Color.yellow);// editor
				VelviToToolBar.okButton.setEnabled(true);
				VelviToStatusBar.messageLabel.setEnabled(true);
			} else {
				VelviToStatusBar.messageLabel.setEnabled(false);
				this.addMouseListener(this);
				this.section = 2;
				// step is set to -1 because findNextFeasablePoint increments it before reading, so
				// the search starts at row 0.
				this.step = -1;
				findNextFeasablePoint(0, 0, 1);
				taskLabel.setText("<html>" + LL[22][l]);
				VelviToToolBar.okButton.setEnabled(false);
				this.grid = true;
				this.repaint();
				column = 1;
			}
		} else {
			// On failure the score drops by 3 and trials grows; with the default cheatLevel of 3,
			// the third wrong answer enables the solution button.
			try {
				VelviTo.play(2);
			} catch (Exception exc) {
			}
			VelviToStatusBar.messageLabel.setEnabled(true);
			VelviToPointButton.setPoints("SCORE", -3);
			trials++;
			if (trials >= cheatLevel)
				VelviToToolBar.solutionButton.setEnabled(true);
		}
		this.helpNR = 3;// help text 3 schicken
		return true;
	}

	/**
	 * Adds the current row's point to the solution points, marks its two cells, resets trials and
	 * moves on to the next feasible row. It returns true only when no such row is left.
	 */
	public boolean showPoint(int figureNr, int xColumn, int yColumn) {
		try {
			double x0 = Double.valueOf((String) table.getValue(step, xColumn)).doubleValue();
			double x1 = Double.valueOf((String) table.getValue(step, yColumn)).doubleValue();
			cheatVector[figureNr].addElement(new double[] { x0, x1 });// Hinterlegen
																		// der
																		// findbaren
																		// Punkte
		} catch (Exception exc) {
		}
		this.repaint();
		table.showCell(step, xColumn, true, java.awt.Color.red, java.awt.Color.white);
		table.showCell(step, yColumn, true, java.awt.Color.red, java.awt.Color.white);
		trials = 0; // neuer Anfang
		/** calls findNextFeasablePoint */
		if (findNextFeasablePoint(figureNr, xColumn, yColumn))
			return false;
		else {
			taskLabel.setText("<html>" + LL[20][l]);
			VelviToToolBar.okButton.setEnabled(true);
			VelviToStatusBar.messageLabel.setEnabled(true);
			trials = 0;
			return true;
		}
	}

	/**
	 * Advances step to the next row whose point lies inside the figure's range; with the default
	 * 0..10 range, a row with y = 12 is skipped. When the rows run out, it returns false with step
	 * at table.x.length.
	 */
	public boolean findNextFeasablePoint(int figureNr, int xColumn, int yColumn) {
		double x0, x1;
		this.G.select(figureNr);
		do {
			this.step++;
			if (step >= table.x.length)
				return false;
			System.out.println("table.getValue(step,xColumn)" + table.getValue(step, xColumn));
			System.out.println("table.getValue(step,xColumn)" + table.getValue(step, xColumn).getClass());
			x0 = Double.valueOf((String) table.getValue(step, xColumn)).doubleValue();
			x1 = Double.valueOf((String) table.getValue(step, yColumn)).doubleValue();
			px = G.ScreenToCart(PX);
		} while (x0 < xy[figureNr][0] || x0 > xy[figureNr][2] || x1 < xy[figureNr][1] || x1 > xy[figureNr][3]);
		// Marks both cells of the found row in red and yellow as the next point to plot.
		table.showCell(step, xColumn, true, java.awt.Color.red, java.awt.Color.yellow);
		table.showCell(step, yColumn, true, java.awt.Color.red, java.awt.Color.yellow);
		return true;
	}

	/**
	 * Compares the last click, turned into cartesian coordinates, with the point of row step.
	 */
	public boolean checkEnteredPoints(int figureNr, int xColumn, int yColumn) {
		this.G.select(figureNr);
		double x0 = Double.valueOf((String) table.getValue(step, xColumn)).doubleValue();
		double x1 = Double.valueOf((String) table.getValue(step, yColumn)).doubleValue();
		px = G.ScreenToCart(PX);
		System.out.println("x0=" + x0 + " x1=" + x1);
		System.out.println("px[0]=" + px[0] + " px[1]=" + px[1]);
		// Example: a click mapped to (2.03, 4.02) against the point (2, 4) gives sqrt(0.0009 +
		// 0.0004) ≈ 0.036, which is under the default precision of 0.05 and is accepted.
		double distance = Math.sqrt(Math.pow(px[0] - x0, 2) + Math.pow(px[1] - x1, 2));
		System.out.println("distance =" + distance);
		if (distance < this.precision) {
			table.showCell(step, xColumn, true, null, java.awt.Color.white);
			table.showCell(step, yColumn, true, null, java.awt.Color.white);
			try {
				mouseVector[figureNr].addElement(new double[] { x0, x1 });// Hinterlegen
																			// der
																			// gefundenen
																			// Pkte
			} catch (Exception exc) {
			}
			rightReact(LL[18][l], null, "Punkt X= " + PX[0] + " Y " + PX[1] + " x= " + px[0] + " y " + px[1] + " Distance " + distance);
			VelviToPointButton.setPoints("SCORE", 1);
			repaint();
			// A hit moves on to the next feasible row; true is returned only after the figure's
			// last feasible row has been found, which makes handleSection2 enter section 3.
			if (findNextFeasablePoint(figureNr, xColumn, yColumn))
				return false;
			else {
				taskLabel.setText("<html>" + LL[20][l]);
				VelviToToolBar.okButton.setEnabled(true);
				VelviToStatusBar.messageLabel.setEnabled(true);
				trials = 0;
				return true;
			}
		}
		// trials counts the misses before this one: 0 gives message 26, 1 gives message 27, and 2
		// gives "3" followed by message 28, since wrongReact increments trials only afterwards.
		String message = null;
		if (trials == 0)
			message = LL[26][l];
		else if (trials == 1)
			message = LL[27][l];
		else
			message = (trials + 1) + LL[28][l];
		wrongReact("<html><font color=#ff0000>" + message + "</font><p>" + LL[19][l], null,
				"Punkt X= " + PX[0] + " Y " + PX[1] + " x= " + px[0] + " y " + px[1] + " Distance " + distance);
		VelviToPointButton.setPoints("SCORE", -3);
		return false;
	}

	/**
	 * The figure index is column-1, and its points pair table column 0 with table column column.
	 */
	public boolean handleSection2() {
		if (debug)
			System.out.println("handleSectionx section=" + section);
		if (checkEnteredPoints(column - 1, 0, column))
			section = 3;
		return true;
	}

	/**
	 * query for the type of interpolation an the searching for an interpolation
	 * 
	 */
	public void handleSection3() {
		if (debug)
			System.out.println("handleSection" + section);
		if (interPol > 1) {
			// With interPol above 1, the first and last points are each duplicated at the ends;
			// e.g. three rows give five points p0, p0, p1, p2, p2.
			float[][] points = new float[x2.length + 2][2]; // mit Randpkten x
			points[0][0] = (float) x2[0][0];
			points[0][1] = (float) x2[0][column];
			for (int i = 0; i < x2.length; i++) {
				points[i + 1][0] = (float) x2[i][0];
				points[i + 1][1] = (float) x2[i][column];
			}
			points[x2.length + 1][0] = (float) x2[x2.length - 1][0];
			points[x2.length + 1][1] = (float) x2[x2.length - 1][column];
			calcf[column - 1] = Curve.calculateSpline(points, interPol - 2, 15);
		}
		// From here paint draws this figure's curve, and the single points are dropped.
		functionIsToPlot[column - 1] = true;
		mouseVector[column - 1].removeAllElements();
		cheatVector[column - 1].removeAllElements();// sind nun nicht mehr
													// notwendig, da
													// entsprechende Kurve
													// eingezeichnet wird
		pointsToPlotColor = Color.blue;
		this.repaint();
		/** sets taskLabel */
		taskLabel.setText("<html>" + LL[21][l] + "<p>" + LL[0][l]);
		VelviToStatusBar.messageLabel.setEnabled(true);
		// The section moves to 4, so the next OK runs handleSection4.
		this.section++;
	}

	public boolean handleSection4() {
		// Example with two figures: after figure 0, column becomes 2 and figure 1 starts; after
		// figure 1, column becomes 3, which exceeds nrFigures and ends the lesson.
		column++;
		if (debug)
			System.out.println("handleSection4 column=" + column);
		if (column <= this.nrFigures) {
			taskLabel.setText("<html>" + LL[22][l]);
			this.section = 2;
			// step is reset to -1 so that the search for the next figure starts again at row 0.
			this.step = -1;
			findNextFeasablePoint(column - 1, 0, column);
		} else {
			/** sets taskLabel */
			taskLabel.setText("<html>" + LL[25][l]);
			/** signals result */
			OUtilities.signalResult(0, 0);
			/** message label dispose */
			VelviToStatusBar.messageLabelConfigure();
			/** ok button enabled */
			VelviToToolBar.okButton.setEnabled(true);
			this.validate();
		}
		return true;
	}

	/**
	 * Reacts wrong by signalling a sound, setting text messages, updating
	 * scores and showing solution button if a specified number of trials have
	 * been done
	 */
	protected void wrongReact(String taskString, String explainString, String messageString) {
		// Without a messageString, the status field shows the current section and trial count.
		if (taskString != null)
			taskLabel.setText("<html>" + taskString);
		if (messageString != null)
			VelviToStatusBar.messageLabel.setText(messageString);
		else
			VelviToStatusBar.messageLabel.setText("Section: " + this.section + " trials: " + trials);
		try {
			OUtilities.signalResult(2, 2);
		} catch (Exception exc) {
		}
		// trials is raised after the caller has built its message, so the caller sees the count of
		// earlier misses.
		trials++;
		// set solution button active when trials reach cheatLevel:
		if (trials >= cheatLevel)
			VelviToToolBar.solutionButton.setEnabled(true);
	}

	/**
	 * Reacts right by setting text messages, updating scores and making
	 * solution button inactive
	 */
	protected void rightReact(String taskString, String explainString, String messageString) {
    	// explanatory messages
    	if (taskString != null)
    		taskLabel.setText("<html>" + taskString);
    	//make message visible (as lower text to the screen)
    	if (messageString != null)
    		VelviToStatusBar.messageLabel.setText(explainString);
    	//give correct feedback
    	try {
    		OUtilities.signalResult(1, 1);
    	} catch (Exception exc) {
    		// ignore the sound, do nothing
    	}
    	// Resetting trials restarts both the miss messages and the solution-button threshold for
    	// the next row.
    	trials = 0;
    	// set solution button inactive
    	if (cheatLevel > 0)
    		VelviToToolBar.solutionButton.setEnabled(false);
    }
	public void actionPerformed(ActionEvent evt) // Methode des actionListeners
	{
		if (debug)
			System.out.println("actionPerformed section=" + section);
		// The OK button and Enter in the status-bar field both lead to checkAnswer; events from
		// other sources are ignored.
		if (evt.getSource() == VelviToToolBar.okButton) {
			checkAnswer();
		}

		else if (evt.getSource() == VelviToStatusBar.messageLabel) {
			checkAnswer(); // Enter counts as OK
		}
	}

}

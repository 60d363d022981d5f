/*
 * Runs a step-by-step lesson in which the user builds indifference curves of the Cobb-Douglas
 * utility u = x1^a1 · x2^a2. The integer section selects the current task, and step selects the
 * row or curve within it. checkAnswer, called from mouseClicked and getResult, sends each answer
 * to a handleSectionN method. That method checks the input, advances section and step, and updates
 * the shared arrays PointsToPlot, PointsToCheat and utilityLevels, which paint then draws.
 * Sections 0 to 2 fill in and plot a five-row table on the curve u = 1, sections 3 and 4 add
 * curves for u = 1 to 4, and sections 5 to 8 load new exponents.
 */
package velvito.community.reiss.micro.edgeworth;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.TableOfValues;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.OUtilities;
import velvito.utilities.VelviToDialog;

/**
 * Class CdIndiffCanvas lets the user construct a system of indifference curves
 * for the Cobb-Douglas utility function. The user may change the values of the
 * exponents a1 and a2.
 */
public class CdIndiffCanvas extends MicroComponent {

	/**
	 * Target utility used when the table column is recomputed; both setValues overloads set it to
	 * 1 before use.
	 */
	double Utility;
	double x1, x2, x2_ein;
	/**
	 * Accepted diagram points, one row per table row; x = -10 lies left of the plotted range 0..5,
	 * so an unset row is drawn outside the diagram.
	 */
	double[][] PointsToPlot = { { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 },
			{ -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 } };
	/**
	 * Points placed by showSolution in section 2, drawn larger and in magenta so they stand apart
	 * from points the user entered.
	 */
	double[][] PointsToCheat = { { -10, 0 }, { -10, 0 }, { -10, 0 },
			{ -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 },
			{ -10, 0 } };
	/**
	 * Utility of each curve to draw; paint skips entries that are not positive, so zeros mean no
	 * curve.
	 */
	double[] utilityLevels = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Only row 0 is read here: [0][0] is the exponent a1 of good 1 and [0][1] is a2 of good 2.
	 */
	double[][] coefficients = new double[2][2];
	TableOfValues table;
	JPanel dialogPanel;
	Label[] pLabel = new Label[8];
	TextField a1Input;
	TextField a2Input;
	boolean grid = false;
	/**
	 * Last clicked point in diagram units, set by mouseClicked and read by handleSection2 and
	 * handleSection4.
	 */
	double[] px;

	/**
	 * Initializes the parameter dialog, the table of values and the ranges of
	 * the coordinate system.
	 */
	public void init(Node n) {
		this.node = n;
		coefficients[0][0] = .5;
		coefficients[0][1] = .5;

		dialogPanel = new JPanel(new GridLayout(2, 3, 1, 1));
		dialogPanel.setBackground(new Color(207, 207, 207));
		dialogPanel.add(new Label(" ", 2));
		dialogPanel.add(new Label("a1 ", 2));
		dialogPanel.add(new Label("a2 ", 2));
		dialogPanel.add(new Label(" ", 2));
		dialogPanel.add(a1Input = new TextField(coefficients[0][0] + "", 3));
		dialogPanel.add(a2Input = new TextField(coefficients[0][1] + "", 3));
		double[][] x = new double[5][2];

		String[] RowLabelStrings = new String[5];
		// Builds x1 = 0.25, 0.5, 1, 2, 4 and x2 = 1/x1. This is the u = 1 curve for a1 = a2 = 0.5,
		// because x2 = u^(1/a2) / x1^(a1/a2) = 1/x1.
		for (int i = 0; i < x.length; i++) {
			x[i][0] = .25 * Math.pow(2, i);
			x[i][1] = 1 / x[i][0];
			RowLabelStrings[i] = (i + 1) + "   ";
		}
		/***** show picture for the Cobb Douglas utility function *****************/
		try {
			// If the URL is malformed, only a message is printed and the control panel gets no
			// image label.
			URL url = new URL(VelviTo.codeBase, velvitoFrame.directoryName
					+ "CDUtility.gif");
			ImageIcon icon = new ImageIcon(url, "CDUtility");
			controlJPanel.add("North", new JLabel(icon));

		} catch (MalformedURLException e) {
			System.err.println("Error trying to load image "
					+ velvitoFrame.directoryName + "CDUtility.gif");
		}

		String[] ColLabelStrings = new String[2];
		// Row 27 of LL holds the word for "good", so with the English column the table headers
		// read "good 1" and "good 2".
		ColLabelStrings[0] = LL[27][l] + " 1";
		ColLabelStrings[1] = LL[27][l] + " 2";
		table = new TableOfValues(x, ColLabelStrings, RowLabelStrings, 4);
		// Column 1 starts hidden, since its values are the answers the user has to compute in
		// section 1.
		table.showColumn(1, false, null, Color.white);
		controlJPanel.add("South", table);
		x_min = 0;
		y_min = 0;
		x_max = 5;
		y_max = 5;
		VelviToToolBar.gridButton.setEnabled(true);
	} // init

	/**
	 * Initiates a new lesson. First takes care of the section control of the
	 * parent class referenced by the call super.begin(). Then enables the OK
	 * and parameter buttons.
	 */
	public void begin() {
		super.begin();

		VelviToToolBar.okButton.setEnabled(true);
		VelviToToolBar.parameterButton.setEnabled(true);
		VelviToStatusBar.messageLabelConfigure(0, true);
		addMouseListener(this);
	} // begin

	/**
	 * A click in the diagram: its point is the answer of the current step.
	 */
	public void mouseClicked(MouseEvent evt) {
		// Clicks count only in the two sections that expect a point in the diagram; at all other
		// times they are ignored.
		if (section != 2 && section != 4) {
			return;
		}
		int[] PX = { evt.getX(), evt.getY() };
		px = G.ScreenToCart(PX);
		checkAnswer();
	}

	/**
	 * Sets the exponents from code and refills column 1 for utility 1. For example, with (0.2,
	 * 0.8) the ratio a1/a2 is 0.25, so x1 = 4 gives x2 = 1/4^0.25 ≈ 0.707.
	 */
	public void setValues(double alpha, double beta) {
		coefficients[0][0] = alpha;
		coefficients[0][1] = beta;

		a1Input.setText(alpha + "");
		a2Input.setText(beta + "");
		Utility = 1;
		// Solves u = x1^a1 · x2^a2 for x2: x2 = u^(1/a2) / x1^(a1/a2).
		for (int i = 0; i < 5; i++) {
			table.x[i][1] = Math.pow(Utility, 1 / coefficients[0][1])
					/ Math.pow(table.x[i][0], coefficients[0][0]
							/ coefficients[0][1]);

		}
		repaint();
	}

	/**
	 * Reads the exponents entered in the parameter dialog and recalculates the
	 * values of the second good for utility 1.
	 */
	public void setValues() {
		// If a1 fails to parse, both exponents keep their old values. If only a2 fails, the new a1
		// is kept alongside the old a2, and the column is recomputed either way.
		try {
			coefficients[0][0] = Double.valueOf(
					a1Input.getText().replace(',', '.')).doubleValue();
			coefficients[0][1] = Double.valueOf(
					a2Input.getText().replace(',', '.')).doubleValue();
		} catch (NumberFormatException err) {
		}
		;
		Utility = 1;
		for (int i = 0; i < 5; i++) {
			table.x[i][1] = Math.pow(Utility, 1 / coefficients[0][1])
					/ Math.pow(table.x[i][0], coefficients[0][0]
							/ coefficients[0][1]);

		}
		repaint();
	}

	/**
	 * Paints a white background within the canvas and draws the axes, the
	 * indifference curves and the entered points.
	 */
	public void paint(Graphics g) {

		Rectangle r = getBounds();
		width = r.width;
		height = r.height;
		// Picks the screen rectangle so that one data unit has the same pixel length on both axes.
		// With the 5 by 5 range the data ratio is 1, so a drawing area that is wider than it is
		// high takes the first branch, and its height fixes the square.
		if (((float) (height - 2 * FrHeight) / (width - 2 * FrWidth)) < ((y_max - y_min) / (x_max - x_min))) {

			Y_max = FrHeight;
			Y_min = height - FrHeight;
			X_min = FrWidth;
			X_max = (int) (((x_max - x_min) / (y_max - y_min)) * (Y_min - Y_max))
					+ X_min;
		} else {

			Y_max = FrHeight;
			X_min = FrWidth;
			X_max = width - FrWidth;
			Y_min = (int) (((y_max - y_min) / (x_max - x_min)) * (X_max - X_min))
					+ Y_max;
		} // else
		// Each curve is drawn as straight segments 0.05 data units wide.
		double dx = .05;
		double a1inv = 1 / coefficients[0][1];
		double a0_a1 = coefficients[0][0] / coefficients[0][1];

		G = new VelviToGraphics(g, x_min, y_min, x_max, y_max, X_min,
				Y_min, X_max, Y_max);

		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		if (grid) {
			G.drawGrid();
		}
		G.xAxis(x_min, x_max, 0, "good 1", Color.black);
		G.yAxis(0, y_min, y_max, "good 2", Color.black);

		g.setColor(Color.red);
		double x_0;
		for (int i = 0; i < utilityLevels.length; i++) {
			double u = utilityLevels[i];
			if (u > 0) {
				// x_0 is the x1 at which the curve reaches x2 = y_max, so drawing starts at the
				// top edge. For u = 1 and a1 = a2 = 0.5, x_0 = 1/5 = 0.2.
				x_0 = Math.pow(u, 1 / coefficients[0][0])
						/ Math.pow(y_max, coefficients[0][1]
								/ coefficients[0][0]);
				// Joins the curve values at x and x + dx, using the reciprocal and ratio of the
				// exponents computed above.
				for (double x = x_0; x <= x_max; x = x + dx) {
					G.DrawLine(x, Math.pow(u, a1inv) / Math.pow(x, a0_a1), x
							+ dx, Math.pow(u, a1inv) / Math.pow(x + dx, a0_a1));
				}
			}
		}

		try {
			for (int i = 0; i < PointsToPlot.length; i++) {
				G.DrawSymbol(3, PointsToPlot[i][0],
						PointsToPlot[i][1], 5);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		;
		// Solution points use symbol 4 at size 10; user points above use symbol 3 at size 5.
		g.setColor(Color.magenta);
		try {
			for (int i = 0; i < PointsToCheat.length; i++) {
				G.DrawSymbol(4, PointsToCheat[i][0],
						PointsToCheat[i][1], 10);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		;

	} // paint

	/**
	 * The user wants help. Shows the solution of the current step.
	 */
	public boolean showSolution() {
		// Only sections 1, 2 and 4 have a solution to show; every other section is left unchanged.
		switch (section) {
		case 1:
			handleSection1cheat();
			break;
		case 2:
			handleSection2cheat();
			break;
		case 4:
			handleSection4cheat();
			break;
		default:
		}

		return true;
	} // showSolution

	// the QTI page's OK asks for the result: check the answer, as DNDComponent does
	public String getResult() {
		// Scores the current input exactly as a click would, then returns a fixed marker string.
		checkAnswer();
		return "#AssessmentDone#";
	}

	/**
	 * This routine handles user interaction for each of the sections. It calls
	 * the appropriate routine for each step of a problem.
	 */
	public boolean checkAnswer() {
		// Each handler advances section itself, so repeated calls walk through the lesson. Section
		// 99 is the final state after the exponent demonstrations.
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
		case 5:
			handleSection5();
			break;
		case 6:
			handleSection6();
			break;
		case 7:
			handleSection7();
			break;
		case 8:
			handleSection8();
			break;
		case 99:
			handleLastSection(3);
			break;
		default:
		}

		return true;
	} // checkAnswer

	public boolean handleSection0() {
		// Shows column 1 as empty yellow cells for the user to fill in, then moves to the checking
		// section.
		table.showColumn(1, false, null, Color.yellow);
		table.validate();
		controlJPanel.validate();
		section = 1;
		OUtilities.okEnable(true);
		return true;
	}

	public boolean handleSection1cheat() {
		table.showColumn(1, true, null, Color.green);
		return true;
	}

	public boolean handleSection1() {
		boolean result = true;
		// Accepts the user's x2 values if they are within a tolerance of 0.15 of the computed
		// column.
		result = table.compareColumn(1, .15, null, Color.red);

		if (result) {
			OUtilities.okEnable(false);
			section++;
			table.showCell(step, 0, true, null, Color.yellow);
			table.showCell(step, 1, true, null, Color.yellow);

			OUtilities.signalResult(1, 1);
			// Triggers the toolbar grid button, as if the user had clicked it, before plotting
			// starts.
			VelviToToolBar.gridButton.doClick();
		} else {
			OUtilities.signalResult(2, 2);
			wrongReact(null, null, null);
		}
		return true;

	}

	public boolean handleSection2cheat() {
		// Places the solution for the current row, then moves the yellow highlight to the next
		// row. After row 4 it increments section, which leads to section 3.
		PointsToCheat[step][0] = table.x[step][0];
		PointsToCheat[step][1] = table.x[step][1];
		repaint();
		VelviToStatusBar.messageLabel.setText("marke section:" + section);
		table.showCell(step, 0, true, null, Color.white);
		table.showCell(step, 1, true, null, Color.white);
		step++;
		if (step < 5) {
			table.showCell(step, 0, true, null, Color.yellow);
			table.showCell(step, 1, true, null, Color.yellow);
		} else {
			section++;
		}
		return true;
	}

	public boolean handleSection2() {
		x1 = table.x[step][0];
		x2 = table.x[step][1];
		// Euclidean distance in data units. For a target of (1, 1), a click at (1.04, 1.03) gives
		// a distance of 0.05 and is accepted.
		double distance = Math.sqrt(Math.pow(px[0] - x1, 2)
				+ Math.pow(px[1] - x2, 2));
		VelviToStatusBar.messageLabel.setText("Punkt  x= " + px[0] + " y " + px[1]
				+ " Distance " + distance);
		// The tolerance of 0.06 is tight compared with the 0..5 range, so the grid helps the user
		// place clicks this precisely.
		if (distance < .06) { // check if the entered point is close enough
			/*** correct **************************************************************/
			OUtilities.signalResult(1, 1);
			table.showCell(step, 0, true, null, Color.white);
			table.showCell(step, 1, true, null, Color.white);
			PointsToPlot[step][0] = x1;
			PointsToPlot[step][1] = x2;
			repaint();
			// Keeps the lesson in section 2 until all five rows are plotted.
			section = 2;
			step++;
			if (step < 5) {
				table.showCell(step, 0, true, null, Color.yellow);
				table.showCell(step, 1, true, null, Color.yellow);
			}

		} else { // wrong
			OUtilities.signalResult(2, 2);
			wrongReact(null, null, null);
		}
		// Once five points are in, OK is enabled, the trial count is reset and the next OK moves
		// to section 3.
		if (step == 5) {
			OUtilities.okEnable(true);
			section = 3;
			trials = 0;
		}
		return true;

	} // Section 2

	public boolean handleSection3() {
		int i = 0;
		// Draws the u = 1 curve through the plotted points, and sets step to 1 so that section 4
		// asks next for utility 2.
		utilityLevels[i] = 1;
		repaint();
		OUtilities.okEnable(false);
		section = 4;
		OUtilities.signalResult(0, 0);
		step = 1;
		setHelpNr(2);
		return true;
	}

	public boolean handleSection4cheat() {
		// set the next utility level
		utilityLevels[step] = step + 1;
		repaint();
		step++;
		OUtilities.signalResult(1, 1);
		// Step 4 means the curves for u = 1 to 4 are all present. The u = 1 points are then moved
		// off the diagram and the lesson goes on to section 5.
		if (step == 4) {
			for (int i = 0; i < 5; i++) {
				PointsToPlot[i][0] = -10;
				PointsToPlot[i][1] = -10;
			} // for
			OUtilities.okEnable(true);
			section = 5;
			step = 0;
		} // if step

		return true;
	}

	public boolean handleSection4() {
		// calculate utility of entered pair
		double Utility;
		// Utility of the clicked point under the current exponents. For a1 = a2 = 0.5 and step 1,
		// clicks at (2, 2) or (4, 1) both give u = 2.
		Utility = Math.pow(px[0], coefficients[0][0])
				* Math.pow(px[1], coefficients[0][1]);
		// The click is accepted when its utility is within 0.05 of step + 1.
		if (Math.abs(Utility - (step + 1)) < .05) {
			utilityLevels[step] = step + 1;
			repaint();
			step++;
			OUtilities.signalResult(1, 1);
		} else {
			// entered pair is not right
			OUtilities.signalResult(2, 2);
			wrongReact(null, null, null);
		}
		// Checked after either outcome; a wrong answer leaves step unchanged, so this only fires
		// after the fourth accepted curve.
		if (step == 4) {
			for (int i = 0; i < 5; i++) {
				PointsToPlot[i][0] = -10;
				PointsToPlot[i][1] = -10;
			} // for
			OUtilities.okEnable(true);
			section = 5;
			step = 0;
			return true;

		} // if step
		return true;

	}

	public boolean handleSection5() {
		// Sections 5 to 8 load (0.2, 0.8), (0.05, 0.95), (0.8, 0.2) and (0.95, 0.05) in turn.
		// paint reads coefficients, so the four utility curves are redrawn with each new pair.
		setValues(.2, .8);
		OUtilities.signalResult(0, 0);
		OUtilities.okEnable(true);
		section = 6;
		return true;
	}

	public boolean handleSection6() {
		setValues(.05, .95);
		OUtilities.signalResult(0, 0);
		OUtilities.okEnable(true);
		section = 7;
		return true;
	}

	public boolean handleSection7() {
		setValues(.8, .2);
		OUtilities.signalResult(0, 0);
		OUtilities.okEnable(true);
		section = 8;
		return true;
	}

	public boolean handleSection8() {
		setValues(.95, .05);
		OUtilities.signalResult(0, 0);
		OUtilities.okEnable(true);
		section = 99;
		return true;
	}

	/**
	 * With this method the user can modify the values of the exponents
	 * a<sub>1</sub> and a<sub>2</sub>.
	 * 
	 */
	public void setParameter() {
		// Shows dialogPanel with the a1 and a2 fields. The string names setValues, and the
		// no-argument overload is the one that reads those two fields.
		VelviToDialog dialog = new VelviToDialog(velvitoFrame, this,
				LE[41][l], LE[42][l], dialogPanel, 20, 20,
				280, 150, "Mikro_Dialog-" + DIC.l + ".html#cdIndiff_ParameterDialog",
				"setValues");
		dialog.setVisible(true);
	}

	public void cleanUp() {
		super.cleanUp();
		// Turns off the parameter button that begin turned on, once the superclass cleanup has
		// run.
		VelviToToolBar.parameterButton.setEnabled(false);
	}

	/**
	 * Lesson texts indexed as LL[row][l], where column 0 is English, column 1 is German and column
	 * 2 is a placeholder. Row 27 is used for the table headers.
	 */
	public static String[][] LL = {
			{
					"Construction of a system of indifference \n curves for the Cobb-Douglas utility function \n \n \nwith coefficients a1 and a2:",
					"Konstruktion eines Indifferenzkurven- systems für die Cobb-Douglas Nutzenfunktion \n \n \n mit den Koeffizienten:",
					"RUSSISCH" },
			{
					"Starting from the outcome of the last lesson we now want to construct an indifference curve with utility u=1. First we calculate for given values of x<sub>1</sub> the  values of x<sub>2</sub>. \nChoose OK!",
					"Ausgehend vom Ergebnis der letzten Lektion soll jetzt eine Indifferenzkurve mit Nutzen u=1  konstruiert werden. Zuerst bestimmen wir für gegebene Werte von x<sub>1</sub> die Werte von x<sub>2</sub>. \nWählen Sie OK!",
					"RUSSISCH" },
			{ "", "", "" },
			{ "", "", "" },
			{ "Enter all the values. \n \n After that  OK with the mouse.",
					"Geben Sie alle Werte ein! Danach OK mit der Maus!",
					"RUSSISCH" },
			{
					"All values are right. In a second step, they have to be entered one after the other into a diagram. \n Please enter the indicated pair!",
					"Die Werte sind richtig. Sie sollen in einem zweiten Schritt nacheinander in ein Diagramm eingetragen werden. \n Geben Sie das gekennzeichnete Paar ein!",
					"RUSSISCH" },
			{ "The marked values are wrong. Please correct them and choose OK.",
					"Die gekennzeichneten Werte sind nicht richtig.Bitte korrigieren und  OK wählen!",
					"RUSSISCH" },
			{ "Please enter the indicated pair of values into the diagram.",
					"Geben Sie jeweils das gekennzeichnete Paar in das Diagramm ein! ",
					"RUSSISCH" }, { "this one->", "dieses->", "RUSSISCH" },
			{ "We now connect the points by an indifference curve.",
					"Jetzt zeichnen wir durch diese Punkte eine Indifferenzkurve. ",
					"RUSSISCH" }, { "Wrong! Once again!", "falsch! Noch einmal!", "RUSSISCH" },
			{ "?? Ready! ", "Fertig! ", "RUSSISCH" },
			{ "?? In the same way one can construct indifference curves to other values of utility. ",
					"In gleicher Weise kann man Indifferenzkurven zu anderen Nutzenwerten konstruieren. ",
					"RUSSISCH" },
			{ "Show one point at the indifference curve with utility ",
					"Zeigen Sie einen Punkt der Indifferenzkurve mit Nutzen ",
					"RUSSISCH" }, { "", "", "" },
			{ "???? The budget line is shown in the chart.",
					"Die Budgetgerade wird in der Abbildug gezeigt!",
					"RUSSISCH" },
			{ "We now have got an indifference map. ", "Wir haben jetzt ein Indifferenzkurvensystem. ",
					"RUSSISCH" },
			{ "At the end of the lesson you should examine the exponents and their impact on the shape of the indifference curves.",
					"Zum Abschluß der Lektion sollen noch die Exponenten und ihre Auswirkung auf die Gestalt der Indifferenzkurven untersucht werden.",
					"RUSSISCH" },
			{ "If the exponent of the first good (a<sub>1</sub>)  relative to the exponent (a<sub>2</sub>) is ",
					"Wenn der Exponent des ersten Gutes (a<sub>1</sub>) im Verhältnis zum Exponenten des zweiten Gutes (a<sub>2</sub>) relativ ",
					"RUSSISCH" }, { " very", " sehr ", "RUSSISCH" },
			{ " small", " klein ", "RUSSISCH" }, { " large", " groß ", "RUSSISCH" },

			{ ", then the indifference curve has a ", "ist, dann verläuft die Indifferenzkurve ",
					"RUSSISCH" }, { " low slope.", " flach.", "RUSSISCH" },
			{ " high slope.", " steil.", "RUSSISCH" },
			{ "??!!!The higher the exponent of a good relative to the other one, the more important is it for the consumer. ",
					"Je höher der Exponent eines Gutes im Verhältnis zu dem des anderen ist, um so stärker geht dieses Gut in die Nutzen-funktion ein. ",
					"RUSSISCH" }, { "That is the end of lesson.", "Das ist das Ende der Lektion  ", "RUSSISCH" },
			{ "good ", "Gut ", "RUSSISCH" }, { "", "", "" } };

	/**
	 * Help topic titles, also indexed by language in the second position.
	 */
	public static String[][] HOM = { { "Help on problem ...", "Hilfe zum Problem ...", "RUSSISCH" },
			{ "Aim of Lesson", "Ziel der Lektion", "RUSSISCH" },
			{ "On table of values", "Zur Bestimmung der Wertetabelle", "RUSSISCH" },
			{ "On indifference curves with utility u <>1", "Zu Indifferenzkurven mit einem Nutzen von  u<>1",
					"RUSSISCH" } };

} // class CdIndiffCanvas

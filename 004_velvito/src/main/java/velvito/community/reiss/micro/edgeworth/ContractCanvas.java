/*
 * Runs an interactive Edgeworth-box exercise for two consumers whose utility is a product of
 * powers of two goods, with exponents from `coefficients` and starting bundles from `endowments`.
 * `paintThePanel` draws both consumers' indifference curves in two coordinate systems, plus
 * optional hatching, labelled points and the contract curve. Mouse clicks and OK presses go to
 * `checkAnswer`, which dispatches on the `section` counter. Each handler compares utilities at the
 * clicked point, or its distance to a marked point, with stored levels. On success it updates the
 * prompt, the drawing state and `section`, so the exercise only moves forward in the order the
 * handlers set.
 */
package velvito.community.reiss.micro.edgeworth;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.community.reiss.micro.MicroComponent;
import velvito.utilities.OUtilities;

public class ContractCanvas extends MicroComponent implements MouseListener {

	/**
	 * Prompt texts: one row per prompt, one column per language, picked with the language index
	 * `l`. The handlers address rows by fixed index, so inserting or reordering rows shifts every
	 * prompt that follows.
	 */
	public static String[][] LL = {
			{
					"We assume that there are two consumers. Both have a utility function <br> <br> <br>"
							+ "with coefficients  a<sub>ij</sub> from above. ",
					"Wir gehen von zwei Konsumenten aus. Beide besitzen eine Nutzenfunktion <br> <br> <br>"
							+ "mit den oben angegebene Koeffizienten a<sub>ij</sub>. ",
					"RUSSISCH" },
			{
					"In the Edgeworth box you see a series of indifference curves for consumer 1 (blue) and consumer 2 (red). "
							+ "We start the considerations by examining only those indifference curves, which pass through the resource endowments",
					"In nebenstehender Edgeworth-Box sind eine Reihe von Indifferenzkurven f\u00fcr Individuum 1 (blau) "
							+ "und Individuum 2 (rot) eingetragen. Wir beginnen die \u00dcberlegungen , indem wir nur die Indifferenzkurven betrachten, "
							+ "die durch die Anfangsausstattung laufen.", "RUSSISCH" },

			{ "The height of the Edgeworth box is equal to", "", "RUSSISCH" },
			{
					"Please show with the mouse that part of the box, in which  consumer ",
					"Zeigen Sie mit der Maus den Bereich der Edgeworth-Box, in dem sich Individuum ", "RUSSISCH" },

			{ "  1 improves upon  w  <br> <br>hence the better-set of individual 1",
					"  1 gegen\u00fcber w verbessert (also die Bessermenge von Individuum 1).", "RUSSISCH" },

			{ "  2 improves upon  w <br> <br>hence the better-set of individual 2",
					"  2 gegen\u00fcber w verbessert (also die Bessermenge von Individuum 2).", "RUSSISCH" },
			{ "  2 improves upon  w and consumer 1 deteriorates",
					" 2 gegen\u00fcber w verbessert und Individuum 1 gegen\u00fcber w verschlechtert.", "RUSSISCH" },
			{ "  1 improves upon  w and consumer 2 deteriorates",
					" 1 gegen\u00fcber w verbessert und Individuum 2 gegen\u00fcber w verschlechtert.", "RUSSISCH" },
			{ "  1 as well as consumer 2 improves upon  w , hence the joint better-set.",
					" 1 und Individuum 2 gegen\u00fcber w verbessern, also die gemeinsame Bessermenge der Individuen.",
					"RUSSISCH" },
			{
					"Please show with the mouse that point from the MARKED ones, in which both consumers improve upon  w ,"
							+ "hence a Pareto-improvement. If there is no such point, choose 'OK'!",
					"Zeigen Sie mit der Maus von den EINGEZEICHNETEN Punkten den Punkt, in dem sich beide gegen\u00fcber w verbessern, also eine "
							+ "Pareto-Verbesserung.  <br> Sollte  ein solcher Punkt nicht  existieren, so w\u00e4hlen Sie 'OK'!",
					"RUSSISCH" },
			{
					"Please show with the mouse that point from the MARKED ones, in which both consumers improve upon  x ,"
							+ "hence a Pareto-improvement. If there is no such point, choose 'OK'!",
					"Zeigen Sie mit der Maus von den EINGEZEICHNETEN Punkten den Punkt, indem sich beide gegen\u00fcber x verbessern, also eine "
							+ "Pareto-Verbesserung. <br> Sollte  ein solcher Punkt nicht  existieren, so w\u00e4hlen Sie 'OK'!",
					"RUSSISCH" },
			{
					"Please show with the mouse that point from the MARKED ones, in which both consumers improve upon  g ,"
							+ "hence a Pareto-improvement. If there is no such point, choose 'OK'!",
					"Zeigen Sie mit der Maus von den EINGEZEICHNETEN Punkten den Punkt, indem sich beide gegen\u00fcber g verbessern, also eine "
							+ "Pareto-Verbesserung. <br> Sollte  ein solcher Punkt nicht  existieren, so w\u00e4hlen Sie 'OK'!",
					"RUSSISCH" },

			{ "MISSING!", "FEHLT!", "RUSSISCH" },

			{
					"The connecting line of all Pareto-optimal points is called the contract curve. "
							+ "This contract curve is shown in the box. ",
					"Die Verbindungslinie aller pareto-optimalen Punkte hei\u00dft Kontraktkurve. "
							+ "Diese wird in der Edgeworth-Box gezeigt. ",
					"RUSSISCH" },
			{ "You have, however, already shown that point.", "Diesen Punkt haben Sie aber schon gezeigt!", "RUSSISCH" },
			{ "Show another one!", "Zeigen Sie einen anderen!", "RUSSISCH" },
			{ "With that we have got a Pareto-optimal point.", "Damit ist ein Pareto-optimaler Punkt erreicht.",
					"RUSSISCH" },

			{ "Show other Pareto-optimal points.", " Zeigen Sie weitere Pareto-optimale Punkte.", "RUSSISCH" },
			{
					"Next you should examine the position of the contract curve depending on the parameters a<sub>ij</sub> of the utility function. ",
					"Als n\u00e4chstes sollen Sie den Verlauf der Kontraktkurve in Abh\u00e4ngigkeit von den Parametern a<sub>ij</sub> der Nutzenfunktionen untersuchen. ",
					"RUSSISCH" },
			{
					"Successively you will see different constellations of parameters and the corresponding box. "
							+ "Please explain the position of the indifference curves and the contract curve each time and choose OK.",
					"Es werden nacheinander verschiedene Parameterkonstellationen ausgew\u00e4hlt und die zugeh\u00f6rige Box gezeigt. "
							+ "Erkl\u00e4ren Sie jeweils den Verlauf der Indifferenzkurven und der Kontraktkurve. W\u00e4hlen Sie danach jeweils OK.",
					"RUSSISCH" },
			{
					"Please examine on your own other values for a<sub>11</sub> and a<sub>21</sub> until you have understood the relationships "
							+ "between  preferences , indifference curves and contract curve.",
					"Probieren Sie selbst\u00e4ndig weitere Werte von a<sub>11</sub> und a<sub>21</sub>, bis Sie die Zusammenh\u00e4nge zwischen "
							+ "Pr\u00e4ferenzen, Indifferenzkurven und Kontraktkurve verstanden haben.",
					"RUSSISCH" },
			{
					"Please examine the the position of the contract curve depending on the relations a<sub>11</sub>/a<sub>12</sub> and a<sub>21</sub>/a<sub>22</sub>. ",
					"Erkl\u00e4ren Sie den Verlauf der Kontraktkurve in Abh\u00e4ngigkeit von den Parameterverh\u00e4ltnissen "
							+ " a<sub>11</sub>/a<sub>12</sub> und a<sub>21</sub>/a<sub>22</sub>. ",
					"RUSSISCH" },
			{
					"With this you should have understood the relationships between the parameters and "
							+ "the shape and position of the curves. If necessary choose HELP. ",
					"Damit m\u00fcsste der Zusammenhang zwischen den Parametern und dem Verlauf der Kurven von Ihnen erfasst worden sein. "
							+ "W\u00e4hlen Sie eventuell HILFE f\u00fcr eine Erl\u00e4uterung. ", "RUSSISCH" },

			{ "", "", "" }

	};

	static final int ChN = 6;
	static final int LN = 5;
	Image CDUtility;

	double contractA;
	double contractB;
	double contractC;
	boolean drawContractCurve = false;

	/**
	 * Labelled points in consumer 1's coordinates. A point is drawn only when its x is above zero,
	 * so an x of -10 hides it. Row 0 follows the endowment; the handlers place the others as the
	 * exercise advances.
	 */
	double[][] PointsToPlot = { { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 }, { -10, 0 },
			{ -10, 0 }, { -10, 0 } };
	/**
	 * Label drawn next to the point in the same row of `PointsToPlot`; rows 0 and 4 both carry the
	 * label "w".
	 */
	String[] pointSymb = { "w", "x", "y", "v", "w", "g", "q", "a", "b" };
	/**
	 * Ten utility levels per consumer, one indifference curve each. Row 0 is consumer 1 and row 1
	 * is consumer 2. Sections 6 and 7 overwrite the last entry of each row with the utilities at
	 * the chosen point.
	 */
	double[][] utilityLevels = { { 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4, 4.5, 5 }, { 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4, 4.5, 5 } };
	/**
	 * Colour flag for the curve in the same slot of `utilityLevels`: 1 draws it in the consumer's
	 * colour (blue or red), anything else draws it light gray.
	 */
	int[][] grayPlot = { { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 } };
	/**
	 * Utility level whose better set is hatched; zero or less turns hatching off for that
	 * consumer.
	 */
	double U_schraff_1 = 0.0;
	double U_schraff_2 = 0.0;

	/**
	 * Utility of each consumer's endowment; the section 1-5 answers are judged against these
	 * values.
	 */
	double EndowUtility_1;
	double EndowUtility_2;

	/**
	 * Pixel bounds of the box inside `paintPanel`. The Y_min values are the larger pixel rows,
	 * because screen y grows downward. They are recomputed on every paint.
	 */
	int X_min_1, X_max_1, Y_max_1, Y_min_1;

	Panel EinUndAus;
	TextField[][] coefficientFields = new TextField[2][2];
	TextField[][] endowmentFields = new TextField[2][2];
	/**
	 * `coefficients[i][j]` is consumer i's exponent on good j, and `endowments[i][j]` is consumer
	 * i's starting amount of good j.
	 */
	double[][] coefficients = new double[2][2];
	double[][] endowments = new double[2][2];
	double x_min, x_max, y_max, y_min;
	int X_min, X_max, Y_max, Y_min;
	/**
	 * Current stage of the exercise; the two `checkAnswer` methods route on it. `step` counts the
	 * parameter sets shown in section 10.
	 */
	int section = 0;
	int step = 0;

	// Frame
	int FrWidth = 10; // conventional width
	int FrHeight = 10; // conventional height

	private JPanel paintPanel;

	/**
	 * Cartesian position of the last click, as converted by the section 2-7 handlers. In
	 * `paintThePanel` it is shadowed by a local `double x`.
	 */
	double[] x = new double[2];
	/**
	 * Pixel coordinates of the last click on `paintPanel`, written by `mouseClicked` and read by
	 * every click-checking handler.
	 */
	int clickPosition[] = new int[2]; // Position

	/**
	 * Sets the default economy: endowments (1,4) and (4,1), all exponents 0.5. It builds the input
	 * grid and derives the box size and the endowment utilities from those defaults.
	 */
	@Override
	public void init(Node topic) {
		super.init(topic);
		System.out.println("GGGGGGGGGGGGGGGGGGGG ContractCanvas init A");
		endowments[0][0] = 1;
		endowments[1][0] = 4;
		endowments[0][1] = 4;
		endowments[1][1] = 1;
		coefficients[0][0] = 0.5;
		coefficients[1][0] = 0.5;
		coefficients[0][1] = 0.5;
		coefficients[1][1] = 0.5;
		// Row 0 of the plotted points is the endowment, seen from consumer 1's origin.
		PointsToPlot[0][0] = endowments[0][0];
		PointsToPlot[0][1] = endowments[0][1];

		controlJPanel = new JPanel(new BorderLayout());

		EinUndAus = new Panel();
		// The 5x4 grid holds 20 cells: four label/field pairs for the exponents, four blank labels
		// as a spacer row, then four label/field pairs for the endowments.
		EinUndAus.setLayout(new GridLayout(5, 4));
		EinUndAus.add(new JLabel("<html> a<sub>11</sub>", JLabel.CENTER));
		EinUndAus.add(coefficientFields[0][0] = new TextField("0.5", 5));
		EinUndAus.add(new JLabel("<html> a<sub>12</sub>", JLabel.CENTER));
		EinUndAus.add(coefficientFields[0][1] = new TextField("0.5", 5));
		EinUndAus.add(new JLabel("<html> a<sub>21</sub>", JLabel.CENTER));
		EinUndAus.add(coefficientFields[1][0] = new TextField("0.5", 5));
		EinUndAus.add(new JLabel("<html> a<sub>22</sub>", JLabel.CENTER));
		EinUndAus.add(coefficientFields[1][1] = new TextField("0.5", 5));

		EinUndAus.add(new Label(""));
		EinUndAus.add(new Label(""));
		EinUndAus.add(new Label(""));
		EinUndAus.add(new Label(""));

		System.out.println("ContractCanvas init P");
		// The endowment fields start from the values set above, so their text matches the arrays
		// until the user edits them.
		EinUndAus.add(new JLabel("<html> w<sub>11</sub>", JLabel.CENTER));
		EinUndAus.add(endowmentFields[0][0] = new TextField("" + endowments[0][0], 5));
		EinUndAus.add(new JLabel("<html> w<sub>12</sub>", JLabel.CENTER));
		EinUndAus.add(endowmentFields[0][1] = new TextField("" + endowments[0][1], 5));
		EinUndAus.add(new JLabel("<html> w<sub>21</sub>", JLabel.CENTER));
		EinUndAus.add(endowmentFields[1][0] = new TextField("" + endowments[1][0], 5));
		EinUndAus.add(new JLabel("<html> w<sub>22</sub>", JLabel.CENTER));
		EinUndAus.add(endowmentFields[1][1] = new TextField("" + endowments[1][1], 5));

		JPanel DoPanel = new JPanel(new BorderLayout());

		DoPanel.add(BorderLayout.NORTH, EinUndAus);

		controlJPanel.add(BorderLayout.WEST, DoPanel);

		// With the defaults, both consumers get 4^0.5 * 1^0.5 = 2. That equals
		// `utilityLevels[.][3]`, so the fourth curve of each consumer passes through the
		// endowment.
		EndowUtility_2 = Math.pow(endowments[1][0], coefficients[1][0]) * Math.pow(endowments[1][1], coefficients[1][1]);
		EndowUtility_1 = Math.pow(endowments[0][0], coefficients[0][0]) * Math.pow(endowments[0][1], coefficients[0][1]);
		x_min = 0.0;
		y_min = 0.0;
		// The box is as wide as the total of good 1 and as tall as the total of good 2, 5 by 5
		// with the defaults.
		x_max = endowments[0][0] + endowments[1][0];
		y_max = endowments[0][1] + endowments[1][1];
		// The task label is added only when the superclass has created it.
		if (taskLabel != null) {
			taskLabel.setPreferredSize(new Dimension(210, 330));
			controlJPanel.add(BorderLayout.SOUTH, taskLabel);
		}
	}

	/**
	 * Wires the toolbar and status-bar controls to `actionPerformed` and puts the control panel on
	 * the left and the drawing panel in the centre.
	 */
	@Override
	public void begin() {
		super.begin();
		l = DIC.l;
		VelviToToolBar.okButton.addActionListener(this);
		VelviToToolBar.solutionButton.setEnabled(false);
		VelviToToolBar.okButton.setEnabled(true);
		VelviToToolBar.repaintButton.setEnabled(true);
		VelviToToolBar.repaintButton.addActionListener(this);
		VelviToStatusBar.messageLabelConfigure(0, LE[10][l], "R", true);
		VelviToStatusBar.messageLabelConfigure(0, true);
		VelviToStatusBar.messageLabel.addActionListener(this);
		VelviToStatusBar.helpinfoLabel.setEnabled(true);
		VelviToStatusBar.helpinfoLabel.addActionListener(this);
		this.setLayout(new BorderLayout());

		// The anonymous panel sends all of its painting to `paintThePanel`, so any repaint redraws
		// the whole box from the current fields.
		paintPanel = new JPanel() {
			@Override
			public void paint(Graphics g) {
				paintThePanel(g);
			}
		};

		// Clicks are taken on `paintPanel`, so their pixel coordinates share the origin with the
		// bounds computed in `paintThePanel`.
		paintPanel.addMouseListener(this);
		this.add(BorderLayout.WEST, controlJPanel);
		this.add(BorderLayout.CENTER, paintPanel);

		paintPanel.repaint();
		System.out.println("controlJPanel:" + controlJPanel);
	}

	/**
	 * OK and the status-bar message both call the no-argument `checkAnswer`, which treats the
	 * press as "no such point". The repaint button re-reads the text fields.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource().equals(VelviToToolBar.okButton)) {
			checkAnswer();
			return;
		}
		if (evt.getSource().equals(VelviToStatusBar.messageLabel)) {
			checkAnswer();
			return;
		}
		if (evt.getSource().equals(VelviToToolBar.helpButton)) {
			showSolution();
			return;
		}
		if (evt.getSource().equals(VelviToToolBar.solutionButton)) {
			showSolution();
			return;
		}
		if (evt.getSource().equals(VelviToStatusBar.helpinfoLabel)) {
			showTopicalHelp(0);
			return;
		}
		if (evt.getSource().equals(VelviToToolBar.repaintButton)) {
			setValues();
			return;
		}
	}

	/**
	 * Copies the eight text fields into `coefficients` and `endowments`, then recomputes the box
	 * size, the endowment point and the endowment utilities before repainting. It does not reset
	 * `section`, hatching or the other points.
	 */
	public void setValues() {
		// A field that is not a number makes `Double.valueOf` throw `NumberFormatException`.
		// Fields read before it have already been stored by then.
		coefficients[0][0] = Double.valueOf(coefficientFields[0][0].getText()).doubleValue();
		coefficients[0][1] = Double.valueOf(coefficientFields[0][1].getText()).doubleValue();
		coefficients[1][0] = Double.valueOf(coefficientFields[1][0].getText()).doubleValue();
		coefficients[1][1] = Double.valueOf(coefficientFields[1][1].getText()).doubleValue();

		endowments[0][0] = Double.valueOf(endowmentFields[0][0].getText()).doubleValue();
		endowments[0][1] = Double.valueOf(endowmentFields[0][1].getText()).doubleValue();
		endowments[1][0] = Double.valueOf(endowmentFields[1][0].getText()).doubleValue();
		endowments[1][1] = Double.valueOf(endowmentFields[1][1].getText()).doubleValue();
		x_max = endowments[0][0] + endowments[1][0];
		y_max = endowments[0][1] + endowments[1][1];
		PointsToPlot[0][0] = endowments[0][0];
		PointsToPlot[0][1] = endowments[0][1];

		G.setDimensions(x_min, y_min, endowments[0][0] + endowments[1][0], endowments[0][1] + endowments[1][1],
				X_min_1, Y_min_1, X_max_1, Y_max_1);

		// These pixel bounds are replaced again on the next paint, which derives them from the
		// panel's current size.
		X_min_1 = 10;
		X_max_1 = width - 30;
		Y_max_1 = 5;
		// Keeps the box's aspect ratio: a 530-pixel-wide component gives 10 to 500, and with a
		// 5-by-5 box the bottom becomes 5 + 5*490/5 = 495.
		Y_min_1 = Y_max_1 + (int) (y_max * (X_max_1 - X_min_1) / x_max);

		EndowUtility_2 = Math.pow(endowments[1][0], coefficients[1][0]) * Math.pow(endowments[1][1], coefficients[1][1]);
		EndowUtility_1 = Math.pow(endowments[0][0], coefficients[0][0]) * Math.pow(endowments[0][1], coefficients[0][1]);
		repaint();
	}

	/**
	 * Fits the box into the panel, draws consumer 1's axes and curves in coordinate system 0 and
	 * consumer 2's in system 1, then draws the points and, if enabled, the contract curve.
	 */
	public void paintThePanel(Graphics g) {
		width = paintPanel.getBounds().width;
		height = paintPanel.getBounds().height;

		// Compares the space left after the margins with the box's shape. If the space is
		// relatively flatter, height is the limit and width follows from it; otherwise width is
		// the limit. Example: a 400x300 panel and a 5x5 box give 280/380 < 1, so the box spans
		// pixels 10-290 both ways.
		if ((float) (height - 2 * FrHeight) / (float) (width - 2 * FrWidth) < (y_max - y_min) / (x_max - x_min)) {
			// To low or not to wide enough
			Y_max_1 = FrHeight;
			Y_min_1 = height - FrHeight;
			X_min_1 = FrWidth;
			X_max_1 = (int) (((x_max - x_min) / (y_max - y_min) * (Y_min_1 - Y_max_1))) + X_min_1; // conventional
																									// width
		} else {
			Y_max_1 = FrHeight; // conventional height
			X_min_1 = FrWidth;
			X_max_1 = width - FrWidth;
			Y_min_1 = (int) ((y_max - y_min) / (x_max - x_min) * (X_max_1 - X_min_1)) + Y_max_1;
		}

		double k, x, y;
		double dx = 0.05; // Increment of x values graphically
		double a0_a1, a1inv, a1_a0;
		double x_0;
		double s_dx = 0.1; // Step of Hatching

		// Consumer 1's curve x^a11 * y^a12 = k solves to y = k^(1/a12) / x^(a11/a12). These two
		// values are that root and that power.
		a1inv = 1 / coefficients[0][1];
		a0_a1 = coefficients[0][0] / coefficients[0][1];

		Rectangle r = getBounds();
		g.setColor(Color.white);
		g.fillRect(0, 0, r.width, r.height);
		g.setColor(Color.blue);

		// Graphic output
		X_min = X_min_1;
		X_max = X_max_1;
		Y_max = Y_max_1;
		Y_min = Y_min_1;

		// **********************************************
		// Diagram for Utility function Consumer 1

		double[][] xy = { { x_min, y_min, x_max, y_max }, { x_min, y_min, x_max, y_max } };
		// Both coordinate systems share the same cartesian ranges. Row 1 of `XY` lists the pixel
		// corners in reverse order from row 0, pairing the ranges with the opposite box corners
		// for consumer 2.
		int[][] XY = { { X_min, Y_min, X_max, Y_max }, { X_max, Y_max, X_min, Y_min } };
		G = new VelviToGraphics(g, xy, XY);
		G.select(0);

		G.DrawLine(x_min, 0, x_max, 0); // Abscissa
		// Ticks and labels sit at each whole unit up to the box size; a fractional remainder gets
		// no tick.
		for (int k1 = 1; k1 <= x_max; k1++) {
			G.DrawLine(k1, 0, k1, 0.1); // Unit lines x-Axis 1
			G.DrawString(String.valueOf(k1), k1, 0.0, -5, 5);
		}
		G.DrawLine(0, y_min, 0, y_max);
		for (int k1 = 1; k1 <= y_max; k1++) {
			G.DrawLine(0, k1, 0.1, k1); // Unit lines y-Axis 1
			G.DrawString(String.valueOf(k1), 0.0, k1, 10, -5);
		}

		for (int i = 0; i < utilityLevels[0].length; i++) {
			k = utilityLevels[0][i];
			// Curves whose flag is not 1 are still drawn, only in light gray.
			if (grayPlot[0][i] == 1) {
				g.setColor(Color.blue);
			} else {
				g.setColor(Color.lightGray);
			}
			if (k > 0.0) {
				// Start x where the curve leaves the top of the box, k^(1/a11) / y_max^(a12/a11).
				// Example with exponents 0.5, k = 2 and y_max = 5: x_0 = 4/5 = 0.8, where y =
				// 4/0.8 = 5.
				x_0 = Math.pow(k, 1 / coefficients[0][0]) / Math.pow(y_max, coefficients[0][1] / coefficients[0][0]);
				// Straight segments every 0.05 units approximate the curve until x passes the box
				// width.
				for (x = x_0; x <= x_max; x += dx) {
					G.DrawLine(x, Math.pow(k, a1inv) / Math.pow(x, a0_a1), x + dx, Math.pow(k, a1inv)
							/ Math.pow(x + dx, a0_a1));
				}
			}
		}
		// Hatching above the indifference curve of utility_1
		g.setColor(Color.blue);
		// Vertical strokes run from the curve up to the top edge, filling the region above the
		// curve, consumer 1's better set.
		if (U_schraff_1 > 0.0) {
			for (x = 0; x <= x_max; x += s_dx) {
				// At x = 0 the denominator is 0, so y is infinite and the check below skips that
				// stroke.
				y = Math.pow(U_schraff_1, a1inv) / Math.pow(x, a0_a1);
				if (y < y_max) {
					G.DrawLine(x, y, x, y_max);
				}
			}
		}

		// dashed lines starting point together with set point
		G.DashVertical(endowments[0][0], 0.0, endowments[0][1], 10, 10);
		G.DashHorizontal(0.0, endowments[0][0], endowments[0][1], 10, 10);

		// **********************************************
		// Diagram for utility function Consumer 2

		a1inv = 1 / coefficients[1][1];
		a0_a1 = coefficients[1][0] / coefficients[1][1];
		a1_a0 = coefficients[1][1] / coefficients[1][0];
		g.setColor(Color.red);

		// Consumer 2's axes, curves and hatching are drawn in coordinate system 1, so their
		// numbers are counted from that system's origin.
		G.select(1);
		G.DrawLine(x_min, 0, x_max, 0);
		for (int j = 1; j <= x_max; j++) {
			G.DrawLine(j, 0, j, 0.1); // Unit lines x-Axis 2
			G.DrawString(String.valueOf(j), j, 0.0, -3, -15);
		}
		G.DrawLine(0, y_min, 0, y_max); // Ordinate
		for (int j = 1; j <= y_max; j++) {
			G.DrawLine(0, j, 0.1, j); // Unit lines y-Axis 2
			G.DrawString(String.valueOf(j), 0.0, j, 10, -5);
		}
		for (int i = 0; i < utilityLevels[1].length; i++) {
			k = utilityLevels[1][i];
			if (grayPlot[1][i] == 1) {
				g.setColor(Color.red);
			} else {
				g.setColor(Color.lightGray);
			}

			if (k > 0.0) {
				x_0 = Math.pow(k, 1 / coefficients[1][0]) / Math.pow(y_max, coefficients[1][1] / coefficients[1][0]);
				for (x = x_0; x <= x_max; x += dx) {
					G.DrawLine(x, Math.pow(k, a1inv) / Math.pow(x, a0_a1), x + dx, Math.pow(k, a1inv)
							/ Math.pow(x + dx, a0_a1));
				}
			}
		}

		// Hatching of the better set of utility_2
		g.setColor(Color.red);
		if (U_schraff_2 > 0.0) {
			// Horizontal strokes run from the computed x out to the box width. At y = 0 the
			// division gives an infinite x, which the check below skips.
			for (y = 0; y <= y_max; y += s_dx) {
				x = Math.pow(U_schraff_2, a1inv) / Math.pow(y, a1_a0);
				if (x < x_max) {
					G.DrawLine(x, y, x_max, y);
				}
			}
		}

		// dashed lines starting point together with set point
		G.DashVertical(endowments[1][0], 0.0, endowments[1][1], 5, 5);
		G.DashHorizontal(0.0, endowments[1][0], endowments[1][1], 5, 5);

		// Plotting of points etc.
		G.select(0);
		g.setColor(Color.black);
		for (int i = 0; i < PointsToPlot.length; i++) {
			if (PointsToPlot[i][0] > 0) { // All points have coordinates >0
				G.DrawSymbol(3, PointsToPlot[i][0],
						PointsToPlot[i][1], 5);
				G.DrawString(pointSymb[i], PointsToPlot[i][0], PointsToPlot[i][1], 5, 5);
			}
		}
		// The curve y = A*x / (C - B*x) is where the two consumers' marginal rates of substitution
		// are equal. It comes from solving a11*y / (a12*x) = a21*(W2-y) / (a22*(W1-x)) for y.
		if (drawContractCurve) {
			double W1 = endowments[0][0] + endowments[1][0];
			double W2 = endowments[0][1] + endowments[1][1];
			// Defaults: A = 0.25*5 = 1.25, B = 0 and C = 1.25, so the contract curve is the
			// diagonal y = x.
			contractA = coefficients[0][1] * coefficients[1][0] * W2;
			contractB = coefficients[0][0] * coefficients[1][1] - coefficients[0][1] * coefficients[1][0];
			contractC = coefficients[0][0] * coefficients[1][1] * W1;
			g.setColor(Color.green);
			x_0 = 0.0;
			for (x = x_0; x <= x_max; x += dx) {
				G.DrawLine(x, contractA * x / (contractC - contractB * x), x + dx, contractA * (x + dx)
						/ (contractC - contractB * (x + dx)));
			}
		}
	}

	/**
	 * Records the pixel position and hands the click to the section handlers as an answer.
	 */
	@Override
	public void mouseClicked(MouseEvent me) {
		clickPosition[0] = me.getX();
		clickPosition[1] = me.getY();
		System.out.println("X=" + clickPosition[0] + " Y=" + clickPosition[1]);
		checkAnswer(me);
	}

	@Override
	public void mouseEntered(MouseEvent me) {
	}

	@Override
	public void mouseExited(MouseEvent me) {
	}

	@Override
	public void mousePressed(MouseEvent me) {
	}

	@Override
	public void mouseReleased(MouseEvent me) {
	}

	/**
	 * Returns true and changes nothing on screen.
	 */
	@Override
	public boolean showSolution(){
		return true;
	}

	/**
	 * Click route: sections 1-10 judge or advance on a click. Sections 6-8 receive false, meaning
	 * a point was chosen rather than OK. Section 0 and section 99 ignore clicks.
	 */
	public boolean checkAnswer(AWTEvent e){
		System.out.println("contractCanvas checkAnswer section=" + section);
		switch (section) {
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
			handleSection6(false);
			break;
		case 7:
			handleSection7(false);
			break;
		case 8:
			handleSection8(false);
			break;
		case 9:
			handleSection9();
			break;
		case 10:
			handleSection10();
			break;
		default:
		}
		return true;
	}

	/**
	 * OK route: it starts the exercise from section 0, tells sections 6-8 that the user claims no
	 * point qualifies, advances sections 9 and 10 and finishes at 99. Sections 1-5 ignore OK.
	 */
	public boolean checkAnswer() {
		System.out.println("contractCanvas checkAnswer section=" + section);
		// Any exception from a handler is printed and swallowed, so the exercise stays in its
		// current section.
		try {
			switch (section) {
			case 0:
				handleSection0();
				break;
			case 6:
				handleSection6(true);
				break;
			case 7:
				handleSection7(true);
				break;
			case 8:
				handleSection8(true);
				break;
			case 9:
				handleSection9();
				break;
			case 10:
				handleSection10();
				break;
			case 99:
				handleLastSection(2);
				break;
			default:
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Asks for consumer 1's better set. It greys every curve except the fourth of each consumer,
	 * which passes through the endowment with the defaults.
	 */
	public boolean handleSection0() {
		OUtilities.signalResult(0, 0);
		taskLabel.setText("<html>" + LL[3][l] + "<p>" + LL[4][l]);
		for (int i = 0; i < grayPlot[0].length; i++) {
			grayPlot[0][i] = grayPlot[1][i] = 0;
		}
		grayPlot[0][3] = grayPlot[1][3] = 1;
		repaint();
		section = 1;
		setHelpNr(section);
		return false;
	}

	/**
	 * Correct when the click gives consumer 1 more utility than the endowment; only then does it
	 * move to section 2.
	 */
	public boolean handleSection1() {
		double Utility_1, Utility_2;
		double[] x = new double[2];
		// The click is converted in system 1 first, only to drop clicks outside the box; that
		// consumer 2 value does not decide this answer.
		G.select(1);
		x = G.ScreenToCart(clickPosition);
		// An out-of-box click returns with no feedback and leaves `section` unchanged.
		if (x[0] < 0 || x[0] > x_max || x[1] < 0 || x[1] > y_max)
			return true;
		Utility_2 = Math.pow(x[0], coefficients[1][0]) * Math.pow(x[1], coefficients[1][1]);

		G.select(0);
		x = G.ScreenToCart(clickPosition);

		Utility_1 = Math.pow(x[0], coefficients[0][0]) * Math.pow(x[1], coefficients[0][1]);
		// The comparison is strict, so a click exactly on the endowment curve counts as wrong.
		if (Utility_1 > EndowUtility_1) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[3][l] + "<p>" + LL[5][l]);
			section = 2;
			setHelpNr(section);
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[3][l] + "<p>"
					+ LL[4][l]);
		}
		return true;
	} // end of section 1

	/**
	 * Correct when the click gives consumer 2 more than the endowment utility, judged with the
	 * system-1 conversion; success moves to section 3.
	 */
	public boolean handleSection2() {
		double Utility_1, Utility_2;
		G.select(1);
		x = G.ScreenToCart(clickPosition);
		if (x[0] < 0 || x[0] > x_max || x[1] < 0 || x[1] > y_max)
			return true;
		Utility_2 = Math.pow(x[0], coefficients[1][0]) * Math.pow(x[1], coefficients[1][1]);

		G.select(0);
		x = G.ScreenToCart(clickPosition);

		Utility_1 = Math.pow(x[0], coefficients[0][0]) * Math.pow(x[1], coefficients[0][1]);
		if (Utility_2 > EndowUtility_2) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[3][l] + "<p>" + LL[6][l]);
			section = 3;
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[3][l] + "<p>"
					+ LL[5][l]);
		}
		return true;
	} // end of section 2

	/**
	 * Correct only where consumer 2 gains and consumer 1 loses, both strictly; success moves to
	 * section 4.
	 */
	public boolean handleSection3() {
		double Utility_1, Utility_2;
		G.select(1);
		x = G.ScreenToCart(clickPosition);
		if (x[0] < 0 || x[0] > x_max || x[1] < 0 || x[1] > y_max)
			return true;
		Utility_2 = Math.pow(x[0], coefficients[1][0]) * Math.pow(x[1], coefficients[1][1]);

		G.select(0);
		x = G.ScreenToCart(clickPosition);

		Utility_1 = Math.pow(x[0], coefficients[0][0]) * Math.pow(x[1], coefficients[0][1]);
		if (Utility_2 > EndowUtility_2 && Utility_1 < EndowUtility_1) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[3][l] + "<p>" + LL[7][l]);
			section = 4;
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[3][l] + "<p>"
					+ LL[6][l]);
		}
		return true;
	} // end of section 3

	/**
	 * Mirror of section 3: consumer 1 must gain and consumer 2 lose; success moves to section 5.
	 */
	public boolean handleSection4() {
		double Utility_1, Utility_2;
		G.select(1);
		x = G.ScreenToCart(clickPosition);
		if (x[0] < 0 || x[0] > x_max || x[1] < 0 || x[1] > y_max)
			return true;
		Utility_2 = Math.pow(x[0], coefficients[1][0]) * Math.pow(x[1], coefficients[1][1]);

		G.select(0);
		x = G.ScreenToCart(clickPosition);

		Utility_1 = Math.pow(x[0], coefficients[0][0]) * Math.pow(x[1], coefficients[0][1]);
		if (Utility_2 < EndowUtility_2 && Utility_1 > EndowUtility_1) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[3][l] + "<p>" + LL[8][l]);
			section = 5;
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[3][l] + "<p>"
					+ LL[7][l]);
		}
		return true;
	} // end of section 4

	/**
	 * Correct in the joint better set. Success hatches both better sets at the endowment levels
	 * and marks candidate points, then waits for a point to be picked.
	 */
	public boolean handleSection5() {
		double Utility_1, Utility_2;
		G.select(1);
		x = G.ScreenToCart(clickPosition);
		if (x[0] < 0 || x[0] > x_max || x[1] < 0 || x[1] > y_max)
			return true;
		Utility_2 = Math.pow(x[0], coefficients[1][0]) * Math.pow(x[1], coefficients[1][1]);

		G.select(0);
		x = G.ScreenToCart(clickPosition);

		Utility_1 = Math.pow(x[0], coefficients[0][0]) * Math.pow(x[1], coefficients[0][1]);
		if (Utility_2 > EndowUtility_2 && Utility_1 > EndowUtility_1) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[9][l]);
			U_schraff_1 = EndowUtility_1;
			U_schraff_2 = EndowUtility_2;
			// With the defaults, only x (1.4, 3.7) improves both: consumer 1 gets sqrt(1.4*3.7) =
			// 2.28 > 2 and consumer 2 gets sqrt(3.6*1.3) = 2.16 > 2. Point y (0.8, 3.5) gives
			// consumer 1 only 1.67.
			PointsToPlot[1][0] = 1.4;
			PointsToPlot[1][1] = 3.7;
			PointsToPlot[2][0] = 0.8;
			PointsToPlot[2][1] = 3.5;
			PointsToPlot[3][0] = 1.5;
			PointsToPlot[3][1] = 4.5;
			PointsToPlot[4][0] = 4.5;
			PointsToPlot[4][1] = 2.5;
			repaint();
			section = 6;
			// Help number 2 is passed here, not the new section number.
			setHelpNr(2);
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[3][l] + "<p>"
					+ LL[8][l]);
		}
		return true;
	} // end of section 5

	/**
	 * Expects a click on point x (row 1). Pressing OK (`next` true) is the wrong answer here and
	 * only shows the failure text.
	 */
	public boolean handleSection6(boolean next) {
		double distance;
		if (next) {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + "<br>" + LL[9][l]);
			VelviToStatusBar.messageLabel.setEnabled(true);
			return true;
		}
		G.select(0);
		x = G.ScreenToCart(clickPosition);
		// Euclidean distance in cartesian units; the click must land within 0.05 of the point,
		// which at 490 pixels for 5 units is under 5 pixels.
		distance = Math.pow(Math.pow(x[0] - PointsToPlot[1][0], 2) + Math.pow(x[1] - PointsToPlot[1][1], 2), 0.5);
		if (distance < 0.05) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[10][l]);
			// After success, hatching moves to the utility at x for consumer 1 and to that of the
			// bundle left to consumer 2 (totals minus x). The last curve slot of each consumer is
			// set to these levels.
			U_schraff_1 = Math.pow(PointsToPlot[1][0], coefficients[0][0])
					* Math.pow(PointsToPlot[1][1], coefficients[0][1]);
			U_schraff_2 = Math.pow(endowments[0][0] + endowments[1][0] - PointsToPlot[1][0], coefficients[0][0])
					* Math.pow(endowments[0][1] + endowments[1][1] - PointsToPlot[1][1], coefficients[0][1]);
			utilityLevels[0][9] = U_schraff_1;
			utilityLevels[1][9] = U_schraff_2;
			grayPlot[0][9] = grayPlot[1][9] = 1;
			// Shows point g at the middle of the default box as the next candidate.
			PointsToPlot[5][0] = 2.5;
			PointsToPlot[5][1] = 2.5;
			repaint();
			section = 7;
			setHelpNr(3);
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[9][l]);
		}
		return true;
	} // end of section 6

	/**
	 * Expects a click on point g (row 5), converted in system 1. Success moves hatching and the
	 * last curves to g's levels and goes to section 8.
	 */
	public boolean handleSection7(boolean next) {
		double distance;
		if (next) {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + "<br>" + LL[10][l]);
			VelviToStatusBar.messageLabel.setEnabled(true);
			return true;
		}
		G.select(1);
		x = G.ScreenToCart(clickPosition);
		distance = Math.pow(Math.pow(x[0] - PointsToPlot[5][0], 2) + Math.pow(x[1] - PointsToPlot[5][1], 2), 0.5);
		if (distance < 0.05) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[11][l]);
			U_schraff_1 = Math.pow(PointsToPlot[5][0], coefficients[0][0])
					* Math.pow(PointsToPlot[5][1], coefficients[0][1]);
			U_schraff_2 = Math.pow(endowments[0][0] + endowments[1][0] - PointsToPlot[5][0], coefficients[0][0])
					* Math.pow(endowments[0][1] + endowments[1][1] - PointsToPlot[5][1], coefficients[0][1]);
			utilityLevels[0][9] = U_schraff_1;
			utilityLevels[1][9] = U_schraff_2;
			repaint();
			section = 8;
			setHelpNr(4);
		} else {
			OUtilities.signalResult(2, 2);
			taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[10][l]);
		}
		return true;
	} // end of section 7

	/**
	 * Here the correct answer is OK, meaning no marked point improves on g. With the defaults, g
	 * lies on the contract curve y = x. Any click is judged wrong.
	 */
	public boolean handleSection8(boolean next) {
		if (next) {
			OUtilities.signalResult(1, 1);
			taskLabel.setText("<html>" + LE[13][l] + LL[13][l] + LE[10][l]);
			VelviToStatusBar.messageLabel.setEnabled(true);
			VelviToStatusBar.messageLabel.setText("");
			// Clears hatching, restores colour to all curves and turns on the contract curve for
			// the rest of the exercise.
			U_schraff_1 = U_schraff_2 = 0;
			for (int i = 0; i < grayPlot[0].length; i++) {
				grayPlot[0][i] = grayPlot[1][i] = 1;
			}
			drawContractCurve = true;
			repaint();
			section = 9;
			setHelpNr(section);
			// Starts the parameter sweep of section 10 at its first set.
			step = 1;
			return true;
		}
		OUtilities.signalResult(2, 2);
		taskLabel.setText("<html>" + LE[14][l] + LE[18][l] + LL[11][l]);
		return true;
	} // end of section 8

	/**
	 * Shows the sweep introduction without judging anything and moves to section 10.
	 */
	public boolean handleSection9() {
		OUtilities.signalResult(0, 0);
		taskLabel.setText("<html>" + LL[18][l] + LL[19][l]);
		VelviToStatusBar.messageLabel.setEnabled(true);
		section++; // nach 9
		setHelpNr(section);
		return true;
	} // end of section 9

	/**
	 * Each call shows the next parameter set: consumer 1 gets exponents (step/6, 1 - step/6) and
	 * consumer 2 the same pair swapped. The fields are updated to match and the box repaints with
	 * them.
	 */
	public boolean handleSection10() {
		OUtilities.signalResult(0, 0);
		// Example at step 1: a11 = 1/6, a12 = 5/6, a21 = 5/6, a22 = 1/6. Steps 1 to 5 run a11 from
		// 1/6 up to 5/6.
		coefficients[0][0] = step * 1.0 / 6.0;
		coefficients[0][1] = 1.0 - coefficients[0][0];
		coefficients[1][0] = coefficients[0][1];
		coefficients[1][1] = coefficients[0][0];
		coefficientFields[0][0].setText("" + coefficients[0][0]);
		coefficientFields[0][1].setText("" + coefficients[0][1]);
		coefficientFields[1][0].setText("" + coefficients[1][0]);
		coefficientFields[1][1].setText("" + coefficients[1][1]);
		taskLabel.setText("<html>" + LL[21][l] + LE[10][l]);
		step++;
		// After the fifth set `step` reaches 6 and the section becomes 99. The next OK then goes
		// to `handleLastSection`.
		if (step == 6) {
			section = 13;
			section = 99;
			taskLabel.setText("<html>" + LL[22][l] + LE[10][l]);
		}
		VelviToStatusBar.messageLabel.setEnabled(true);
		repaint();
		return true;
	}
}

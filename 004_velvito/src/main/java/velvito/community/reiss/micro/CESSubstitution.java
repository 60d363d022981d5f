/*
 * Plots how a CES consumer responds when the price of good 1 moves from an initial to a new level.
 * init reads parameters and builds the controls. calculateValues derives utilities, Marshallian
 * and Hicksian demands and compensating expenditure into shared arrays. The paint panel created in
 * begin reads those arrays to draw up to three diagrams and a text summary. The slider, the rho
 * and sigma text fields and the parameter dialog each change the inputs and then call
 * calculateValues before repainting, which keeps the arrays in step with rho, sigma, a1, income
 * and prices.
 */
package velvito.community.reiss.micro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;

public class CESSubstitution extends MicroComponent implements ChangeListener, DocumentListener {
	cesGraphics graphics;

	/**
	 * Row per phrase, column per language; the column is picked by language, which is taken from
	 * DIC.l.
	 */
	public static String[][] LL = { 
		{ "demand function", "Nachfragefunktion", "fonction de demande" },
		{ "direct ", "direkte ", "direct " }, 
		{ "indirect ", "indirekte ", "indirect:" }, 
		{ "perfect ",
		"vollständige ", "parfait " }, 
		{ "substitutes", "Substitute", "substitutes" }, 
		{ "complements", "Komplemente", "complements" } };

	TextField rhoField, A1, incomeField, P1alt, P1neu, P2;

	JLabel sigmaLabel, a2Label, eLabel, x2OldLabel, x1OldLabel, x1NewLabel,
			x2NewLabel, vOldLabel, vNewLabel, h1Label, h2Label;

	double x_maxProd = 6.0;

	double y_maxProd = 6.0;

	double p1_max = 4.0;

	double Income = 5.0;

	/**
	 * World coordinate ranges per diagram as {xMin, yMin, xMax, yMax}: row 1 is x1 against x2, row
	 * 2 is x1 against p1, row 3 is p1 against x2.
	 */
	double[][] xy = { { 0.0, 0.0, 1.0, 1.0 }, 
			{ 0.0, 0.0, x_maxProd, y_maxProd },
			{ 0.0, 0.0, x_maxProd, p1_max }, 
			{ 0.0, 0.0, p1_max, y_maxProd } };

	/**
	 * Relative placement of each diagram as fractions of the panel, read from relSize0 to
	 * relSize3; a row stays all zeros when its parameter is absent.
	 */
	double[][] XYrel; // Koordinaten

	/**
	 * Set to 1 for each diagram whose relSize parameter was given; paint draws only those.
	 */
	int show[] = new int[4];

	int XY[][];

	double rho = 0.001;

	double sigma = 1.0 / (rho - 1.0);

	double sigmaMin = -0.02;

	double sigmaMax = -10;

	double utility;

	final int alt = 0;

	final int neu = 1;
	
	/**
	 * Prices indexed as p[good][situation], where situation 0 is the initial and 1 the new price
	 * set; initially p1 rises from 1 to 2 while p2 stays 1.
	 */
	double p[][] = { { 1.0, 2.0 }, { 1.0, 1.0 } };

	/**
	 * T is the CES price term per situation, u the utility reached, dMarshall[good][situation] the
	 * ordinary demands, dHicks the demands at new prices and old utility, and e the income that
	 * buys the old utility at new prices.
	 */
	double T[], dMarshall[][], dHicks[], e, u[];

	double a1 = 0.5;

	double x, y, value_x = 0.52, value_y = 0.1, x_max, y_max;
	
	Panel inputPanel = new Panel();
	JSlider jSlider;

	int vMin = 0;

	int vMax = 110;

	/**
	 * Slider midpoint, 55 for the range 0 to 110; positions above it map to positive rho,
	 * positions at or below it to sigma in [-1, 0].
	 */
	int vHalbe;

	JTextField rhoTF, sigmaTF;

	JPanel paintPanel;
	
	private boolean showSlider = false;
	/**
	 * Set while calculateValue moves the slider, so stateChanged does not recompute rho and sigma
	 * from the rounded slider position.
	 */
	private boolean settingSliderFromText = false;
	private int controlWidth;
	private boolean plotHicks = false;
	
	private int language = DIC.l;

	@Override
	public void init(Node node) {
		super.init(node);
		this.node = node;
		try {
			// A missing or unparsable parameter throws here and the field keeps its default; sigma
			// is recomputed only when rho was read.
			rho = Double.valueOf(getParameter("rho"));
			sigma = 1.0 / (rho - 1.0);
		} catch (Exception e) {
			;
		}
		
		try {
			// Boolean.valueOf yields false for a missing parameter rather than throwing.
			plotHicks = Boolean.valueOf(getParameter("plotHicks"));
		} catch (Exception e) {
			;
		}

		try {
			value_x = Double.valueOf(getParameter("value_x"));
		} catch (Exception e) {
			;
		}

		try {
			value_y = Double.valueOf(getParameter("value_y"));
		} catch (Exception e) {
			;
		}
		
		try {
			showSlider = Boolean.valueOf(getParameter("showSlider"));
		} catch (Exception e) {
			;
		}
		
		try {
			controlWidth = Integer.valueOf(getParameter("controlWidth"));
		} catch (Exception ex) {
			controlWidth = 220;
		}

		XYrel = new double[4][];

		int show[] = this.show;
		show[0] = show[1] = show[2] = show[3] = 0;

		for (int i = 0; i < 4; i++) {
			try {
				// Each relSize parameter supplies four numbers in the order of XYrel.
				String[] XYString = parameterToArrayOfStrings("relSize" + i);
				XYrel[i] = new double[4];
				if (XYString != null) {
					show[i] = 1;
					XYrel[i][0] = Double.valueOf(XYString[0]);
					XYrel[i][1] = Double.valueOf(XYString[1]);
					XYrel[i][2] = Double.valueOf(XYString[2]);
					XYrel[i][3] = Double.valueOf(XYString[3]);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		try {
			inputPanel.setLayout(new BorderLayout());
			Panel valuesPanel = new Panel();
			valuesPanel.setLayout(new GridLayout(0, 2));
			valuesPanel.setBackground(Color.white);
			rhoField = new TextField("0.001", 5);
			valuesPanel.add(new JLabel("<html>rho = ", 4));
			valuesPanel.add(rhoField = new TextField("0.001", 5));
			valuesPanel.add(new JLabel("<html>a<sub>1<sub> = ", 4));
			valuesPanel.add(A1 = new TextField("0.5", 5));
			valuesPanel.add(new JLabel("<html>I = ", 4));
			valuesPanel.add(incomeField = new TextField("5.0", 4));
			valuesPanel.add(new JLabel("<html>p<sub>1<sub><sup>I</sup> = ", 4));
			valuesPanel.add(P1alt = new TextField(p[0][0] + "", 4));
			valuesPanel.add(new JLabel("<html>p<sub>2<sub> = ", 4));
			valuesPanel.add(P2 = new TextField(p[1][0] + "", 4));
			valuesPanel.add(new JLabel("<html>p<sub>1<sub><sup>II</sup> = ", 4));
			valuesPanel.add(P1neu = new TextField(p[0][1] + "", 4));
			inputPanel.add("Center", valuesPanel);
			inputPanel.setBounds(5, 215, 80, 180);
			inputPanel.setBackground(Color.lightGray);
			
			controlJPanel = new JPanel(new BorderLayout());
			
			try {
				taskLabel.setPreferredSize(new Dimension(controlWidth, 330));
				controlJPanel.add("Center", taskLabel);
			} catch (Exception e) {
				;
			}
			
            if(showSlider) {
				JPanel sliderPanel = new JPanel(new BorderLayout());
				sliderPanel.add("North", new JLabel(LL[3][language] + LL[4][language], JLabel.CENTER));
				// With vMin 0 and vMax 110 this gives 55.
				vHalbe = (vMax - vMin) / 2;
				double v;
				// Inverse of the mapping in stateChanged: for negative rho v = -55 times sigma,
				// otherwise v = 55 times rho plus 55, so the default rho 0.001 puts the slider at
				// 55.
				if (rho < 0.0)
					v = sigma * (vMin - vHalbe);
				else
					v = rho * (vMax - vHalbe) + vHalbe;
				sliderPanel.add("Center", jSlider = new JSlider(
						JSlider.VERTICAL, vMin, vMax, (int) v));
				jSlider.addChangeListener(this);
				JPanel southPanel = new JPanel(new GridLayout(0, 2));
				sliderPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
				southPanel.add(new JLabel(LL[3][language], JLabel.RIGHT));
				southPanel.add(new JLabel(LL[5][language], JLabel.LEFT));
				southPanel.add(new JLabel("<html> &#963;", JLabel.CENTER));
				southPanel.add(new JLabel("<html> &#961;", JLabel.CENTER)); // u03C1
				southPanel.add(sigmaTF = new JTextField("" + (float) sigma, 5));
				southPanel.add(rhoTF = new JTextField(rho + "", 5));
				southPanel.add(new JLabel());
				southPanel.add(new JLabel());
				sliderPanel.add("South", southPanel);
				controlJPanel.add("South", sliderPanel);
			}
			
			// Must run before the first paint, since painting reads u, dMarshall and dHicks.
			calculateValues();
			sigmaTF.getDocument().addDocumentListener(this);
			// The name property lets calculateValue tell which field's document fired.
			sigmaTF.getDocument().putProperty("name", "sigma");
			rhoTF.getDocument().addDocumentListener(this);
			rhoTF.getDocument().putProperty("name", "rho");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Subscripts and the M or H superscripts are separate short strings drawn a few pixels below
	 * or above the main text. Red gives the initial situation, blue the new one and black the
	 * Hicks bundle.
	 */
	public void paintValues(Graphics g, int x_ref, int y_ref) {
		g.setColor(Color.black);
		g.drawString("rho="+(float)rho, x_ref + 10, y_ref);
		g.drawString("sigma="+(float)sigma, x_ref + 130, y_ref);

		g.setColor(Color.red);
		g.drawString("p     =  "+(float)p[0][0], x_ref + 10, y_ref + 30);
		g.drawString("1", x_ref + 15, y_ref + 35);
		g.drawString("p     = "+(float)p[1][0], x_ref + 130, y_ref + 30);
		g.drawString("2", x_ref + 135, y_ref + 35);
		g.drawString("M", x_ref + 20, y_ref + 45);
		g.drawString("x     =  "+(float)dMarshall[0][0], x_ref + 10, y_ref + 50);
		
		g.drawString("1", x_ref + 15, y_ref + 55);
		g.drawString("M", x_ref + 140, y_ref + 45);
		g.drawString("x     = "+(float)dMarshall[1][0], x_ref + 130, y_ref + 50);
		g.drawString("2", x_ref + 135, y_ref + 55);
		g.drawString("u   = "+(float)u[0], x_ref + 10, y_ref + 70);
	
		
		g.setColor(Color.blue);
		g.drawString("p     =  "+(float)p[0][1], x_ref + 10, y_ref + 100);
		g.drawString("1", x_ref + 15, y_ref + 105);
		g.drawString("p     = "+(float)p[1][1], x_ref + 130, y_ref + 100);
		g.drawString("2", x_ref + 135, y_ref + 105);
		g.drawString("M", x_ref + 20, y_ref + 115);
		g.drawString("x     =  "+(float)dMarshall[0][1], x_ref + 10, y_ref + 120);
		g.drawString("1", x_ref + 15, y_ref + 125);
		g.drawString("M", x_ref + 140, y_ref + 115);
		g.drawString("x     = "+(float)dMarshall[1][1], x_ref + 130, y_ref + 120);
		g.drawString("2", x_ref + 135, y_ref + 125);
		g.drawString("u = "+(float)u[1], x_ref + 10, y_ref + 140);

		g.setColor(Color.black);
		g.drawString("H", x_ref + 20, y_ref + 165);
		g.drawString("x      = "+(float)dHicks[0], x_ref + 10, y_ref + 170);
		g.drawString("1", x_ref + 15, y_ref + 175);
		g.drawString("H", x_ref + 140, y_ref + 165);
		g.drawString("x      = "+(float)dHicks[1], x_ref + 130, y_ref + 170);
		g.drawString("2", x_ref + 135, y_ref + 175);

	}

	@Override
	public void begin() {
		super.begin();
		setLayout(new BorderLayout());
		// Pixel rectangles are recomputed on every paint so the diagrams follow resizing.
		paintPanel = new JPanel() {
			@Override
			public void paint(Graphics g) {
				try {
					Rectangle r = getBounds();
					width = r.width;
					height = r.height;

					int[][] XY = new int[4][];

					int n = 4;

					// Default layout stacks four equal bands below a header of height FrHeight,
					// with XY[k] as {left, bottom, right, top} in pixels.
					int h = (height - FrHeight) / n;

					for (int k = 0; k < n; k++) {

						XY[k] = new int[] { FrWidth, (k + 1) * h,
								width - 10, k * h + FrHeight };
						// Non-negative relative values override the defaults, y measured up from
						// the bottom: XYrel {0.1, 0.1, 0.9, 0.5} on an 800 by 600 panel gives {80,
						// 540, 720, 300}.
						if (XYrel[k][0] >= 0)
							XY[k][0] = (int) (XYrel[k][0] * width);
						if (XYrel[k][1] >= 0)
							XY[k][1] = (int) ((1 - XYrel[k][1]) * height);
						if (XYrel[k][2] >= 0)
							XY[k][2] = (int) (XYrel[k][2] * width);
						if (XYrel[k][3] >= 0)
							XY[k][3] = (int) ((1 - XYrel[k][3]) * height);
					}
					
					g.setColor(Color.white);
					g.fillRect(0, 0, getSize().width, getSize().height);

					graphics = new cesGraphics(g, xy, XY);
				
					if (show[1] > 0) {
						graphics.select(1); // Produktion
						graphics.DrawString("Substitution ", 0.0, y_maxProd,
								30, -20);
						graphics.drawGrid(0.0, 0.0, x_maxProd, y_maxProd, 1.0,
								1.0, Color.lightGray);

						graphics.xAxis(0, x_maxProd, 0, "x_1", Color.black, 3,
								3, 1.0, 2, 0, 0.1);
						graphics.yAxis(0, 0, y_maxProd, "x_2", Color.black, 3,
								3, 1.0, 2, 0, 0.1);

						g.setColor(Color.red);
						Color isoColor = Color.red;

						// The first pass draws the initial situation in red, the second the new
						// one in blue. Each pass draws the budget line from I/p2 on the x2 axis to
						// I/p1 on the x1 axis, dashed guides to the chosen bundle, and the
						// indifference curve at that utility.
						for (int j = 0; j < 2; j++) {
							utility = u[j];
							if (show[1] == 1) {
								y = Income / p[1][j];
								x = Income / p[0][j];
								graphics.DrawLine(0.0, y, x, 0.0);
								y = dMarshall[1][j];
								x = dMarshall[0][j];
								graphics.DashVertical(x, y, 0.0, 3, 5);
								graphics.DashHorizontal(0.0, x, y, 3, 5);
							}
							graphics.plotCESIsoquant(utility, a1, (1 - a1), rho,
									1.0, x_maxProd, y_maxProd, isoColor);
							g.setColor(Color.blue);
							isoColor = Color.blue;
						}
						// Compensated budget line: expenditure e at the new prices, touching the
						// initial indifference curve at the Hicks bundle.
						if (show[1] == 1 && plotHicks) {
							g.setColor(Color.black);
							y = e / p[1][1];
							x = e / p[0][1];
							graphics.DrawLine(0.0, y, x, 0.0);
							y = dHicks[1];
							x = dHicks[0];
							graphics.DashVertical(x, y, 0.0, 3, 5);
							graphics.DashHorizontal(0.0, x, y, 3, 5);
						}
					}

					// Good 2 demanded against p1 at the initial p2 and income; green guides mark
					// the new p1 with its Marshallian x2 and the Hicksian x2.
					if (show[3] == 1) {
						graphics.select(3); // Nachfrage
						graphics.DrawString(LL[2][language] + LL[0][language],
								0.0, y_maxProd, 50, -20);
						graphics.drawGrid(0.0, 0.0, p1_max, y_maxProd, 1.0, 1.0,
								Color.lightGray);

						graphics.xAxis(0, p1_max, 0, "p_1", Color.black, 3, 3,
								1.0, 2, 0, 0.1);
						graphics.yAxis(0, 0, y_maxProd, "x_2", Color.black, 3,
								3, 1.0, 2, 0, 0.1);

						graphics.plotMarshallcrossDemand(0.01, p1_max, p[1][0],
								Income, a1, 1 - a1, rho, false, Color.black);

						g.setColor(Color.green);
						graphics.DashVertical(p[0][1], dMarshall[1][1], 0, 3, 5);
						graphics.DashHorizontal(p[0][1], p1_max, dHicks[1], 3, 5);

						g.setColor(Color.red);
						for (int j = 0; j < 2; j++) {
							graphics.DashVertical(p[0][j], dMarshall[1][j], 0,
									3, 5);
							graphics.DashHorizontal(p[0][j], p1_max,
									dMarshall[1][j], 3, 5);
							if (plotHicks)
								graphics.plotHickscrossDemand(0.01, p1_max,
									p[1][0], u[j], a1, 1 - a1, rho, false,
									(j == 0) ? Color.red : Color.blue);
						}
					}

					if (show[2] == 1) {
						graphics.select(2); // Nachfrage
						g.setColor(Color.black);
						graphics.DrawString(LL[1][language]
								+ LL[0][language], 0.0, p1_max, 50, -20);
						graphics
								.drawGrid(0.0, 0.0, x_maxProd, p1_max, 1.0,
										1.0, Color.lightGray);

						graphics.xAxis(0, x_maxProd, 0, "x_1", Color.black, 3,
								3, 1.0, 2, 0, 0.1);
						graphics.yAxis(0, 0, p1_max, "p_1", Color.black, 3, 3,
								1.0, 2, 0, 0.1);

						graphics.plotMarshallDemand(0.01, p1_max, p[1][0],
								Income, a1, 1 - a1, rho, true, Color.black);

						// Substitutionseffekt
						g.setColor(Color.green);
						// At the new p1, green guides mark the Hicksian x1 and join it to the new
						// Marshallian x1.
						graphics.DashVertical(dHicks[0], p[0][1], p1_max, 3, 5);
						graphics
								.DashHorizontal(dMarshall[0][1], dHicks[0],
										p[0][1], 3, 5);

						// Originäre Nachfragefunktionen
						g.setColor(Color.red);
						for (int j = 0; j < 2; j++) {

							graphics.DashVertical(dMarshall[0][j], p[0][j],
									p1_max, 3, 5);
							graphics.DashHorizontal(0.0, dMarshall[0][j],
									p[0][j], 3, 5);

							if (plotHicks)
								graphics.plotHicksDemand(0.01, p1_max, p[1][0],
									u[j], a1, 1 - a1, rho, true,
									(j == 0) ? Color.red : Color.blue);

							g.setColor(Color.blue);
						}
					}
					
					// value_x and value_y place the text block as fractions of the panel size.
					paintValues(g, (int) (value_x * width), (int) (value_y * height));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		add("Center", paintPanel);
		paintPanel.repaint();

		// The control panel goes on the left only when init built it.
		if (controlJPanel != null) {
			VelviToToolBar.repaintButton.setEnabled(true);
			VelviToStatusBar.messageLabelConfigure();
			add("West", controlJPanel);
		} else
			VelviToToolBar.parameterButton.setEnabled(true);
		VelviToToolBar.parameterButton.setEnabled(true);
	}

	public void calculateValues() {
		u = new double[2];
		T = new double[2];
		dMarshall = new double[2][2];
		dHicks = new double[2];

		// rho near zero would make the 1/rho exponents blow up, so it is forced to 0.0001; a tiny
		// negative rho also becomes this positive value.
		if (Math.abs(rho) < 0.0001)
			rho = 0.0001;
		sigma = 1.0 / (rho - 1.0);

		for (int j = 0; j < 2; j++) {
			T[j] = p[0][j] * Math.pow(p[0][j] / a1, sigma) + 
			       p[1][j] * Math.pow(p[1][j] / (1.0 - a1), sigma);
			u[j] = Income * Math.pow(T[j], (1.0 - rho) / rho);

			dMarshall[0][j] = Math.pow(p[0][j] / a1, sigma) * Income / T[j];
			dMarshall[1][j] = Math.pow(p[1][j] / (1.0 - a1), sigma) * Income
					/ T[j];
		}
		// Hicksian demands use the new prices (index 1) with the initial utility u[0], giving the
		// bundle that keeps the old utility after the price change.
		dHicks[0] = Math.pow(p[0][1] / a1, sigma) * Math.pow(T[1], -1.0 / rho)
				* u[0];
		dHicks[1] = Math.pow(p[1][1] / (1.0 - a1), sigma)
				* Math.pow(T[1], -1.0 / rho) * u[0];

		// Expenditure needed to reach u[0] at the new prices; paint draws the compensated budget
		// line from it.
		e = u[0] * Math.pow(T[1], (rho - 1.0) / rho);

	}
	
	@Override
	public void setParameter() {
		System.out.println("CESSubstitution setParameter() A");
		// The dialog shows inputPanel's fields; setValues is the method that reads them back.
		VelviToDialog jwD = new VelviToDialog(
				velvitoFrame, this, LE[41][language],
				null, inputPanel, 0,20,640,250,
				"Mikro_Dialog-"+DIC.l+".html#tatonnement_ParameterDialog","setValues");
		jwD.setVisible(true);
	}

	/**
	 * Upper half of the slider sets rho linearly, lower half sets sigma linearly, and the other
	 * follows. With vHalbe 55: v = 110 gives rho 1, capped to 0.995 so sigma = -200 stays finite;
	 * v = 27 gives sigma about -0.491 and rho about -1.04; v = 55 gives sigma -1 and rho 0, which
	 * calculateValues lifts to 0.0001.
	 */
	public void stateChanged(ChangeEvent evt) {
		if (settingSliderFromText)
			return;
		int v = ((JSlider) evt.getSource()).getValue();

		if (v > vHalbe) {
			rho = (double) (v - vHalbe) / (vMax - vHalbe);
			if (rho > 0.995)
				rho = 0.995;

			sigma = 1.0 / (rho - 1.0);
		} else {
			sigma = (double) -v / (vHalbe - vMin);

			// v = 0 would give sigma 0 and a division by zero for rho, so sigma is held at -0.019
			// or below.
			if (sigma > -0.019)
				sigma = -0.019;
			rho = 1.0 + 1.0 / sigma;
		}
		sigmaTF.setText((float) sigma + "");
		rhoTF.setText((float) rho + "");
		// Keeps the dialog's rho in step, since setValues reads rho from rhoField.
		rhoField.setText(rho + "");

		calculateValues();
		paintPanel.repaint();
	}
	
	public void setValues() {
		rho = Double.valueOf(rhoField.getText().trim());
		// An entry of 0 becomes 1e-8 here, which calculateValues then lifts to 0.0001.
		if (Math.abs(rho) < 0.00000001)
			rho = 0.00000001;
		a1 = Double.valueOf(A1.getText().trim());
		Income = Double.valueOf(incomeField.getText().trim());
		p[0][0] = Double.valueOf(P1alt.getText().trim());
		p[0][1] = Double.valueOf(P1neu.getText().trim());
		// One p2 serves both situations, so only p1 changes between them.
		p[1][0] = p[1][1] = Double.valueOf(P2.getText().trim());
		calculateValues();
		VelviToStatusBar.messageLabelConfigure(5, true);
		paintPanel.repaint();
	}
	
	public void insertUpdate(DocumentEvent e) {
		calculateValue(e);
	}

	public void removeUpdate(DocumentEvent e) {
		calculateValue(e);
	}

	public void changedUpdate(DocumentEvent e) {
		; // Nothing. Not used for plain text.
	}

	/**
	 * Only the field that has focus is parsed, so the setText on the other field, which fires this
	 * listener again, does not feed back into it. Partial input such as "-" fails to parse and the
	 * exception is swallowed before rho or sigma change.
	 */
	private void calculateValue(DocumentEvent e) {
		Document content = e.getDocument();
		try {
			if (content.getProperty("name").equals("sigma")) {
				if (sigmaTF.hasFocus()) {
					sigma = Double.valueOf(sigmaTF.getText());
					rho = 1.0 + 1.0 / sigma;
					rhoTF.setText("" + (float) rho);
					repaint();
				}
			} else {
				if (rhoTF.hasFocus()) {
					rho = Double.valueOf(rhoTF.getText());
					sigma = 1.0 / (rho - 1.0);
					sigmaTF.setText("" + (float) sigma);
				}
			}

			// Same position mapping as in init.
			int v;
			if (rho < 0) {
				v = (int) (sigma * (vMin - vHalbe));
			} else
				v = (int) (rho * (vMax - vHalbe) + vHalbe);
			// The flag makes stateChanged ignore this programmatic move; finally clears it even if
			// setValue throws.
			settingSliderFromText = true;
			try {
				jSlider.setValue(v);
			} finally {
				settingSliderFromText = false;
			}
			calculateValues();
			repaint();
		} catch (Exception ex) {
			;
		}
	}
}

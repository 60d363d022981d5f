/*
 * Simulates a discrete Kaldor model and draws up to three panels: the orbit in the
 * production-capital plane, time series of capital, investment and production, and an
 * investment-saving diagram. init reads settings from XML param elements and builds the
 * checkboxes, and begin wires this component to the shared toolbar and status bar and installs a
 * panel whose paint calls paintThePanel. setParameter opens a dialog whose text fields and
 * checkboxes setValues copies back into the model fields, so setParameter must run before
 * setValues. Every paint recomputes the whole orbit from Y_0 and K_0, and each OK press adds one
 * iteration and repaints.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToFrame;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

/**
 * Kaldor model: capital-production phase plot, time series and I-S diagram.
 * <p>
 * Ansatz Y_n = Y + alpha*(I - (s*Y-q));
 */
public class KaldorCanvas extends XMLComponent implements ActionListener {

	protected VelviToGraphics G;  // graphic class for normalized notation and drawing
	/**
	 * Rebuilt on every paint: row k holds the pixel bounds of panel k (0 I-S, 1
	 * capital-production, 2 time series) and pairs with row k of xy.
	 */
	protected int[][] XY;   // reference table
	/**
	 * Data ranges per panel as {x min, y min, x max, y max}, e.g. row 1 spans Y 0..150 and K
	 * 250..290, which matches the axes drawn for that panel.
	 */
	protected double[][] xy;   // reference table
	int x, y;
	String message;
	 JCheckBox lineCheckbox;
	 JCheckBox[] figureCheckbox = new JCheckBox[3];


	public int[] PX = new int[2];	// points as coordinates as in mouse events
	int FrWidth = 10, FrHeight = 10;	// Frames width and hight
	int MCCanvasWidth, MCCanvasHeight;

	double[][] PointsToPlot = null, PointsToClick = null;
	double[][] clickedPoints = new double[20][2];
	int NrOfClickedPoints = -1, NrToClick = -1, symbol = 3;

	VelviToFrame caller;

	public boolean grid = false, completelySolved = false, solution = true;

	/**
	 * Y_d is the sampling step and Y_e the right end of the investment and saving curves in the
	 * I-S panel.
	 */
	double K_0 = 265, Y_0 = 65, dx = 0, Y_d=0.7, Y_e=140;// initial conditions
	int nrIter = 30;
	/**
	 * Current state of the iteration; paintThePanel overwrites these on every paint, so values set
	 * here matter only before the first paint.
	 */
	double K = 259.706, Y = 0, I;
	double K_n, Y_n, I_n;

	/**
	 * Used in the equations below as s = saving rate, delta = capital depreciation and alpha =
	 * output adjustment speed; eps keeps the exponent denominator nonzero at Y = 0.
	 */
	double c = 20, d = 0.01, e = 0.05, f = 280, g = 4.5, eps = 1.0E-5, s = 0.21, q = 0.00, delta = 0.05, alpha = 20.0;

	JTextField[] X = new JTextField[5];

	/**
	 * Chooses the model variant in the switches of paintThePanel: 1 uses the exponential and power
	 * investment function, 2 a logistic one in Y/K.
	 */
	int type = 1;
	boolean plotMarket = true, plotTimeseries = true,plotCP=true, plotLine=true;
	JPanel checkboxPanel;
	
	private JPanel paintPanel;
	 /**
	  * Axis and legend labels; each row is one term and the column is chosen by the language index
	  * DIC.l.
	  */
	 private String[][] LL = { { "Capital", "Kapital", "Capital" }, 
			 { "Production", "Produktion", "Production" },
			 { "Investment", "Investition", "investissement" },
			 { "Saving", "Sparen", "\u00e9pargner;" },
	 };


	@Override
	public void init(Node node) {
		this.setBackground(Color.white);   // sets the default background for this component. 
		// A non-element node returns at once, keeping every default and building no checkboxes or
		// control panel.
		if (!(node instanceof Element)) return;
	// specific:	
		Element element = (Element) node;
		paramList = element.getElementsByTagName("param");
		// Each parameter is read in its own try block, so an exception while reading or parsing
		// one leaves that field at its default and does not stop the others.
		try { alpha = Double.valueOf(getParameter("alpha"));}
		catch (Exception e) {}
		try { Y_0 = Double.valueOf(getParameter("Y_0"));}
		catch (Exception e) {}
		try { dx = Double.valueOf(getParameter("dx"));}
		catch (Exception e) {}
		try { nrIter = Integer.valueOf(getParameter("nrIter"));}
		catch (Exception e) {}
		// A flag is true only if the trimmed text begins with a lowercase "t"; "True" or "yes"
		// give false.
		try { plotMarket = getParameter("plotMarket").trim().startsWith("t");}
		catch (Exception e) {}
		try { plotCP = getParameter("plotCP").trim().startsWith("t");}
		catch (Exception e) {}
		try { plotTimeseries = getParameter("plotTimeSeries").trim().startsWith("t");}
		catch (Exception e) {}
		try { plotLine = getParameter("plotLine").trim().startsWith("t");}
		catch (Exception e) {}
		controlJPanel = new JPanel(new BorderLayout());

		
		figureCheckbox[0] = new JCheckBox("I-S", plotMarket);
		figureCheckbox[1] = new JCheckBox("C-P", plotCP);
		figureCheckbox[2] = new JCheckBox("Y(t)", plotTimeseries);
		lineCheckbox = new JCheckBox("plot line", plotLine);

		// Blank labels pad the 4x2 grid, so the first row is empty and the three figure checkboxes
		// fill the left column with "plot line" beside C-P.
		checkboxPanel = new JPanel(new GridLayout(4, 2));
		checkboxPanel.add(new JLabel(""));
		checkboxPanel.add(new JLabel(""));
		checkboxPanel.add(figureCheckbox[0]);
		checkboxPanel.add(new JLabel(""));
		checkboxPanel.add(figureCheckbox[1]);
		checkboxPanel.add(lineCheckbox);
		checkboxPanel.add(figureCheckbox[2]);
		checkboxPanel.add(new JLabel(""));
		
		System.out.println("i Z w="+getBounds().width+" h="+getBounds().height);
	}


	@Override
	public void begin() {
		System.out.println("b A w="+getBounds().width+" h="+getBounds().height);
		super.begin();

		// Registers this component on the shared OK button and status label, which actionPerformed
		// then tells apart by event source.
		VelviToToolBar.okButton.addActionListener(this);
		VelviToToolBar.okButton.setEnabled(true);
		VelviToToolBar.repaintButton.setEnabled(true);
		VelviToToolBar.gridButton.setEnabled(true);
		VelviToToolBar.parameterButton.setEnabled(true);
		VelviToStatusBar.messageLabelConfigure(0,true);
		VelviToStatusBar.messageLabel.addActionListener(this);
		VelviToStatusBar.helpinfoLabel.setEnabled(true);
		
		this.setLayout(new BorderLayout());

		// All drawing goes through paintThePanel, so the layout and the simulation are recomputed
		// on every repaint.
		paintPanel = new JPanel() {
            @Override
			public void paint(Graphics g) {
                paintThePanel(g);
            }
        };
        this.add("West", controlJPanel);
        this.add("Center", paintPanel);
		System.out.println(
		"++++++++++++++++++++++Kaldor A++++++++++++++++++++++++\n"+
			"b A paintPanel.w=" + paintPanel.getBounds().width + 
		" paintPanel.h=" + paintPanel.getBounds().height);
	paintPanel.repaint();
		System.out.println(	"++++++++++++++++++++++Kaldor B++++++++++++++++++++++++\n"+
			"b A paintPanel.w=" + paintPanel.getBounds().width + 
		" paintPanel.h=" + paintPanel.getBounds().height);
	
	}

	public void setValues() {
		// Double.valueOf throws on unparsable text, and fields assigned before the bad entry keep
		// their new values.
		alpha=Double.valueOf(X[0].getText());
		K_0=Double.valueOf(X[1].getText());
		// Parsed as a double and truncated, so "30.7" gives 30 iterations.
		nrIter=(int)Double.valueOf(X[3].getText()).doubleValue();		
		Y_0=Double.valueOf(X[2].getText());
		dx=Double.valueOf(X[4].getText());
		this.repaint();
		plotMarket = figureCheckbox[0].isSelected();
		plotCP = figureCheckbox[1].isSelected();
		plotTimeseries= figureCheckbox[2].isSelected();
		plotLine = lineCheckbox.isSelected();
	}
	
	/**
	 * this is the main teller. It paints the content of the panel
	 * Here is the program switch between the different models
	 * @param graph the graphics context to paint into
	 */
	public void paintThePanel(Graphics graph) {
		// plot normalized Box:
		int picRows = 2, picCol = 2;
		int i;
		MCCanvasWidth = this.getBounds().width;
		MCCanvasHeight = this.getBounds().height;

		System.out.println("KaldorCanvas in paint: MCCanvasHeight="+MCCanvasHeight+" MCCanvasWidth="+MCCanvasWidth);
		double timeAxisLength = 100;
		// nrIter up to 100 gives a time axis of 100, 101 to 500 gives 500, and more than 500 gives
		// 1000.
		if (nrIter > 100) timeAxisLength = 500;
		if (nrIter > 500) timeAxisLength = 1000;
		xy = new double[][] {
				{ 0, 0, 150, 30 }, // I-S graph
				{ 0, 250, 150, 290 }, // capital-production graph
				{ 0, 0, timeAxisLength, 300 }  // time series graph
		};
		XY = new int[3][4];
		// Two rows only when the time series and at least one of I-S or C-P are shown; two columns
		// only when both I-S and C-P are shown.
		picRows = 2;
		if (!plotTimeseries) picRows = 1;
		if (!plotMarket && !plotCP) picRows = 1;
		picCol =2;
		if (!plotMarket || !plotCP) picCol = 1;
		XY[0][0] = FrWidth;
		// Example for an 800x600 component with all panels on: XY[0] = {10, 290, 390, 10}, XY[1] =
		// {410, 290, 810, 10} and XY[2] = {10, 590, 810, 310}.
		XY[0][1] = MCCanvasHeight/picRows-FrHeight;
		XY[0][2] = MCCanvasWidth/picCol-FrWidth;
		XY[0][3] = FrHeight;	
		
		// With one column this gives FrWidth, so a lone C-P panel starts at the left edge instead
		// of the right half.
		XY[1][0] = (picCol-1) * (MCCanvasWidth/2) + FrWidth;
		XY[1][1] = MCCanvasHeight/picRows-FrHeight;
		XY[1][2] = MCCanvasWidth+FrWidth;
		XY[1][3] = FrHeight;	
		
		XY[2][0] = FrWidth;
		XY[2][1] = MCCanvasHeight-FrHeight;
		XY[2][2] = MCCanvasWidth+FrWidth;
		XY[2][3] = MCCanvasHeight/picRows +FrHeight;
		
		
		G = new VelviToGraphics(graph, xy, XY);
		
		int nr = nrIter;
		Rectangle r = this.getBounds();
		// clear the background
		graph.setColor(Color.white);
		graph.fillRect(0, 0, r.width, r.height);

		
		double a = 5;
		// Kaldor - plot in 2D
		if (plotCP) {
			
			G.select(1);
			graph.setColor(Color.black);
			G.DrawString(Color.black, LL[0][DIC.l] + " & " + LL[1][DIC.l], xy[1][0], xy[1][3], 60, -20);
			switch (type) {
				case 1:
					// The orbit restarts from the initial values on every paint, so each redraw
					// shows the full trajectory rather than continuing from the last one.
					Y = Y_0;
					K = K_0;
					// Example: Y = 65 and K = 265 give I ≈ 3.88 + 3.25 + 6.41 ≈ 13.5.
					I = c *Math.pow( 2, -1.0 / ((d * Y + eps) * (d * Y + eps) )) + e * Y + a * Math.pow(f / K,g) ;
					// Reads the checkbox directly rather than plotLine, so toggling it affects the
					// next paint even before setValues runs.
					boolean pltLn = lineCheckbox.isSelected();
					graph.setColor(Color.red);
					// Runs nr-1 steps, so nrIter = 30 draws 29 steps and nrIter ≤ 1 draws nothing.
					for (i = 1; i < nr; i++) {
						// Continuing the example, saving 0.21*65 = 13.65 exceeds I ≈ 13.5, so Y_1
						// ≈ 65 + 20*(-0.12) ≈ 62.6, while K_1 ≈ 0.95*265 + 13.5 ≈ 265.3.
						Y_n =  (Y + alpha * (I - (s * Y - q))); // equ 1: output adjustment
						K_n =  ((1.0d - delta) * K + I); // equ 2: Capital stock dynamic
						I_n =  (c *Math.pow(2, -1.0 / ((d * Y_n + eps) * (d * Y_n + eps) )) + e * Y_n + a * Math.pow(f / K_n,g)); // equ 3: investment
						// Either joins the old and new state in the (Y, K) plane or marks only the
						// old state.
						if (pltLn) G.DrawLine(Y, K, Y_n, K_n);
						else G.DrawSymbol(1, Y, K, 1);
						Y = Y_n;
						K = K_n;
						I = I_n;
					}
					break;
			}
			G.xAxis(0, 150, 250, "Y", Color.black, 5,5,20,0,2,5.0);
			G.yAxis(0, 250, 290, "K", Color.black, 5,5,10,0,2,1);
		}
		// Time series
		G.select(2);
		switch (type) {
			case 1:
				// The same trajectory is computed again even when the time series is hidden,
				// because the I-S panel below uses its final K, Y_n and I_n.
				Y = Y_0;
				K = K_0;
				I = c *Math.pow( 2, -1.0 / ((d * Y + eps) * (d * Y + eps) )) + e * Y + a * Math.pow(f / K,g) ;
				if (plotTimeseries) {
					// Legend positions use the corner of xy[1], (0, 290), which falls near the top
					// of this panel's 0..300 range.
					G.DrawString(Color.black, LL[0][DIC.l], xy[1][0], xy[1][3], 60, -20);
					G.DrawString(Color.red, LL[2][DIC.l], xy[1][0], xy[1][3], 60,-35);
					G.DrawString(Color.blue, LL[1][DIC.l], xy[1][0], xy[1][3], 60,-50);
					G.xAxis(0, timeAxisLength, 0, "t", Color.black, 5,5,50,0,2,10.0);
					G.yAxis(0, 0, 300, "x_t", Color.black, 5,5,50,0,2,5.0);
					
				}

				for (i = 1; i < nr; i++) {
					Y_n =  (Y + alpha * (I - (s * Y - q))); // equ 1: output adjustment
					K_n =  ((1.0d - delta) * K + I); // equ 2: Capital stock dynamic
					I_n =  (c *Math.pow(2, -1.0 / ((d * Y_n + eps) * (d * Y_n + eps) )) + e * Y_n + a * Math.pow(f / K_n,g)); // equ 3: investment
					if (plotTimeseries) {
						// Time step i is the x value; capital is black, investment red and
						// production blue, matching the legend colors above.
						G.DrawLine(Color.black, (i-1), K, i, K_n);
						G.DrawSymbol(1, i, K_n, 1);
						G.DrawLine(Color.red, (i-1), I, i, I_n);
						G.DrawSymbol(1, i, I_n, 1);
						G.DrawLine(Color.blue, (i-1), Y, i, Y_n);
						G.DrawSymbol(1, i, Y_n, 1);
					}
					Y = Y_n;
					K = K_n;
					I = I_n;
				}
				if (dx != 0) graph.setColor(Color.black);
				break;
			case 2:
				K = K_0; Y=Y_0;
				// This variant overwrites the fields c, d and q, so they keep these values for any
				// later paint.
				c=0.01;d=0.065;q=0.15;
				I = K * (c + d /(1 + Math.exp(-9.0 * ( ((4.23 * Y/K) -1.0)))));
				for (i = 1; i < nr; i++) {
					Y_n =  (Y + alpha * (I - (s * Y - q))); // equ 1: output adjustment
					K_n =  ((1.0d - delta) * K + I); // equ 2: Capital stock dynamic
					I_n =   K_n * (c + d /(1 + Math.exp(-9.0 * ( ((4.23 * Y_n/K_n) -1.0)))));
					graph.setColor(Color.black);
					G.DrawLine((i-1), K, i, K_n);
					graph.setColor(Color.red);
					G.DrawLine((i-1), I, i, I_n);
					graph.setColor(Color.blue);
					G.DrawLine((i-1), Y, i, Y_n);
				
					Y = Y_n;
					K = K_n;
					I = I_n;
				}
				break;
		}
		if (plotMarket) {
			// I - S
			G.select(0);
			G.DrawString(Color.red, LL[2][DIC.l], xy[0][0], xy[0][3], 60,-35);
			G.DrawString(Color.blue, LL[3][DIC.l], xy[0][0], xy[0][3], 60,-50);
			// Saving line over 0..Y_e; with q = 0 it ends at (140, 29.4), just inside the panel's
			// upper bound of 30.
			G.DrawLine(Color.blue, 0, q, Y_e, s*Y_e+q);
			graph.setColor(Color.red);
			switch (type) {
				case 1:
					double I_loop_old, Y_loop;
					// Equals the investment curve at Y = 0, since e*0 vanishes and the exponential
					// term uses eps alone.
					double I_loop =c *Math.pow( 2, -1.0 / (eps * eps)) + a * Math.pow(f / K,g) ;
					// Samples Y at 0, 0.7, ... 139.3, 200 points, each joined to the previous
					// sample.
					for (Y_loop = 0; Y_loop < Y_e; Y_loop+=Y_d) {
						I_loop_old = I_loop;
						// K is the capital stock left by the time-series loop, so the curve is the
						// investment function at the final state.
						I_loop =  c *Math.pow( 2, -1.0 / ((d * Y_loop + eps) * (d * Y_loop + eps) )) + e * Y_loop + a * Math.pow(f / K,g) ;
						G.DrawLine(Y_loop-Y_d,I_loop_old, Y_loop,I_loop);
					}
					// Marks the final (Y, I) state; if no iterations ran, Y_n and I_n keep
					// whatever values they last held.
					G.DrawSymbol(3, Y_n, I_n, 3);
					break;
				case 2:
					c=0.01;d=0.065;
					
					Y = 0;
					while (Y < Y_e) {
					I = K * (c + d /(1 + Math.exp(-9.0 * ( ((4.23 * Y/K) -1.0)))));
					// Zero-length lines plot single dots along the logistic investment curve.
					G.DrawLine(Y,I, Y,I);
					Y+=Y_d;
					}
					break;
			}
			G.DrawLine(Color.blue, 0,0, 1,1);
			G.xAxis();
			G.yAxis();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// An OK press or message-label action adds one iteration, so the drawn orbit grows by one
		// step on each repaint.
		if (e.getSource().equals( VelviToToolBar.okButton)
				|e.getSource().equals(VelviToStatusBar.messageLabel)) {
			nrIter++;
			repaint();
			VelviToStatusBar.messageLabel.setEnabled(true);
			return;
		}
	}

	 @Override
	public void setParameter() {
		// The dialog is built once; later calls only show it again with its fields as left.
		if (paramDialog != null) {
			paramDialog.setVisible(true);
			return;
		}
		final JTabbedPane tabbedPane = new JTabbedPane();
		JPanel pane0 = new JPanel(new BorderLayout()); 

		JPanel parameterPanel = new JPanel(new GridLayout(2,5));
		parameterPanel.add(new JLabel("<HTML>alpha"));
		parameterPanel.add(new JLabel("<HTML>K<sub>0</sub>"));
		parameterPanel.add(new JLabel("<HTML>Y<sub>0</sub>"));
		parameterPanel.add(new JLabel("<HTML>Nr"));
		parameterPanel.add(new JLabel("<HTML>dx"));
		// The text fields are created here, in the order alpha, K_0, Y_0, Nr, dx, which is the
		// index order setValues reads them back in.
		parameterPanel.add(X[0]=new JTextField(""+alpha,3));
		parameterPanel.add(X[1]=new JTextField(""+K_0,3));
		parameterPanel.add(X[2]=new JTextField(""+Y_0,3));
		parameterPanel.add(X[3]=new JTextField(""+nrIter,3));
		parameterPanel.add(X[4]=new JTextField(""+dx,3));
		
		pane0.add("North", parameterPanel);
		// The checkbox panel built in init is shown here, so its states reach the fields only
		// through setValues.
		pane0.add("South", checkboxPanel);
	
		tabbedPane.addTab("Dimension", null, pane0, "set dimensions"); 
		paramDialog = new VelviToDialog(VelviToFrame.ovissframe, this,"title",
				null, tabbedPane, 0, 20, 640,250,"Mikro_Dialog-" + DIC.l + ".html#tatonnement_ParameterDialog", "setValues");
		paramDialog.setVisible(true);
	  }
}

/*
 * Draws phase-plane trajectories of two coupled differential equations whose right-hand sides are
 * polynomials in x and y up to degree three, stepped with the Heun method. init reads the plot
 * window, the twenty coefficients, dt, nrIter and the start points P0, P1, ... from the param
 * children of an XML element. begin enables the toolbar and registers the mouse listener, and each
 * paint rebuilds G and recomputes every trajectory from its start point. Mouse presses add start
 * points and repaint. setParameter opens a two-tab dialog, and the method name setValues passed to
 * that dialog copies its text fields back into the coefficients before repainting.
 */
package velvito.community.reiss.chaos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviTo;
import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

public class NonLinearTwoDiffEquations extends XMLComponent implements
		MouseListener {
	VelviToGraphics G;
	/**
	 * One row {x_min, y_min, x_max, y_max} of the Cartesian window: paint takes the arrow scale
	 * from its width and uses y_min and y_max as the vertical bounds for drawing.
	 */
	double[][] xy;
	/**
	 * Screen rectangle matching xy, rebuilt in every paint from the panel size and the frame
	 * margins.
	 */
	int[][] XY;
	double dt = 0.04;
	/**
	 * Coefficient indices name the factors of each term, 0 for x and 1 for y: a is the constant,
	 * a0 multiplies x, a1 multiplies y, a01 multiplies x*y, a011 multiplies x*y*y, and the b
	 * fields do the same for y'.
	 */
	double a = 0.0, a0 = 0.0, a1 = 0.0; //x'
	double a00 = 0.0, a01 = 0.0, a11 = 0.0;
	double a000 = 0.0, a001=0.0, a011 = 0.0, a111 = 0.0;
	double b = 0.0, b0 = 0.0, b1 = 0.0; //y'
	double b00 = 0.0, b01 = 0.0, b11 = 0.0;
	double b000 = 0.0, b001=0.0, b011 = 0.0, b111 = 0.0;
	/**
	 * Created only in setParameter and read in setValues, so setValues depends on the dialog
	 * having been built first.
	 */
	JTextField A, A0, A1, A2, A00, A01, A02, A11, A12, A22, A000, A001, A011, A111;
	JTextField B, B0, B1, B2, B00, B01, B02, B11, B12, B22, B000, B001, B011, B111;	
	JTextField NrIter, DT;
	/**
	 * Start points as double[2] {x, y}, filled from the P parameters and from mouse presses;
	 * entries are only ever added.
	 */
	Vector ppp = new Vector(10, 10);// um die Punkte zu speichern
	int pLength;
	/**
	 * Current state {x, y}; paint overwrites it for every start point and every step.
	 */
	double x[];

	/**
	 * Previous point of the trajectory, used as the start of the next drawn segment.
	 */
	double lastx = 0.0;
	double lastValue = 0.0;

	int nrIter = 100000;

	JTabbedPane tabbedPane;

	/**
	 * Each parameter is parsed in its own try block, so a missing value (Double.valueOf(null)
	 * throws) or a malformed one leaves the default of that field unchanged.
	 */
	public void init(Node n) {
		setBackground(Color.white);
		if (!(n instanceof Element)) {
			return;
		}
		Element e = (Element) n;
		paramList = e.getElementsByTagName("param");
		// Defaults give a window from -10 to 10 on both axes.
		double x_min = -10, y_min = -10, x_max = +10.0, y_max = +10.0;
		try {
			x_min = Double.valueOf(getParameter("x_min")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			y_min = Double.valueOf(getParameter("y_min")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			x_max = Double.valueOf(getParameter("x_max")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			y_max = Double.valueOf(getParameter("y_max")).doubleValue();
		} catch (Exception ex) {
		}
		;
		xy = new double[][] { { x_min, y_min, x_max, y_max } };

		try {
			a = Double.valueOf(getParameter("a")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a0 = Double.valueOf(getParameter("a0")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a1 = Double.valueOf(getParameter("a1")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a00 = Double.valueOf(getParameter("a00")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a01 = Double.valueOf(getParameter("a01")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a11 = Double.valueOf(getParameter("a11")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a000 = Double.valueOf(getParameter("a000")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a001 = Double.valueOf(getParameter("a001")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a011 = Double.valueOf(getParameter("a011")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			a111 = Double.valueOf(getParameter("a111")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b = Double.valueOf(getParameter("b")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b0 = Double.valueOf(getParameter("b0")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b1 = Double.valueOf(getParameter("b1")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b00 = Double.valueOf(getParameter("b00")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b01 = Double.valueOf(getParameter("b01")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b11 = Double.valueOf(getParameter("b11")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b000 = Double.valueOf(getParameter("b000")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b001 = Double.valueOf(getParameter("b001")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b011 = Double.valueOf(getParameter("b011")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			b111 = Double.valueOf(getParameter("b111")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			dt = Double.valueOf(getParameter("dt")).doubleValue();
		} catch (Exception ex) {
		}
		;
		try {
			nrIter = Integer.valueOf(getParameter("nrIter")).intValue();
		} catch (Exception ex) {
		}
		;
		String Punkte;
		StringTokenizer sP;
		double[] y;
		int j = 0;
		// Start points are read as P0, P1, ... up to the first missing index, so with P0 and P2
		// but no P1 only P0 is read. Each value has the form "x|y": "1.5|-2" becomes {1.5, -2.0}.
		// A malformed value throws an unchecked exception that is not caught here.
		Punkte = getParameter("P" + j);
		while (Punkte != null) { // Punkte sind im String getrennt mit |
			sP = new StringTokenizer(Punkte, "|");
			y = new double[] { Double.valueOf(sP.nextToken()).doubleValue(),
					Double.valueOf(sP.nextToken()).doubleValue() };
			ppp.addElement(y);
			Punkte = getParameter("P" + (++j));
		}
		;
		// With no start points elementAt throws, and x keeps its previous value.
		try {
			x = (double[]) ppp.elementAt(0);
		} catch (Exception ex) {
		}
		;
		// Prints both equations to the console through toString.
		System.out.println("" + this);
	}

	public void begin() {
		super.begin();

		VelviToToolBar.repaintButton.setEnabled(true);
		VelviToToolBar.parameterButton.setEnabled(true);
		// The OK button stays disabled while this component is shown.
		VelviToToolBar.okButton.setEnabled(false); // Button darf noch nicht
													// gedruckt werden
		VelviToStatusBar.messageLabelConfigure(0, true);
		addMouseListener(this);
		repaint();
	}

	/**
	 * One Heun step: evaluate the slope at the input, take an Euler step, evaluate again there and
	 * advance with the mean of both slopes. Example with x' = y, y' = -x, dt = 0.04 and input (1,
	 * 0): the slope (0, -1) gives the Euler point (1, -0.04), whose slope is (-0.04, -1). The
	 * result is (1 + 0.02*(0 - 0.04), 0 + 0.02*(-1 - 1)) = (0.9992, -0.04).
	 */
	private double[] Heun(double[] x) { // x enthält als Komponenten x und y, jeweils für den gleichen aktuellen Zeitpunkt
		// Heun-Verfahren für 2 gekoppelte DGs: die DGs werden einmal direkt
		// am Input berechnet und einmal an dem mit dem Euler-Verfahren
		// bestimmten nächsten Punkt; danach wird gemittelt
		double dt2 = dt / 2;
		double xn=x[0], yn=x[1];
		// DG direkt mit dem Input
		double xfn = a+a0*xn+a1*yn+a00*xn*xn+a01*xn*yn+a11*yn*yn+a000*xn*xn*xn+a001*xn*xn*yn+a011*xn*yn*yn+a111*yn*yn*yn;
		double yfn = b+b0*xn+b1*yn+b00*xn*xn+b01*xn*yn+b11*yn*yn+b000*xn*xn*xn+b001*xn*xn*yn+b011*xn*yn*yn+b111*yn*yn*yn;
		// Keeps the starting point and its slope, because xn, yn, xfn and yfn are overwritten by
		// the Euler step.
		double xn0=xn, yn0=yn, xfn0=xfn, yfn0=yfn;
		// Euler-Schritt zum nächsten Punkt
		xn = xn0+dt*xfn0;
		yn = yn0+dt*yfn0;
		// Neuberechnung der Differentialgleichung mit neuem Punkt
		xfn = a+a0*xn+a1*yn+a00*xn*xn+a01*xn*yn+a11*yn*yn+a000*xn*xn*xn+a001*xn*xn*yn+a011*xn*yn*yn+a111*yn*yn*yn;
		
		yfn = b+b0*xn+b1*yn+b00*xn*xn+b01*xn*yn+b11*yn*yn+b000*xn*xn*xn+b001*xn*xn*yn+b011*xn*yn*yn+b111*yn*yn*yn;
		// Mean of the two slopes: dt2 * (f1 + f0) equals dt * (f0 + f1) / 2.
		xn = xn0+dt2*(xfn+xfn0);
		yn = yn0+dt2*(yfn+yfn0);

	return (new double[] {xn,yn});
	}

	/**
	 * Every call recomputes all trajectories, nrIter Heun steps per start point, so the drawing
	 * cost grows with ppp.size() times nrIter.
	 */
	public void paint(Graphics g) {
		width = getBounds().width;
		height = getBounds().height; // Ausmasse des Panels
		XY = new int[][] { { FrWidth, height - FrHeight,
				width - FrWidth, FrHeight } };
		// G is replaced on each paint, and mousePressed converts clicks with the G from the most
		// recent paint.
		G = new VelviToGraphics(g, xy, XY);
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);
		g.drawString(firstDEQ(), 20, 20);
		g.drawString(secondDEQ(), 20, 40);
	
		double tag_diff = 5.0;
		G.xAxis(-10.0, 10.0, 0.0, "x", Color.black, 5, 5,
				tag_diff, 2, 2, tag_diff / 10);
		tag_diff = 5.0;
		G.yAxis(0.0, -10.0, 10.0, "y", Color.black, 5, 5,
				tag_diff, 2, 2, tag_diff / 10);

		g.setColor(Color.red);
		for (int j = 0; j < ppp.size(); j++) {
			// Walks from the stored start point; the entry in ppp itself is not modified, because
			// Heun returns a new array.
			x = ((double[]) ppp.elementAt(j));
			
			lastx = x[0];
			lastValue = x[1];
			// einen Schritt ausführen, um dann mit gezeichneter Richtung zu
			// starten:
			x = Heun(x);

			// Richtung ermitteln
			double length = Math.sqrt((lastx - x[0]) * (lastx - x[0])
					+ (lastValue - x[1]) * (lastValue - x[1]));
			// Arrow scale is the window width divided by 100 times the length of the first step;
			// for example, width 20 and step length 0.05 give 20 / 5 = 4. A start point where both
			// derivatives are zero gives length 0 and an infinite factor.
			double factor = (xy[0][2] - xy[0][0]) / (100 * length);
			// The assignments inside the argument list run after the old lastx and lastValue have
			// already been passed, because Java evaluates arguments left to right, so the arrow
			// runs from the old point to the new one and the new point becomes the last point.
			G.DrawArrow(lastx, lastValue, lastx = x[0], lastValue = x[1],
					factor);

			// Start der Iteration
			for (int i = 0; i < nrIter; i++) {
				x = Heun(x);
				// A segment is drawn only when the new y lies strictly between y_min and y_max.
				// Because lastx and lastValue are assigned only inside the drawing call, steps
				// outside this band are skipped, and the next drawn segment starts from the last
				// point that was inside.
				if (x[1] > xy[0][1] && x[1] < xy[0][3]) {
					G.DrawLine(lastx, lastValue, lastx = x[0],
							lastValue = x[1]);
				}
			}		
		}
	}

	/**
	 * The dialog has a general tab for dt and the number of iterations and a tab with all twenty
	 * coefficients; the text fields start from the current values.
	 */
	public void setParameter() {
		tabbedPane = new JTabbedPane();

		// Dialogfenster, um die Parameter anzugeben:
		// Dialog besteht aus 2 Teilen:daher JPanel mit den Teilen erzeugen
		// Teil 0: initiale Werte
		JPanel panel0 = new JPanel(new BorderLayout());

		JPanel norden0 = new JPanel(new FlowLayout());
		norden0.add(new JLabel("Nicht-lineares-Differentialgeichungssystem"));

		// Eight cells: each row holds a label, a field and two empty labels as padding.
		JPanel zentrum0 = new JPanel(new GridLayout(2, 4));
		zentrum0.add(new JLabel("Integrationsstufe"));
		zentrum0.add(DT = new JTextField("" + dt));
		zentrum0.add(new JLabel(""));
		zentrum0.add(new JLabel(""));

		zentrum0.add(new JLabel("Iterationen"));
		zentrum0.add(NrIter = new JTextField("" + nrIter));
		zentrum0.add(new JLabel(""));
		zentrum0.add(new JLabel(""));

		panel0.add(BorderLayout.NORTH, norden0);
		panel0.add(BorderLayout.CENTER, zentrum0);

		JPanel sueden0 = new JPanel(new FlowLayout());
		sueden0.add(new JLabel("Bitte geben Sie Werte ein!"));
		panel0.add(BorderLayout.SOUTH, sueden0);

		JPanel panel1 = new JPanel(new BorderLayout(2, 2));
		JPanel norden1 = new JPanel(new FlowLayout());
		norden1.add(new JLabel("Nicht-lineares-Differentialgeichungssystem"));
			
		// Each equation adds 21 components, 42 in all; with a nonzero row count GridLayout ignores
		// the column count and uses ceil(42 / 2) = 21 columns, so each equation fills one row.
		JPanel zentrum1 = new JPanel(new GridLayout(2, 20));
		
		zentrum1.add(new JLabel("x'="));
		zentrum1.add(A = new JTextField("" + a));
		zentrum1.add(new JLabel("+"));
		zentrum1.add(A0 = new JTextField("" + a0));
		zentrum1.add(new JLabel(" x +"));
		zentrum1.add(A1 = new JTextField("" + a1));
		zentrum1.add(new JLabel(" y +"));
		zentrum1.add(A00 = new JTextField("" + a00));
		zentrum1.add(new JLabel("<html> x<sup>2</sup> +"));	
		zentrum1.add(A01 = new JTextField("" + a01));
		zentrum1.add(new JLabel("xy +"));	
		zentrum1.add(A11 = new JTextField("" + a11));
		zentrum1.add(new JLabel("<html>y<sup>2</sup> +"));
		
			zentrum1.add(A000 = new JTextField("" + a000));
			zentrum1.add(new JLabel("<html>x<sup>3</sup>+"));
			zentrum1.add(A001 = new JTextField("" + a001));
			zentrum1.add(new JLabel("<html>x<sup>2</sup>y+"));
			zentrum1.add(A011 = new JTextField("" + a011));
			zentrum1.add(new JLabel("<html>xy<sup>2</sup>+"));
			zentrum1.add(A111 = new JTextField("" + a111));
			zentrum1.add(new JLabel("<html>y<sup>3</sup>+"));
			
		zentrum1.add(new JLabel("y'="));
		zentrum1.add(B = new JTextField("" + b));
		zentrum1.add(new JLabel("+"));
		zentrum1.add(B0 = new JTextField("" + b0));
		zentrum1.add(new JLabel(" x +"));
		zentrum1.add(B1 = new JTextField("" + b1));
		zentrum1.add(new JLabel(" y +"));	
		zentrum1.add(B00 = new JTextField("" + b00));
		zentrum1.add(new JLabel("<html> x<sup>2</sup> +"));
		zentrum1.add(B01 = new JTextField("" + b01));
		zentrum1.add(new JLabel("xy +"));	
		zentrum1.add(B11 = new JTextField("" + b11));
		zentrum1.add(new JLabel("<html> y<sup>2</sup> +"));	
		zentrum1.add(B000 = new JTextField("" + b000));
			zentrum1.add(new JLabel("<html>x<sup>3</sup>+"));
			zentrum1.add(B001 = new JTextField("" + b001));
			zentrum1.add(new JLabel("<html>x<sup>2</sup>y+"));
			zentrum1.add(B011 = new JTextField("" + b011));
			zentrum1.add(new JLabel("<html>xy<sup>2</sup>+"));
			zentrum1.add(B111 = new JTextField("" + b111));
			zentrum1.add(new JLabel("<html>y<sup>3</sup>"));
			

		panel1.add(BorderLayout.NORTH, norden1);
		panel1.add(BorderLayout.CENTER, zentrum1);

		JPanel sueden1 = new JPanel(new FlowLayout());
		sueden1.add(new JLabel("Bitte geben Sie Koeffizienten ein!"));
		panel1.add(BorderLayout.SOUTH, sueden1);

		// die Panels zum Dialog dazufuegen:
		tabbedPane.addTab("Generell", null, panel0, "Gererelle Angaben");
		tabbedPane.addTab("Koeffizienten", null, panel1,
				"Eingabe der Koeffizienten");

		// Defaultauswahl:
		tabbedPane.setSelectedIndex(0);

		// The help page depends on DIC.l, and the name setValues is passed to the dialog.
		new VelviToDialog(velvitoFrame, this, "Optionen", null, tabbedPane,
				2, 20, 630, 250, VelviTo.codeBase,"VelviTo/Chaos/NonLinearDiffEquations-" + DIC.l +
				".html#Optionen", "setValues").setVisible(true);
	}

	/**
	 * Text fields are parsed in three try blocks, and a bad entry stops the rest of its block. If
	 * A01 holds "abc", then a, a0, a1 and a00 take their new values, while a01 through a111 keep
	 * their old ones. A bad iteration count likewise leaves dt unchanged.
	 */
	public void setValues() {
		System.out.println("NonLinearDiffEquations setValues A");
		try {
			nrIter = Integer.valueOf(NrIter.getText()).intValue();
			dt = Double.valueOf(DT.getText()).doubleValue();
		} catch (Exception ex) {
		}
		try {

			a = Double.valueOf(A.getText()).doubleValue();
			a0 = Double.valueOf(A0.getText()).doubleValue();
			a1 = Double.valueOf(A1.getText()).doubleValue();
			a00 = Double.valueOf(A00.getText()).doubleValue();
			a01 = Double.valueOf(A01.getText()).doubleValue();
			a11 = Double.valueOf(A11.getText()).doubleValue();
			a000 = Double.valueOf(A000.getText()).doubleValue();
			a001 = Double.valueOf(A001.getText()).doubleValue();
			a011 = Double.valueOf(A011.getText()).doubleValue();
			a111 = Double.valueOf(A111.getText()).doubleValue();
		} catch (Exception ex) {
		};
		try {
			b = Double.valueOf(B.getText()).doubleValue();
			b0 = Double.valueOf(B0.getText()).doubleValue();
			b1 = Double.valueOf(B1.getText()).doubleValue();

			b00 = Double.valueOf(B00.getText()).doubleValue();
			b01 = Double.valueOf(B01.getText()).doubleValue();
			b11 = Double.valueOf(B11.getText()).doubleValue();
			b000 = Double.valueOf(B000.getText()).doubleValue();
			b001 = Double.valueOf(B001.getText()).doubleValue();
			b011 = Double.valueOf(B011.getText()).doubleValue();
			b111 = Double.valueOf(B111.getText()).doubleValue();
		} catch (Exception ex) {
		}
		;
		repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Adds the pressed screen position, converted to Cartesian coordinates, as a new start point,
	 * and the repaint draws its trajectory.
	 */
	public void mousePressed(MouseEvent e) {
		ppp.addElement(G.ScreenToCart(new int[] { e.getX(), e.getY() }));
		repaint();
	}

	/**
	 * Terms with a zero coefficient are left out. A negative coefficient is written with its own
	 * sign after a space, and a positive one after " + ". For a0 = -2 and a1 = 1, with all other
	 * coefficients zero, the result is "x' =  -2.0*x + 1.0*y". When all coefficients are zero,
	 * only "x' = " remains.
	 */
	private String firstDEQ() {
		String s = "x' = ";

		if (a != 0.0) {
			s += a;
		}
		if (a0 < 0.0) {
			s += " " + a0 + "*x";
		}
		if (a0 > 0.0) {
			s += ( (" + ") + a0 + "*x");
		}
		if (a1 < 0.0) {
			s += " " + a1 + "*y";
		};
		if (a1 > 0.0) {
			s += " + " + a1 + "*y";
		};
		if (a00 < 0.0) {
			s += " " + a00 + "*x*x";
		}
		if (a00 > 0.0) {
			s +=  (" + " ) + a00 + "*x*x";
		}		
		if (a01 < 0.0) {
			s += " " + a01 + "*x*y";
		}
		if (a01 > 0.0) {
			s += " + " + a01 + "*x*y";
		}
		if (a11 < 0.0) {
			s += " " + a11 + "*y*y";
		}
		if (a11 > 0.0) {
			s += " + " + a11 + "*y*y";
		}
		if (a000 < 0.0) {
			s += " " + a000 + "*x*x*x";
		}
		if (a000 > 0.0) {
			s +=  (" + " ) + a000 + "*x*x*x";
		}		
		if (a001 < 0.0) {
			s += " " + a001 + "*x*x*y";
		}
		if (a001 > 0.0) {
			s += " + " + a001 + "*x*x*y";
		}
		if (a011 < 0.0) {
			s += " " + a011 + "*x*y*y";
		}
		if (a011 > 0.0) {
			s += " + " + a011 + "*x*y*y";
		}
		if (a111 < 0.0) {
			s += " " + a111 + "*y*y*y";
		}
		if (a111 > 0.0) {
			s += " + " + a111 + "*y*y*y";
		}
		return s;
	}

	/**
	 * Same layout as firstDEQ, built from the b coefficients for y'.
	 */
	private String secondDEQ() {
		String s = "y' = ";

		if (b != 0.0) {
			s += b;
		}
		if (b0 < 0.0) {
			s += " " + b0 + "*x";
		}
		if (b0 > 0.0) {
			s += ( (" + ") + b0 + "*x");
		}
		if (b1 < 0.0) {
			s += " " + b1 + "*y";
		}
		if (b1 > 0.0) {
			s += " + " + b1 + "*y";
		}
		if (b00 < 0.0) {
			s += " " + b00 + "*x*x";
		}
		if (b00 > 0.0) {
			s +=  (" + " ) + b00 + "*x*x";
		}		
		if (b01 < 0.0) {
			s += " " + b01 + "*x*y";
		}
		if (b01 > 0.0) {
			s += " + " + b01 + "*x*y";
		}
		
		if (b11 < 0.0) {
			s += " " + b11 + "*y*y";
		}
		if (b11 > 0.0) {
			s += " + " + b11 + "*y*y";
		}
		if (b000 < 0.0) {
			s += " " + b000 + "*x*x*x";
		}
		if (b000 > 0.0) {
			s +=  (" + " ) + b000 + "*x*x*x";
		}		
		if (b001 < 0.0) {
			s += " " + b001 + "*x*x*y";
		}
		if (b001 > 0.0) {
			s += " + " + b001 + "*x*x*y";
		}
		if (b011 < 0.0) {
			s += " " + b011 + "*x*y*y";
		}
		if (b011 > 0.0) {
			s += " + " + b011 + "*x*y*y";
		}
		if (b111 < 0.0) {
			s += " " + b111 + "*y*y*y";
		}
		if (b111 > 0.0) {
			s += " + " + b111 + "*y*y*y";
		}
		return s;
	}

	/**
	 * Returns the two equation lines from firstDEQ and secondDEQ, joined by a newline; init prints
	 * this text.
	 */
	public String toString() {
		String s = "System of Differential Equations \nx' = ";

		if (a != 0.0) {
			s += a;
		}
		if (a0 < 0.0) {
			s += " " + a0 + "*x";
		}
		if (a0 > 0.0) {
			s += ( (" + ") + a0 + "*x");
		}
		if (a1 < 0.0) {
			s += " " + a1 + "*y";
		}
		if (a1 > 0.0) {
			s += " + " + a1 + "*y";
		}
		if (a00 < 0.0) {
			s += " " + a00 + "*x*x";
		}
		if (a00 > 0.0) {
			s +=  (" + " ) + a00 + "*x*x";
		}		
		if (a01 < 0.0) {
			s += " " + a01 + "*x*y";
		}
		if (a01 > 0.0) {
			s += " + " + a01 + "*x*y";
		}
		if (a11 < 0.0) {
			s += " " + a11 + "*y*y";
		}
		if (a11 > 0.0) {
			s += " + " + a11 + "*y*y";
		}
		if (a000 < 0.0) {
			s += " " + a000 + "*x*x*x";
		}
		if (a000 > 0.0) {
			s +=  (" + " ) + a000 + "*x*x*x";
		}		
		if (a001 < 0.0) {
			s += " " + a001 + "*x*x*y";
		}
		if (a001 > 0.0) {
			s += " + " + a001 + "*x*x*y";
		}
		if (a011 < 0.0) {
			s += " " + a011 + "*x*y*y";
		}
		if (a011 > 0.0) {
			s += " + " + a011 + "*x*y*y";
		}
		if (a111 < 0.0) {
			s += " " + a111 + "*y*y*y";
		}
		if (a111 > 0.0) {
			s += " + " + a111 + "*y*y*y";
		}
		
		s += "\ny' = ";

		if (b != 0.0) {
			s += b;
		}
		if (b0 < 0.0) {
			s += " " + b0 + "*x";
		}
		if (b0 > 0.0) {
			s += ( (" + ") + b0 + "*x");
		}
		if (b1 < 0.0) {
			s += " " + b1 + "*y";
		}
		if (b1 > 0.0) {
			s += " + " + b1 + "*y";
		}
		if (b00 < 0.0) {
			s += " " + b00 + "*x*x";
		}
		if (b00 > 0.0) {
			s +=  (" + " ) + b00 + "*x*x";
		}		
		if (b01 < 0.0) {
			s += " " + b01 + "*x*y";
		}
		if (b01 > 0.0) {
			s += " + " + b01 + "*x*y";
		}
		if (b11 < 0.0) {
			s += " " + b11 + "*y*y";
		}
		if (b11 > 0.0) {
			s += " + " + b11 + "*y*y";
		}
		if (b000 < 0.0) {
			s += " " + b000 + "*x*x*x";
		}
		if (b000 > 0.0) {
			s +=  (" + " ) + b000 + "*x*x*x";
		}		
		if (b001 < 0.0) {
			s += " " + b001 + "*x*x*y";
		}
		if (b001 > 0.0) {
			s += " + " + b001 + "*x*x*y";
		}
		if (b011 < 0.0) {
			s += " " + b011 + "*x*y*y";
		}
		if (b011 > 0.0) {
			s += " + " + b011 + "*x*y*y";
		}
		if (b111 < 0.0) {
			s += " " + b111 + "*y*y*y";
		}
		if (b111 > 0.0) {
			s += " + " + b111 + "*y*y*y";
		}
		
		
		return (firstDEQ() + "\n" + secondDEQ());
	}
}

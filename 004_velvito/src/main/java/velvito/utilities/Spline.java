/*
 * Computes and draws a smooth curve through an ordered list of points, made of cubic Hermite
 * segments whose tangents come from a tridiagonal system parameterised by chord length. A Spline
 * is a thread: run() solves for the tangents in the background, while draw(Image, Image) draws
 * into the first image, copies it onto the second and repaints the caller. If the solve has not
 * finished, draw(Image, Image) records that it is waiting, and run() finishes the drawing through
 * draw(). The two coordinating flags are static, so all instances share them, and their hand-off
 * happens inside blocks synchronized on Spline.class. The static solvers and the static drawFigure
 * overloads do the same work for int or double points without a thread.
 */
package velvito.utilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JComponent;

import velvito.VelviToGraphics;

public class Spline extends Thread {

	VelviToGraphics plotter;
	/**
	 * Filled by run(): one {dx, dy} tangent per point, measured against chord length.
	 */
	double tangents[][];
	/**
	 * chordLen[i] is the distance from point i-1 to point i; chordLen[0] stays 0.
	 */
	double chordLen[];
	/**
	 * Vector of int[2] {x, y} in pixels; pointCnt is the index of the last one, so it is -1 when
	 * the Vector is empty.
	 */
	Vector points;
	int pointCnt;
	int oldProgress = 0;
	/**
	 * Set true by either solver and reset by each constructor; being static, these reset every
	 * Spline at once.
	 */
	static boolean solved;
	static boolean waitingToDraw;
	/**
	 * Graphics of img1 while drawing, replaced by img2's graphics for the final copy.
	 */
	Graphics g;
	JComponent caller;
	Image img1;
	Image img2;

	public Spline(Vector points, JComponent caller) {
		super();
		this.caller = caller;
		this.points = points;
		pointCnt = points.size() - 1; // zero-offset
		solved = waitingToDraw = false; // not yet for this spline
	}

	public void run() {
		// Only three or more points are solved; with fewer, draw(Image, Image) joins them with
		// straight lines and never waits on this thread.
		if (pointCnt > 1) {
			Vector splineValues, pointsD;
			int pnt[];
			double pntD[];
			// Converted to double arrays because splineDCalc casts each element to double[].
			pointsD = new Vector(points.capacity(), 0);
			for (int inc = 0; inc <= pointCnt; inc++) {
				pnt = (int []) points.elementAt(inc);
				pntD = new double [] {(double)pnt[0], (double)pnt[1]};
				pointsD.addElement(pntD);
			}
			splineValues = splineDCalc(pointsD);
			chordLen = (double[]) splineValues.elementAt(0);
			tangents = (double[][]) splineValues.elementAt(1);
			// solved is already true here, so either draw(Image, Image) took the lock first and
			// set waitingToDraw, making this thread draw, or it takes the lock later, sees solved
			// and draws itself. Either way exactly one of the two draws.
			synchronized (Spline.class) { // draw(Image, Image) checks solved and waits in one step
				if (waitingToDraw)
					draw();
			}
		}
	}

	/**
	 * Uses caller as image observer and as repaint target; the thread must have been started, or a
	 * figure of three or more points is never finished.
	 */
	public void draw(Image imgA, Image imgB) {
		img1 = imgA;
		img2 = imgB;
		int thisHeight = img1.getHeight(caller);
		int thisWidth = img1.getWidth(caller);
		g = img1.getGraphics();

		Graphics g = this.g;
		double x0[][] = new double[][]{{0, 0, thisWidth, thisHeight}};
		int y0[][] = new int[][] {{0, thisHeight, thisWidth, 0}};
		plotter = new VelviToGraphics(g, x0, y0);
		this.g.clearRect(0, 0, thisWidth, thisHeight);
		// Covers zero, one or two points; zero points draws nothing.
		if (pointCnt < 2)
			drawLines(this.g, points); // one line only
		else {
			synchronized (Spline.class) { // so the worker, once solved, sees that it is to draw
				if (!solved) {
					waitingToDraw = true;
					return;
				}
			}
			// Drawn on the calling thread, because the solve already finished.
			drawFigure(this.g); // more to come
		}
		this.g = img2.getGraphics();
		this.g.drawImage(img1, 0, 0, caller);
		caller.repaint();
		// Thread.stop on this Spline object, from whichever thread drew.
		stop();
	}

	/**
	 * Reached from run() while holding the Spline.class lock, and draws only when draw(Image,
	 * Image) deferred; it reuses the g, img1 and img2 stored there.
	 */
	public void draw() {
		if (solved && waitingToDraw) {
			drawFigure(g); // ready
			g = img2.getGraphics();
			g.drawImage(img1, 0, 0, caller);
			caller.repaint();
			stop();
		}
	}

	/**
	 * Marks each point with a 4-pixel dot centred on it and joins it to the previous point; a
	 * single point gets only its dot.
	 */
	static void drawLines(Graphics g, Vector points) {
		int pnt1[], pnt2[];
		for (int i = 0; i < points.size(); i++) {
			pnt1 = (int[]) points.elementAt(i);
			g.fillOval(pnt1[0] - 2, pnt1[1] - 2, 4, 4);
			if (i > 0) {
				pnt2 = (int[]) points.elementAt(i - 1);
				g.drawLine(pnt1[0], pnt1[1], pnt2[0], pnt2[1]);
			}
		}
	}

	/**
	 * Returns a Vector of chordLen then tangents, chosen so neighbouring segments meet with equal
	 * first and second derivatives. Needs at least two points: with one, chordLen[1] is out of
	 * range. Coinciding consecutive points give a zero chord and divide by zero. Example: (0,0)
	 * and (10,0) give chord 10 and tangent (1,0) at both ends, a straight line.
	 */
	public static Vector splineCalc(Vector points) {
		// points as Vector of int arrays with x and y coordinate
		Vector vector = new Vector(2, 0);
		int pntCnt = points.size() - 1; // zero-start
		double chordLen[] = new double[pntCnt + 1];
		double coeffMat[][] = new double[pntCnt + 1][3];
		double rtHandSide[][] = new double[pntCnt + 1][2];
		int p3[], p4[];
		double Dtau1, Dtau2;
		int pnt1[], pnt2[];
		double kk;
		double tangents[][] = new double[pntCnt + 1][2];
		int inc, cnt;
		// calculate chordlengths
		for (inc = 1; inc <= pntCnt; inc++) {
			pnt1 = (int[]) points.elementAt(inc);
			pnt2 = (int[]) points.elementAt(inc - 1);
			chordLen[inc] = Math.sqrt(Math.pow((pnt1[0] - pnt2[0]), 2) + Math.pow((pnt1[1] - pnt2[1]), 2));
		}
		// calculate coefficient matrix
		for (inc = 1; inc < pntCnt; inc++) {
			Dtau1 = chordLen[inc];
			Dtau2 = chordLen[inc + 1];
			coeffMat[inc][0] = Dtau2;
			coeffMat[inc][1] = 2 * (Dtau1 + Dtau2);
			coeffMat[inc][2] = Dtau1;
			kk = 3 / (Dtau1 * Dtau2);
			for (int cnt1 = 0; cnt1 < 2; cnt1++) {
				pnt1 = (int[]) points.elementAt(inc + 1);
				pnt2 = (int[]) points.elementAt(inc);
				p3 = (int[]) points.elementAt(inc - 1);
				rtHandSide[inc][cnt1] = kk * ((Dtau1 * Dtau1) * (pnt1[cnt1] - pnt2[cnt1]) + (Dtau2 * Dtau2) * (pnt2[cnt1] - p3[cnt1]));
			}
		}
		// set tangent boundary conditions
		coeffMat[0][1] = 1;
		coeffMat[0][2] = 1.0 / 2;
		coeffMat[pntCnt][0] = 2;
		coeffMat[pntCnt][1] = 4;
		Dtau1 = chordLen[1];
		Dtau2 = chordLen[pntCnt];
		pnt1 = (int[]) points.elementAt(0);
		pnt2 = (int[]) points.elementAt(1);
		p3 = (int[]) points.elementAt(pntCnt - 1);
		p4 = (int[]) points.elementAt(pntCnt);
		for (inc = 0; inc < 2; inc++) {
			rtHandSide[0][inc] = 3 / (2 * Dtau1) * (pnt2[inc] - pnt1[inc]);
			rtHandSide[pntCnt][inc] = 6 / Dtau2 * (p4[inc] - p3[inc]);
		}

		// forward/backward the matrix
		for (cnt = 0; cnt < 2; cnt++) {
			for (inc = 1; inc <= pntCnt; inc++) { // "forward"
				Dtau1 = coeffMat[inc][0] / coeffMat[inc - 1][1];
				if (cnt == 0) // the diagonal is reduced once, for both coordinates
					coeffMat[inc][1] = coeffMat[inc][1] - Dtau1 * coeffMat[inc - 1][2];
				rtHandSide[inc][cnt] = rtHandSide[inc][cnt] - Dtau1 * rtHandSide[inc - 1][cnt];
			}
			tangents[pntCnt][cnt] = rtHandSide[pntCnt][cnt] / coeffMat[pntCnt][1]; // start of "backward"
			for (inc = pntCnt - 1; inc >= 0; inc--)
				tangents[inc][cnt] = (rtHandSide[inc][cnt] - coeffMat[inc][2] * tangents[inc + 1][cnt]) / coeffMat[inc][1];
		}
		vector.addElement(chordLen); // vec(0): chordlengths
		vector.addElement(tangents); // vec(1): tangents
		// Sets the shared static flag even when no Spline instance is involved.
		solved = true;
		return vector;
	}

	/**
	 * Same solve as splineCalc for points given as double[2] arrays.
	 */
	public static Vector splineDCalc(Vector points) {
		// points as Vector of double arrays with x and y coordinate
		Vector vector = new Vector(2, 0);
		int pntCnt = points.size() - 1; // zero-start
		double chordLen[] = new double[pntCnt + 1];
		double coeffMat[][] = new double[pntCnt + 1][3];
		double rtHandSide[][] = new double[pntCnt + 1][2];
		double p3[], p4[];
		double Dtau1, Dtau2;
		double pnt1[], pnt2[];
		double kk;
		double tangents[][] = new double[pntCnt + 1][2];
		int inc, cnt;
		// calculate chordlengths
		for (inc = 1; inc <= pntCnt; inc++) {
			pnt1 = (double[]) points.elementAt(inc);
			pnt2 = (double[]) points.elementAt(inc - 1);
			chordLen[inc] = Math.sqrt(Math.pow((pnt1[0] - pnt2[0]), 2) + Math.pow((pnt1[1] - pnt2[1]), 2));
		}
		// calculate coefficient matrix
		for (inc = 1; inc < pntCnt; inc++) {
			Dtau1 = chordLen[inc];
			Dtau2 = chordLen[inc + 1];
			coeffMat[inc][0] = Dtau2;
			coeffMat[inc][1] = 2 * (Dtau1 + Dtau2);
			coeffMat[inc][2] = Dtau1;
			kk = 3 / (Dtau1 * Dtau2);
			for (int cnt1 = 0; cnt1 < 2; cnt1++) {
				pnt1 = (double[]) points.elementAt(inc + 1);
				pnt2 = (double[]) points.elementAt(inc);
				p3 = (double[]) points.elementAt(inc - 1);
				rtHandSide[inc][cnt1] = kk * ((Dtau1 * Dtau1) * (pnt1[cnt1] - pnt2[cnt1]) + (Dtau2 * Dtau2) * (pnt2[cnt1] - p3[cnt1]));
			}
		}
		// set tangent boundary conditions
		coeffMat[0][1] = 1;
		coeffMat[0][2] = 1.0 / 2;
		coeffMat[pntCnt][0] = 2;
		coeffMat[pntCnt][1] = 4;
		Dtau1 = chordLen[1];
		Dtau2 = chordLen[pntCnt];
		pnt1 = (double[]) points.elementAt(0);
		pnt2 = (double[]) points.elementAt(1);
		p3 = (double[]) points.elementAt(pntCnt - 1);
		p4 = (double[]) points.elementAt(pntCnt);
		for (inc = 0; inc < 2; inc++) {
			rtHandSide[0][inc] = 3 / (2 * Dtau1) * (pnt2[inc] - pnt1[inc]);
			rtHandSide[pntCnt][inc] = 6 / Dtau2 * (p4[inc] - p3[inc]);
		}

		// forward/backward the matrix
		for (cnt = 0; cnt < 2; cnt++) {
			for (inc = 1; inc <= pntCnt; inc++) { // "forward"
				Dtau1 = coeffMat[inc][0] / coeffMat[inc - 1][1];
				if (cnt == 0) // the diagonal is reduced once, for both coordinates
					coeffMat[inc][1] = coeffMat[inc][1] - Dtau1 * coeffMat[inc - 1][2];
				rtHandSide[inc][cnt] = rtHandSide[inc][cnt] - Dtau1 * rtHandSide[inc - 1][cnt];
			}
			tangents[pntCnt][cnt] = rtHandSide[pntCnt][cnt] / coeffMat[pntCnt][1]; // start of "backward"
			for (inc = pntCnt - 1; inc >= 0; inc--)
				tangents[inc][cnt] = (rtHandSide[inc][cnt] - coeffMat[inc][2] * tangents[inc + 1][cnt]) / coeffMat[inc][1];
		}
		vector.addElement(chordLen); // vec(0): chordlengths
		vector.addElement(tangents); // vec(1): tangents
		solved = true;
		return vector;
	}

	/**
	 * Draws each point's symbol in red through plotter, then traces each segment by adaptive
	 * bisection over tau in [0,1].
	 */
	private void drawFigure(Graphics g) { // stack version
		Point endPoint;
		Double endTau;
		Stack<Double> tau = new Stack<Double>();
		Stack<Point> plots = new Stack<Point>();
		int p1[];
		int p2[];

		int plotCnt = 0;
		double t1[];
		double t2[];
		double param;

		g.setColor(Color.red);
		for (int inc = 0; inc <= pointCnt; inc++) {
			p2 = (int[]) points.elementAt(inc);

			plotter.DrawSymbol(3, p2[0], p2[1],3);
			if (inc == 0)
				continue;
			p1 = (int[]) points.elementAt(inc - 1);
			t1 = tangents[inc - 1];
			t2 = tangents[inc];
			param = chordLen[inc];
			endTau = 1d;
			endPoint = splinePoint(endTau, param, p1, p2, t1, t2);
			// The stacks hold the starts of pending intervals and their points; endTau and
			// endPoint hold the current end.
			tau.push(0d);
			plots.push(splinePoint(0d, param, p1, p2, t1, t2));

			// Bisects toward the end until the midpoint is within a pixel of it. It then pops the
			// start as the new end and draws a line from midpoint to start. The segment is thus
			// walked back from tau 1 to 0, and the loop ends once tau 0 is popped.
			while (!tau.empty()) {
				double curTau = (tau.peek() + endTau) / 2;
				Point curPoint = splinePoint(curTau, param, p1, p2, t1, t2);
				if (((Math.abs(curPoint.x - endPoint.x) <= 1) && (Math.abs(curPoint.y - endPoint.y) <= 1))) {
					endTau = tau.pop();
					endPoint = plots.pop();
					plotter.DrawLine(curPoint.x, curPoint.y, endPoint.x, endPoint.y);
				} else {
					tau.push(new Double(curTau));
					plots.push(curPoint);
				}
			}
		}
		System.out.println("drawFigure Z");
	}

	/**
	 * Expects double[2] points and the Vector from splineDCalc. Splitting stops when the midpoint
	 * is within pixelXLength horizontally and pixelYLength vertically of the end.
	 */
	public static void drawFigure(VelviToGraphics graphics, Vector points, Vector splineValues) {
		double[] endPoint;
		Double endTau;
		Stack<Double> tau = new Stack<Double>();
		Stack<double[]> plots = new Stack<double[]>();
		double p1[];
		double p2[];
		int plotCnt = 0;
		double t1[];
		double t2[];
		double param;

		double chordLen[] = (double[]) splineValues.elementAt(0);
		double tangents[][] = (double[][]) splineValues.elementAt(1);
		int pointCnt = points.size() - 1;
		double pixelXLength = graphics.pixelXLength();
		double pixelYLength = graphics.pixelYLength();

		for (int inc = 0; inc <= pointCnt; inc++) {
			p2 = (double[]) points.elementAt(inc);

			graphics.DrawSymbol(3, p2[0], p2[1],3);
			if (inc == 0)
				continue;
			p1 = (double[]) points.elementAt(inc - 1);
			t1 = tangents[inc - 1];
			t2 = tangents[inc];
			param = chordLen[inc];
			endTau = 1d;
			endPoint = splineDPoint(endTau, param, p1, p2, t1, t2);
			tau.push(0d);
			plots.push(splineDPoint(0d, param, p1, p2, t1, t2));
			while (!tau.empty()) {
				double curTau = (tau.peek() + endTau) / 2;
				double[] curPoint = splineDPoint(curTau, param, p1, p2, t1, t2);
				if (((Math.abs(curPoint[0] - endPoint[0]) > pixelXLength) || (Math.abs(curPoint[1] - endPoint[1]) > pixelYLength))) {
					tau.push(new Double(curTau));
					plots.push(curPoint);
				} else {
					endTau = tau.pop();
					endPoint = plots.pop();
					graphics.DrawLine(curPoint[0], curPoint[1], endPoint[0], endPoint[1]);
				}
			}
		}
	}

	/**
	 * Integer-pixel variant for int[2] points and a plain Graphics; markers are 4-pixel dots,
	 * drawn in the current color.
	 */
	static void drawFigure(Graphics g, Vector points, Vector splineValues) {
		Point endPoint;
		Double endTau;
		Stack<Double> tau = new Stack<Double>();
		Stack<Point> plots = new Stack<Point>();
		int p1[];
		int p2[];

		int plotCnt = 0;
		double t1[];
		double t2[];
		double param;

		double chordLen[] = (double[]) splineValues.elementAt(0);
		double tangents[][] = (double[][]) splineValues.elementAt(1);
		int pointCnt = points.size() - 1;
		for (int inc = 0; inc <= pointCnt; inc++) {
			p2 = (int[]) points.elementAt(inc);
			g.fillOval(p2[0] - 2, p2[1] - 2, 4, 4);
			if (inc == 0)
				continue;
			p1 = (int[]) points.elementAt(inc - 1);
			t1 = tangents[inc - 1];
			t2 = tangents[inc];
			param = chordLen[inc];
			endTau = 1d;
			endPoint = splinePoint(endTau, param, p1, p2, t1, t2);
			tau.push(0d);
			plots.push(splinePoint(0d, param, p1, p2, t1, t2));
			while (!tau.empty()) {
				double curTau = (tau.peek() + endTau) / 2;
				Point curPoint = splinePoint(curTau, param, p1, p2, t1, t2);
				if (((Math.abs(curPoint.x - endPoint.x) > 1) || (Math.abs(curPoint.y - endPoint.y) > 1))) {
					tau.push(new Double(curTau));
					plots.push(curPoint);
				} else {
					endTau = tau.pop();
					endPoint = plots.pop();
					g.drawLine(curPoint.x, curPoint.y, endPoint.x, endPoint.y);
				}
			}
		}
	}

	/**
	 * Hermite blend: tau 0 gives p1, tau 1 gives p2. Tangents are multiplied by param, the chord
	 * length, to match the 0..1 range. Example: p1 (0,0), p2 (10,0), t1 = t2 = (1,0), param 10,
	 * tau 0.5 gives 0.25·5 + 0.25·15 = 5.
	 */
	private static Point splinePoint(double tau, double param, int p1[], int p2[], double t1[], double t2[]) {
		double x, y;
		Point plot;

		x = (tau - 1) * (tau - 1) * (p1[0] * (2 * tau + 1) + t1[0] * param * tau) + tau * tau * (p2[0] * (3 - 2 * tau) + t2[0] * param * (tau - 1));
		y = (tau - 1) * (tau - 1) * (p1[1] * (2 * tau + 1) + t1[1] * param * tau) + tau * tau * (p2[1] * (3 - 2 * tau) + t2[1] * param * (tau - 1));
		// The int cast truncates toward zero, e.g. 4.9 becomes 4 and -0.5 becomes 0.
		plot = new Point((int) x, (int) y);
		return plot;
	}

	/**
	 * Same formula as splinePoint, returned unrounded as {x, y}.
	 */
	static double[] splineDPoint(double tau, double param, double p1[], double p2[], double t1[], double t2[]) {
		double x, y;

		x = (tau - 1) * (tau - 1) * (p1[0] * (2 * tau + 1) + t1[0] * param * tau) + tau * tau * (p2[0] * (3 - 2 * tau) + t2[0] * param * (tau - 1));
		y = (tau - 1) * (tau - 1) * (p1[1] * (2 * tau + 1) + t1[1] * param * tau) + tau * tau * (p2[1] * (3 - 2 * tau) + t2[1] * param * (tau - 1));
		return new double[] {x, y};
	}
}

package velvito;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.function.DoubleUnaryOperator;

/**
 * Plotter in cartesian (world) coordinates on a <code>Graphics</code>.
 * It knows one or more viewports: <code>xy[k] = {x_min, y_min, x_max, y_max}</code> are
 * shown in the pixel rectangle <code>XY[k] = {X of x_min, Y of y_min, X of x_max, Y of y_max}</code>;
 * <code>select(k)</code> chooses the viewport to draw in.
 * The mapping is <code>X = alpha*x + beta</code>, <code>Y = gamma*y + delta</code>.
 */
public class VelviToGraphics {
	protected Graphics g;
	protected double x_min, x_max, y_min, y_max;
	protected int X_min, X_max, Y_min, Y_max;
	/** dx: world length of one pixel in x */
	protected double dx, alpha, beta, gamma, delta;
	private double[][] xy;
	private int[][] XY;
	private static final DecimalFormat tagFormat = new DecimalFormat("0.###");

	public VelviToGraphics(Graphics g, double[][] xy, int[][] XY) {
		this.g = g;
		this.xy = xy;
		this.XY = XY;
		select(0);
	}

	public VelviToGraphics(Graphics g, double x0, double y0, double x1, double y1, int X0, int Y0, int X1, int Y1) {
		this(g, new double[][] {{x0, y0, x1, y1}}, new int[][] {{X0, Y0, X1, Y1}});
	}

	/** "#rrggbb" or the name of a colour of java.awt.Color (red, darkGray, LIGHT_GRAY ...); black if unknown or null. */
	public static Color stringToColor(String s) {
		try {
			s = s.trim();
			if (s.startsWith("#"))
				return Color.decode(s);
			try {
				return (Color) Color.class.getField(s).get(null);
			} catch (NoSuchFieldException e) {
				return (Color) Color.class.getField(s.toLowerCase()).get(null);
			}
		} catch (Exception e) {
			return Color.black;
		}
	}

	/** makes viewport k the one to draw in */
	public void select(int k) {
		setDimensions(xy[k][0], xy[k][1], xy[k][2], xy[k][3], XY[k][0], XY[k][1], XY[k][2], XY[k][3]);
	}

	public void setDimensions(double x_min, double y_min, double x_max, double y_max,
			int X_min, int Y_min, int X_max, int Y_max) {
		this.x_min = x_min; this.y_min = y_min; this.x_max = x_max; this.y_max = y_max;
		this.X_min = X_min; this.Y_min = Y_min; this.X_max = X_max; this.Y_max = Y_max;
		alpha = (X_max - X_min) / (x_max - x_min);
		beta = X_min - alpha * x_min;
		gamma = (Y_max - Y_min) / (y_max - y_min);
		delta = Y_min - gamma * y_min;
		dx = pixelXLength();
	}

	public double getx_min() { return x_min; }
	public double getx_max() { return x_max; }
	public double gety_min() { return y_min; }
	public double gety_max() { return y_max; }

	/** world length of one pixel in x */
	public double pixelXLength() { return Math.abs(1 / alpha); }

	/** world length of one pixel in y */
	public double pixelYLength() { return Math.abs(1 / gamma); }

	private int X(double x) { return (int) Math.floor(alpha * x + beta + 0.5); }

	private int Y(double y) { return (int) Math.floor(gamma * y + delta + 0.5); }

	/** cartesian coordinates of the pixel P = {X, Y} */
	public double[] ScreenToCart(int[] P) {
		return new double[] {(P[0] - beta) / alpha, (P[1] - delta) / gamma};
	}

	/** cartesian coordinates of the pixel P in a map that is turned by phi, scaled and shifted by (tx, ty) */
	public double[] ScreenToCart(int[] P, double phi, double scale, double tx, double ty) {
		double[] p = ScreenToCart(P);
		return turn(p[0] - tx, p[1] - ty, -phi, 1 / scale, 0, 0);
	}

	/** (x, y) turned by phi about the origin, scaled and shifted by (tx, ty) */
	private static double[] turn(double x, double y, double phi, double scale, double tx, double ty) {
		double c = Math.cos(phi), s = Math.sin(phi);
		return new double[] {scale * (c * x - s * y) + tx, scale * (s * x + c * y) + ty};
	}

	// ---------------------------------------------------------------- lines

	public void DrawLine(double x1, double y1, double x2, double y2) {
		g.drawLine(X(x1), Y(y1), X(x2), Y(y2));
	}

	public void DrawLine(Color color, double x1, double y1, double x2, double y2) {
		Color old = g.getColor();
		g.setColor(color);
		DrawLine(x1, y1, x2, y2);
		g.setColor(old);
	}

	/** spec = {colour, x1, y1, x2, y2}; an empty colour draws nothing */
	public void DrawLine(String[] spec) {
		double[] v = numbers(spec);
		if (v != null)
			DrawLine(stringToColor(spec[0]), v[0], v[1], v[2], v[3]);
	}

	/** line of a map turned by phi, scaled and shifted by (tx, ty) */
	public void DrawLine(double x1, double y1, double x2, double y2, double phi, double scale, double tx, double ty) {
		double[] p = turn(x1, y1, phi, scale, tx, ty);
		double[] q = turn(x2, y2, phi, scale, tx, ty);
		DrawLine(p[0], p[1], q[0], q[1]);
	}

	/** dashed line at height y from x1 to x2; dash and gap in pixels */
	public void DashHorizontal(double x1, double x2, double y, int dash, int gap) {
		int a = Math.min(X(x1), X(x2)), b = Math.max(X(x1), X(x2)), Yy = Y(y);
		for (int X = a; X < b; X += dash + gap)
			g.drawLine(X, Yy, Math.min(X + dash, b), Yy);
	}

	/** dashed line at x from y1 to y2; dash and gap in pixels */
	public void DashVertical(double x, double y1, double y2, int dash, int gap) {
		int a = Math.min(Y(y1), Y(y2)), b = Math.max(Y(y1), Y(y2)), Xx = X(x);
		for (int Y = a; Y < b; Y += dash + gap)
			g.drawLine(Xx, Y, Xx, Math.min(Y + dash, b));
	}

	/** line with an arrow head at (x2, y2) of factor times the line's length; a negative factor turns the head round */
	public void DrawArrow(double x1, double y1, double x2, double y2, double factor) {
		DrawLine(x1, y1, x2, y2);
		arrowHead(X(x2), Y(y2), factor * (X(x2) - X(x1)), factor * (Y(y2) - Y(y1)));
	}

	/** head at (X, Y) of an arrow with the direction (DX, DY), as long as that vector */
	private void arrowHead(int X, int Y, double DX, double DY) {
		int bX = (int) Math.round(X - DX), bY = (int) Math.round(Y - DY);
		int wX = (int) Math.round(DY / 2), wY = (int) Math.round(DX / 2);
		g.drawLine(X, Y, bX + wX, bY - wY);
		g.drawLine(X, Y, bX - wX, bY + wY);
	}

	/** horizontal arrow from (x, y), length pixels long (to the left if negative), head pixels wide */
	public void DrawHArrow(Color color, double x, double y, int length, int head) {
		Color old = g.getColor();
		g.setColor(color);
		g.drawLine(X(x), Y(y), X(x) + length, Y(y));
		arrowHead(X(x) + length, Y(y), Math.signum(length) * 2 * head, 0);
		g.setColor(old);
	}

	/** vertical arrow from (x, y), length pixels long (downwards if negative), head pixels wide */
	public void DrawVArrow(Color color, double x, double y, int length, int head) {
		Color old = g.getColor();
		g.setColor(color);
		g.drawLine(X(x), Y(y), X(x), Y(y) - length);
		arrowHead(X(x), Y(y) - length, 0, -Math.signum(length) * 2 * head);
		g.setColor(old);
	}

	/** rectangles r = {x0, y0, x1, y1, x0', y0', ...}, given by two corners each */
	public void DrawRect(Color color, double[] r) {
		Color old = g.getColor();
		g.setColor(color);
		for (int i = 0; i + 3 < r.length; i += 4)
			g.drawRect(Math.min(X(r[i]), X(r[i + 2])), Math.min(Y(r[i + 1]), Y(r[i + 3])),
					Math.abs(X(r[i + 2]) - X(r[i])), Math.abs(Y(r[i + 3]) - Y(r[i + 1])));
		g.setColor(old);
	}

	// ---------------------------------------------------------------- texts and symbols

	/** s at the point (x, y), moved by (dX, dY) pixels */
	public void DrawString(String s, double x, double y, int dX, int dY) {
		g.drawString(s, X(x) + dX, Y(y) + dY);
	}

	public void DrawString(Color color, String s, double x, double y, int dX, int dY) {
		Color old = g.getColor();
		g.setColor(color);
		DrawString(s, x, y, dX, dY);
		g.setColor(old);
	}

	/** s at the point (x, y) of a map turned by phi, scaled and shifted by (tx, ty) */
	public void DrawString(String s, double x, double y, double phi, double scale, double tx, double ty) {
		double[] p = turn(x, y, phi, scale, tx, ty);
		DrawString(s, p[0], p[1], 0, 0);
	}

	/** symbol of the given pixel size at (x, y): 0 +, 1 square, 2 x, 3 disc, 4 circle, else an open square */
	public void DrawSymbol(int type, double x, double y, int size) {
		int X = X(x), Y = Y(y), h = size / 2, s = Math.max(size, 1);
		switch (type) {
			case 0: g.drawLine(X - h, Y, X + h, Y); g.drawLine(X, Y - h, X, Y + h); break;
			case 1: g.fillRect(X - h, Y - h, s, s); break;
			case 2: g.drawLine(X - h, Y - h, X + h, Y + h); g.drawLine(X - h, Y + h, X + h, Y - h); break;
			case 3: g.fillOval(X - h, Y - h, s, s); break;
			case 4: g.drawOval(X - h, Y - h, s, s); break;
			default: g.drawRect(X - h, Y - h, s, s);
		}
	}

	public void DrawSymbol(int type, double x, double y, int size, Color color) {
		Color old = g.getColor();
		g.setColor(color);
		DrawSymbol(type, x, y, size);
		g.setColor(old);
	}

	/** bar i covers [i, i + width] from 0 to values[i]; border null: none */
	public void barChart(double[] values, int width, Color fill, Color border) {
		Color old = g.getColor();
		for (int i = 0; i < values.length; i++) {
			int left = Math.min(X(i), X(i + width)), top = Math.min(Y(0), Y(values[i]));
			int w = Math.abs(X(i + width) - X(i)), h = Math.abs(Y(values[i]) - Y(0));
			g.setColor(fill);
			g.fillRect(left, top, w, h);
			if (border != null) {
				g.setColor(border);
				g.drawRect(left, top, w, h);
			}
		}
		g.setColor(old);
	}

	// ---------------------------------------------------------------- axes and grids

	public void xAxis() { xAxis(""); }

	public void yAxis() { yAxis(""); }

	/** x-axis over the viewport at y = 0 (or y_min if 0 is outside) */
	public void xAxis(String label) { xAxis(x_min, x_max, zeroOrMin(y_min, y_max), label, g.getColor()); }

	/** y-axis over the viewport at x = 0 (or x_min if 0 is outside) */
	public void yAxis(String label) { yAxis(zeroOrMin(x_min, x_max), y_min, y_max, label, g.getColor()); }

	private static double zeroOrMin(double min, double max) {
		return Math.min(min, max) > 0 || Math.max(min, max) < 0 ? min : 0;
	}

	/** spec = {colour, from, to, at y, label, up, down, major distance, up, down, minor distance[, , tag unit]}; a tag is its value times the tag unit (HHTimeSeries: years per record) */
	public void xAxis(String[] spec) { axis(false, spec); }

	/** spec = {colour, at x, from, to, label, right, left, major distance, right, left, minor distance} */
	public void yAxis(String[] spec) { axis(true, spec); }

	private void axis(boolean vertical, String[] spec) {
		double[] v = new double[11];
		for (int i = 1; i < 11; i++)
			if (i != 4)
				v[i] = Double.parseDouble(spec[i].trim());
		axis(vertical, vertical ? v[1] : v[3], vertical ? v[2] : v[1], vertical ? v[3] : v[2], spec[4],
				stringToColor(spec[0]), (int) v[5], (int) v[6], v[7], (int) v[8], (int) v[9], v[10],
				spec.length > 12 ? Double.parseDouble(spec[12].trim()) : 1);
	}

	public void xAxis(double from, double to, double atY, String label, Color color) {
		double major = tagDistance(to - from);
		xAxis(from, to, atY, label, color, 5, 5, major, 0, 2, major / 5);
	}

	public void yAxis(double atX, double from, double to, String label, Color color) {
		double major = tagDistance(to - from);
		yAxis(atX, from, to, label, color, 5, 5, major, 0, 2, major / 5);
	}

	/**
	 * x-axis from..to at the height atY; ticks every major (up1 pixels up, down1 down, labelled)
	 * and every minor (up2, down2).
	 */
	public void xAxis(double from, double to, double atY, String label, Color color,
			int up1, int down1, double major, int up2, int down2, double minor) {
		axis(false, atY, from, to, label, color, up1, down1, major, up2, down2, minor, 1);
	}

	/** y-axis from..to at atX; ticks as for the x-axis, "up" is to the right */
	public void yAxis(double atX, double from, double to, String label, Color color,
			int up1, int down1, double major, int up2, int down2, double minor) {
		axis(true, atX, from, to, label, color, up1, down1, major, up2, down2, minor, 1);
	}

	private void axis(boolean vertical, double at, double from, double to, String label, Color color,
			int up1, int down1, double major, int up2, int down2, double minor, double unit) {
		Color old = g.getColor();
		g.setColor(color);
		FontMetrics fm = g.getFontMetrics();
		int A = vertical ? X(at) : Y(at);
		if (vertical)
			DrawLine(at, from, at, to);
		else
			DrawLine(from, at, to, at);
		for (double v : tags(from, to, minor))
			if (vertical)
				g.drawLine(A - down2, Y(v), A + up2, Y(v));
			else
				g.drawLine(X(v), A - up2, X(v), A + down2);
		for (double v : tags(from, to, major)) {
			String tag = tagFormat.format(v * unit);
			if (vertical) {
				g.drawLine(A - down1, Y(v), A + up1, Y(v));
				g.drawString(tag, A - down1 - 3 - fm.stringWidth(tag), Y(v) + 4);
			} else {
				g.drawLine(X(v), A - up1, X(v), A + down1);
				g.drawString(tag, X(v) - fm.stringWidth(tag) / 2, A + down1 + 12);
			}
		}
		if (vertical)
			g.drawString(label, A + up1 + 4, Y(to) + 12);
		else
			g.drawString(label, X(to) - 5 - fm.stringWidth(label), A - up1 - 4);
		g.setColor(old);
	}

	/** the multiples of distance between from and to (none if distance is not positive) */
	private static double[] tags(double from, double to, double distance) {
		if (!(distance > 0))
			return new double[0];
		double a = Math.min(from, to), b = Math.max(from, to);
		long k0 = (long) Math.ceil(a / distance - 1e-9), k1 = (long) Math.floor(b / distance + 1e-9);
		double[] t = new double[(int) Math.max(0, k1 - k0 + 1)];
		for (int i = 0; i < t.length; i++)
			t[i] = (k0 + i) * distance;
		return t;
	}

	/** 1, 2 or 5 times a power of ten, giving about five tags over range */
	private static double tagDistance(double range) {
		double p = Math.pow(10, Math.floor(Math.log10(Math.abs(range) / 5)));
		double r = Math.abs(range) / 5 / p;
		return p * (r < 1.5 ? 1 : r < 3.5 ? 2 : 5);
	}

	/** light gray grid over the viewport */
	public void drawGrid() {
		drawGrid(x_min, y_min, x_max, y_max, tagDistance(x_max - x_min), tagDistance(y_max - y_min), Color.lightGray);
	}

	/** grid lines over [x0, x1] x [y0, y1] every dx and every dy */
	public void drawGrid(double x0, double y0, double x1, double y1, double dx, double dy, Color color) {
		Color old = g.getColor();
		g.setColor(color);
		for (double x : tags(x0, x1, dx))
			DrawLine(x, y0, x, y1);
		for (double y : tags(y0, y1, dy))
			DrawLine(x0, y, x1, y);
		g.setColor(old);
	}

	/** three grids, coarse (dx1, dy1, color1) over middle over fine; a null colour leaves its grid out */
	public void drawGrid(double x0, double y0, double x1, double y1, double dx1, double dx2, double dx3,
			double dy1, double dy2, double dy3, Color color1, Color color2, Color color3) {
		if (color3 != null) drawGrid(x0, y0, x1, y1, dx3, dy3, color3);
		if (color2 != null) drawGrid(x0, y0, x1, y1, dx2, dy2, color2);
		if (color1 != null) drawGrid(x0, y0, x1, y1, dx1, dy1, color1);
	}

	// ---------------------------------------------------------------- functions

	/**
	 * plots y = f(x) pixel by pixel across the viewport, clipped to it;
	 * steps to undefined values or far outside (poles) are left out.
	 */
	private void plot(DoubleUnaryOperator f, Color color) {
		Graphics gc = g.create();
		gc.setColor(color);
		gc.clipRect(Math.min(X_min, X_max), Math.min(Y_min, Y_max), Math.abs(X_max - X_min) + 1, Math.abs(Y_max - Y_min) + 1);
		double h = Math.abs(y_max - y_min), low = Math.min(y_min, y_max) - h, high = Math.max(y_min, y_max) + h;
		int lastX = 0, lastY = 0;
		boolean last = false;
		for (int X = Math.min(X_min, X_max); X <= Math.max(X_min, X_max); X++) {
			double y = f.applyAsDouble((X - beta) / alpha);
			boolean shown = y >= low && y <= high;
			if (shown && last)
				gc.drawLine(lastX, lastY, X, Y(y));
			last = shown;
			lastX = X;
			lastY = shown ? Y(y) : 0;
		}
		gc.dispose();
	}

	private static double polynomial(double[] a, double x) {
		double y = 0;
		for (int i = a.length - 1; i >= 0; i--)
			y = y * x + a[i];
		return y;
	}

	/** y = a[0] + a[1] x + a[2] x^2 + ... */
	public void plotPolynomial(Color color, double[] a) {
		plot(x -> polynomial(a, x), color);
	}

	/** spec = {colour, a0, a1, ...}; an empty colour draws nothing */
	public void plotPolynomial(String[] spec) {
		double[] a = numbers(spec);
		if (a != null)
			plotPolynomial(stringToColor(spec[0]), a);
	}

	/** y = (a[0] + a[1] x + ...) / (b[0] + b[1] x + ...) */
	public void plotRationalFunction(double[] a, double[] b, Color color) {
		plot(x -> polynomial(a, x) / polynomial(b, x), color);
	}

	/** y = a x^b */
	public void plotPow(double a, double b, Color color) {
		plot(x -> a * Math.pow(x, b), color);
	}

	/** y = a log_base(b x + c) */
	public void plotLog(double a, double base, double b, double c, Color color) {
		plot(x -> a * Math.log(b * x + c) / Math.log(base), color);
	}

	/** spec = {colour, a, base, b, c}; an empty colour draws nothing */
	public void plotLog(String[] spec) {
		double[] v = numbers(spec);
		if (v != null)
			plotLog(v[0], v[1], v[2], v[3], stringToColor(spec[0]));
	}

	/** y = a base^(b x + c) */
	public void plotExponential(double a, double base, double b, double c, Color color) {
		plot(x -> a * Math.pow(base, b * x + c), color);
	}

	/** spec = {colour, a, base, b, c}; an empty colour draws nothing */
	public void plotExponential(String[] spec) {
		double[] v = numbers(spec);
		if (v != null)
			plotExponential(v[0], v[1], v[2], v[3], stringToColor(spec[0]));
	}

	/** Cobb-Douglas isoquants x^a1 y^a2 = u for each u of levels */
	public void plotCDIsoquant(double a1, double a2, double[] levels, Color color) {
		for (double u : levels)
			plot(x -> Math.pow(u / Math.pow(x, a1), 1 / a2), color);
	}

	/** the numbers after the colour of a string spec, null if the colour is empty */
	private static double[] numbers(String[] spec) {
		String color = spec[0].trim();
		if (color.equals("") || color.equals("null"))
			return null;
		double[] v = new double[spec.length - 1];
		for (int i = 1; i < spec.length; i++)
			v[i - 1] = Double.parseDouble(spec[i].trim());
		return v;
	}
}

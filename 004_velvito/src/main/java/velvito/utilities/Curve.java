package velvito.utilities;

import java.util.Vector;

/**
 * Points of a smooth curve through (or near) given points, for plotting by
 * lines. Each segment between points[i] and points[i+1] is the cubic of
 * Spline's Hermite form, its tangents taken from the neighbours (the first
 * and last point are given twice to end the curve there).
 */
public class Curve {

	private Curve() {
	}

	/**
	 * @param points the points {x, y}, the first and last doubled
	 * @param type 0: B-spline (approximates the points), 1: Catmull-Rom spline (through the points)
	 * @param steps number of lines per segment
	 * @return the curve's points {x, y}
	 */
	public static Vector<float[]> calculateSpline(float[][] points, int type, int steps) {
		Vector<float[]> curve = new Vector<float[]>();
		for (int i = 1; i + 2 < points.length; i++) {
			double[] p0 = point(points[i - 1]), p1 = point(points[i]), p2 = point(points[i + 1]), p3 = point(points[i + 2]);
			double[] t1 = { (p2[0] - p0[0]) / 2, (p2[1] - p0[1]) / 2 };
			double[] t2 = { (p3[0] - p1[0]) / 2, (p3[1] - p1[1]) / 2 };
			double[] a = p1, b = p2;
			if (type == 0) { // the B-spline segment's ends
				a = new double[] { (p0[0] + 4 * p1[0] + p2[0]) / 6, (p0[1] + 4 * p1[1] + p2[1]) / 6 };
				b = new double[] { (p1[0] + 4 * p2[0] + p3[0]) / 6, (p1[1] + 4 * p2[1] + p3[1]) / 6 };
			}
			for (int s = (i == 1) ? 0 : 1; s <= steps; s++) {
				double[] q = Spline.splineDPoint((double) s / steps, 1, a, b, t1, t2);
				curve.add(new float[] { (float) q[0], (float) q[1] });
			}
		}
		return curve;
	}

	private static double[] point(float[] p) {
		return new double[] { p[0], p[1] };
	}
}

/*
 * Feeds points on the line x = y to both spline variants, int and double. Each tangent in element
 * 1 of the result must have equal x and y parts within 1e-9.
 */
package velvito.utilities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class SplineTest {

	@Test
	void pointsOnTheDiagonalHaveEqualTangentsInXAndY() {
		Vector ints = new Vector(), doubles = new Vector();
		for (int t : new int[] {0, 10, 30, 40}) {
			ints.addElement(new int[] {t, t});
			doubles.addElement(new double[] {t, t});
		}
		for (Vector values : new Vector[] {Spline.splineCalc(ints), Spline.splineDCalc(doubles)})
			for (double[] tangent : (double[][]) values.elementAt(1))
				assertArrayEquals(new double[] {tangent[0], tangent[0]}, tangent, 1e-9);
	}
}

/*
 * Checks the root finders and cubic extrema of Polynom on polynomials with known roots.
 */
package velvito.utilities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PolynomTest {

	/**
	 * Absolute tolerance for the exactly representable roots; the quartic checks use 1e-7 instead.
	 */
	static final double EPS = 1e-9;

	@Test
	void quadraticRealDoubleAndComplex() {
		// poly2Zeroes takes coefficients lowest degree first. The cases show the result as a kind
		// flag and two values: 1 with the real roots 3 and 2, 0 with the double root -1 twice, and
		// -1 with the real part 1 and the imaginary part 2.
		assertArrayEquals(new double[] {1, 3, 2}, Polynom.poly2Zeroes(new double[] {6, -5, 1}), EPS);
		assertArrayEquals(new double[] {0, -1, -1}, Polynom.poly2Zeroes(new double[] {2, 4, 2}), EPS);
		assertArrayEquals(new double[] {-1, 1, 2}, Polynom.poly2Zeroes(new double[] {5, -2, 1}), EPS); // 1 +- 2i
		// With a zero x² coefficient, the single root of 2x - 4 = 0 comes back flagged 0, like a
		// double root.
		assertArrayEquals(new double[] {0, 2, 2}, Polynom.poly2Zeroes(new double[] {-4, 2, 0}), EPS); // linear
	}

	@Test
	void cardanThreeRealOneRealAndDegenerate() {
		// 2(x-1)(x-2)(x+3): three real roots, the largest first
		double[] X = Polynom.Cardan(2, 0, -14, 12);
		// Cardan takes coefficients highest degree first; X[0] is a real root, here the largest,
		// and X[3] is the imaginary part, 0 when all three roots are real.
		assertEquals(2, X[0], EPS);
		assertEquals(0, X[3]);
		// The other two roots come in no fixed order, so they are sorted before comparison.
		double[] rest = {X[1], X[2]};
		Arrays.sort(rest);
		assertArrayEquals(new double[] {-3, 1}, rest, EPS);
		// (x-2)(x^2+2x+5): 2 and -1 +- 2i
		assertArrayEquals(new double[] {2, -1, -1, 2}, absIm(Polynom.Cardan(1, 0, 1, -10)), EPS);
		// leading coefficient 0: x^2 - 5x + 6
		assertArrayEquals(new double[] {3, 2, 2, 0}, Polynom.Cardan(0, 1, -5, 6), EPS);
	}

	/**
	 * The sign of the imaginary part is not fixed, so absIm makes it positive, changing X in
	 * place.
	 */
	static double[] absIm(double[] X) { X[3] = Math.abs(X[3]); return X; }

	@Test
	void ferrariRealAndComplexPairs() {
		// (x^2-1)(x^2+4) * 3: +-1 and +-2i
		double[][] Z = Polynom.poly4Zeroes(new double[] {-12, 0, 9, 0, 3});
		// The first four rows are roots as {real, imaginary}, copied so that sorting leaves Z
		// unchanged.
		double[][] roots = Arrays.copyOf(Z, 4);
		// Sorted by real part and then imaginary part, so -2i comes before 2i.
		Arrays.sort(roots, (p, q) -> p[0] != q[0] ? Double.compare(p[0], q[0]) : Double.compare(p[1], q[1]));
		assertArrayEquals(new double[] {-1, 0}, roots[0], EPS);
		assertArrayEquals(new double[] {0, -2}, roots[1], EPS);
		assertArrayEquals(new double[] {0, 2}, roots[2], EPS);
		assertArrayEquals(new double[] {1, 0}, roots[3], EPS);
		// (x-1)(x-2)(x-3)(x-4): the two quadratic factors multiply back
		Z = Polynom.poly4Zeroes(new double[] {24, -50, 35, -10, 1});
		// Rows 4 and 5 hold the constant and linear coefficients of two monic quadratic factors,
		// and their product must equal the quartic at three sample points.
		for (double x : new double[] {0.5, 2.5, 7})
			assertEquals(Polynom.value(x, new double[] {24, -50, 35, -10, 1}),
					Polynom.value(x, new double[] {Z[4][0], Z[4][1], 1}) * Polynom.value(x, new double[] {Z[5][0], Z[5][1], 1}), 1e-7);
		double[] re = {Z[0][0], Z[1][0], Z[2][0], Z[3][0]};
		Arrays.sort(re);
		assertArrayEquals(new double[] {1, 2, 3, 4}, re, 1e-7);
	}

	@Test
	void extremaOfACubic() {
		// x^3 - 6x^2: f' = 3x^2 - 12x, minimum (4, -32) first, then maximum (0, 0)
		double[][] XX = Polynom.extremaPoly3(0, 0, -6, 1);
		// extremaPoly3 takes coefficients lowest degree first, unlike Cardan, and each row is {x,
		// f(x)}.
		assertArrayEquals(new double[] {4, -32}, XX[0], EPS);
		assertArrayEquals(new double[] {0, 0}, XX[1], EPS);
	}
}

/*
 * Solves the characteristic equation of a 2x2 matrix and packs unnormalized eigenvectors and the
 * eigenvalues into a 4x2 array, printing the case found.
 */
package velvito.community.reiss.analyse;

/**
 * Eigenvalues and eigenvectors of a 2x2 matrix.
 */
public class Analyse {

	private Analyse() {}

	// rows 0 and 1: eigenvectors, row 2: eigenvalues, row 3: discriminant
	public static double[][] eigenVector(double[][] a) {

		double x[][] = new double[4][2];
		double q, discriminant, p, lambda0 = 0, lambda1 = 0;

		// q is the determinant and p the negated trace, so the eigenvalues solve lambda^2 +
		// p*lambda + q = 0.
		q = a[0][0] * a[1][1] - a[0][1] * a[1][0];
		p = -(a[0][0] + a[1][1]);

		discriminant = (p * p) / 4 - q;

		if (discriminant >= 0) {
			lambda0 = -p / 2 + Math.sqrt(discriminant);
			lambda1 = -p / 2 - Math.sqrt(discriminant);
			System.out.println("Two real eigenvalues lambda0= " + lambda0 + " lambda1= " + lambda1);
		} else {
			lambda0 = -p / 2;
			// In the complex case, lambda0 holds the real part and lambda1 the imaginary
			// magnitude.
			lambda1 = Math.sqrt(-discriminant);
			System.out.println("Two conjugate complex eigenvalues lambda0= " + lambda0
					+ " +/- i*" + lambda1);
		}

		x[0][0] = x[1][0] = a[0][1];
		if (discriminant >= 0) {
			if (discriminant == 0.0 && a[0][1] == 0 && a[1][0] == 0) {
				System.out.println("double real eigenvalues with A diagonal ");
				x[0][0] = 1;
				x[1][0] = 0;
				x[0][1] = 0;
				x[1][1] = 1;
			} else if (a[0][1] == 0) {
				// The eigenvalue closer to a[1][1] gets (0,1); e.g. [[2,0],[3,5]] gives 5 with
				// (0,1) and 2 with (-3,3).
				int k = Math.abs(lambda0 - a[1][1]) <= Math.abs(lambda1 - a[1][1]) ? 0 : 1;
				x[k][0] = 0;
				x[k][1] = 1;
				x[1 - k][0] = a[0][0] - a[1][1];
				x[1 - k][1] = a[1][0];
			} else {
				// (a[0][1], lambda - a[0][0]) satisfies the first row of (A - lambda I)v = 0.
				x[0][1] = lambda0 - a[0][0];
				x[1][1] = lambda1 - a[0][0];
			}
		} else {
			x[0][1] = lambda0 - a[0][0];
			x[1][1] = lambda1;
		}

		x[2][0] = lambda0;
		x[2][1] =  lambda1;
		x[3][0] = discriminant;	
		
		return x;	
	}
	

}

package velvito.utilities;

/**
 * Reelle Polynome bis zum Grad 4: Werte, Extrema und Nullstellen
 * (Cardan fuer Grad 3, Ferrari fuer Grad 4).
 */
public class Polynom {

  /** Wert von a[0] + a[1]*x + ... + a[n]*x^n (Horner). */
  public static double value(double x, double[] a) {
    double y = 0.;
    for (int i = a.length - 1; i >= 0; i--) y = y * x + a[i];
    return y;
  }

  public static double valuePoly3(double x, double a0, double a1, double a2, double a3) {
    return ((a3 * x + a2) * x + a1) * x + a0;
  }

  /**
   * Nullstellen von a[2]*x^2 + a[1]*x + a[0].
   * [0]: Vorzeichen der Diskriminante; &gt;0: zwei reelle Loesungen [1],[2];
   * 0: eine (doppelte) reelle Loesung [1]; &lt;0: [1] +- [2]*i.
   * Ist a[2] == 0, ist [1] die Loesung der linearen Gleichung.
   */
  public static double[] poly2Zeroes(double[] a) {
    if (a[2] == 0.) return new double[] {0., -a[0] / a[1], -a[0] / a[1]};
    double p = a[1] / (2. * a[2]);
    double d = p * p - a[0] / a[2];
    double w = Math.sqrt(Math.abs(d));
    if (d < 0.) return new double[] {-1., -p, w};
    if (d == 0.) return new double[] {0., -p, -p};
    return new double[] {1., -p + w, -p - w};
  }

  /**
   * Nullstellen von a3*x^3 + a2*x^2 + a1*x + a0 nach Cardan.
   * [0] ist stets reell (bei drei reellen die groesste); [1],[2] sind die anderen,
   * [3] ihr Imaginaerteil (0 bei drei reellen Nullstellen, sonst [1] +- [3]*i).
   * Ist a3 == 0, sind [0],[1] die Nullstellen des quadratischen Polynoms.
   */
  public static double[] Cardan(double a3, double a2, double a1, double a0) {
    if (a3 == 0.) {
      double[] X = poly2Zeroes(new double[] {a0, a1, a2});
      return X[0] < 0. ? new double[] {Double.NaN, X[1], X[1], X[2]} : new double[] {X[1], X[2], X[2], 0.};
    }
    double b = a2 / a3, c = a1 / a3, d = a0 / a3;
    // x = y - b/3 :  y^3 + p*y + q = 0
    double p = c - b * b / 3.;
    double q = 2. * b * b * b / 27. - b * c / 3. + d;
    double D = q * q / 4. + p * p * p / 27.;
    double s = -b / 3.;
    if (D > 0.) {
      double w = Math.sqrt(D);
      double u = Math.cbrt(-q / 2. + w), v = Math.cbrt(-q / 2. - w);
      return new double[] {u + v + s, -(u + v) / 2. + s, -(u + v) / 2. + s, Math.sqrt(3.) / 2. * (u - v)};
    }
    if (p == 0.) return new double[] {s, s, s, 0.};
    double r = 2. * Math.sqrt(-p / 3.);
    double phi = Math.acos(Math.max(-1., Math.min(1., 3. * q / (p * r))));
    return new double[] {r * Math.cos(phi / 3.) + s, r * Math.cos((phi + 2. * Math.PI) / 3.) + s,
                         r * Math.cos((phi + 4. * Math.PI) / 3.) + s, 0.};
  }

  /**
   * Extrema von a3*x^3 + a2*x^2 + a1*x + a0: {x, y} je Extremum,
   * [0] an der groesseren Nullstelle der Ableitung (bei a3 &gt; 0 das Minimum).
   */
  public static double[][] extremaPoly3(double a0, double a1, double a2, double a3) {
    double[] X = poly2Zeroes(new double[] {a1, 2. * a2, 3. * a3});
    double x0 = Math.max(X[1], X[2]), x1 = Math.min(X[1], X[2]);
    if (X[0] < 0.) x0 = x1 = Double.NaN;
    return new double[][] {{x0, valuePoly3(x0, a0, a1, a2, a3)}, {x1, valuePoly3(x1, a0, a1, a2, a3)}};
  }

  /**
   * Nullstellen von a[4]*x^4 + ... + a[0] nach Ferrari.
   * [0..3]: {Real-, Imaginaerteil}; [4], [5]: {c0, c1} der beiden
   * quadratischen Faktoren x^2 + c1*x + c0 des normierten Polynoms.
   */
  public static double[][] poly4Zeroes(double[] a) {
    double b3 = a[3] / a[4], b2 = a[2] / a[4], b1 = a[1] / a[4], b0 = a[0] / a[4];
    // kubische Resolvente y^3 - b2/2 y^2 + (b1 b3/4 - b0) y + (b0 (4 b2 - b3^2) - b1^2)/8
    double[] Y = Cardan(1., -b2 / 2., b3 * b1 / 4. - b0, (b0 * (4. * b2 - b3 * b3) - b1 * b1) / 8.);
    double y = Y[0];
    double A = Math.sqrt(Math.max(0., b3 * b3 / 4. - b2 + 2. * y));
    double B = A == 0. ? Math.sqrt(Math.max(0., y * y - b0)) : (b3 * y - b1) / (2. * A);
    double[][] Z = new double[6][];
    Z[4] = new double[] {y + B, b3 / 2. + A};
    Z[5] = new double[] {y - B, b3 / 2. - A};
    for (int k = 0; k < 2; k++) {
      double[] X = poly2Zeroes(new double[] {Z[4 + k][0], Z[4 + k][1], 1.});
      boolean complex = X[0] < 0.;
      Z[2 * k] = new double[] {X[1], complex ? X[2] : 0.};
      Z[2 * k + 1] = new double[] {complex ? X[1] : X[2], complex ? -X[2] : 0.};
    }
    return Z;
  }
}

/*
 * Static formulas for a two-input CES function. `value` evaluates (a·x1^rho +
 * (1−a)·x2^rho)^(r/rho). `demand`, `conditionalDemand` and `cost` share one pattern: the exponent
 * sigma = 1/(rho−1) and a price-weighted sum T feed the result.
 */
package velvito.community.reiss.micro;

public class CES {
	public static double value (double x[], double a, double rho, double r) {
		// rho must be nonzero, because the exponent divides by it. x = {1,1} yields 1 for any a
		// and r.
		return (Math.pow ( (a*Math.pow (x[0], rho) + (1-a)*Math.pow (x[1], rho)), (r/rho)));
	} // end_of_method value

	public static double value (double x1, double x2, double a, double rho, double r) {
		return (Math.pow ( (a*Math.pow (x1, rho) + (1-a)*Math.pow (x2, rho)), (r/rho)));
	} // end_of_method value

	public static double[] demand (double p1, double p2, double w1, double w2, double a, double rho) {
		// This sigma equals −1/(1−rho).
		double sigma = 1/(rho-1);
		double T     = p1*Math.pow (p1/a, sigma) + p2*Math.pow (p2/(1-a), sigma) ;
		double I     = p1*w1 + p2*w2;
		double u[]	= {Math.pow (p1/a, sigma)*I/T, Math.pow (p2/(1-a), sigma)*I/T};
		return u;
	} // end_of_method demand

	public static double[] conditionalDemand (double w1, double w2, double y, double a, double rho) {
		double sigma = 1/(rho-1);
		double T     = w1*Math.pow (w1/a, sigma) + w2*Math.pow (w2/(1-a), sigma) ;
		double h[]	= {Math.pow (w1/a, sigma)*Math.pow (T, -1/rho)*y, Math.pow (w2/(1-a), sigma)*Math.pow (T, -1/rho)*y};
		return h;
	} // end_of_method conditionalDemand

	public static double cost (double w1, double w2, double y, double a, double rho) {
		double sigma = 1/(rho-1);
		double T     = w1*Math.pow (w1/a, sigma) + w2*Math.pow (w2/(1-a), sigma);
		// For example, rho = 0.5 raises T to the power −1.
		double c     = y*Math.pow (T, (rho-1)/rho) ;
		return c;
	} // end_of_method cost
}; // end_of_class CES

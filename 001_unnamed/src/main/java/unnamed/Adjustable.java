/*
 * Declares a double-valued range with settable lower and upper bounds and a clamp operation.
 */
package unnamed;

public interface Adjustable {
	public abstract void setLower(double d);

	public abstract void setRange(double a, double b);

	public abstract void setBounds(double a, double b);

	public abstract double getLower();

	public abstract double getUpper();

	public abstract double clamp(double val);
}

/*
 * Boxes one double, read and written with BitStream's readDouble and writeDouble.
 */
package unnamed;

public class DoubleValue extends BaseValue
{
	public double value;

	public DoubleValue(double value) { this.value=value; }
	public DoubleValue(BitStream b) { value=b.readDouble(); }
	public void write(BitStream b) { b.writeDouble(value); }
}

/*
 * Boxes one float, read and written through FloatIo rather than BitStream directly.
 */
package unnamed;

public class FloatValue extends BaseValue
{
	public float value;

	public FloatValue(float value) { this.value=value; }
	public FloatValue(BitStream b) { value=FloatIo.readFloat(b); }
	public void write(BitStream b) { FloatIo.writeFloat(b,value); }
}

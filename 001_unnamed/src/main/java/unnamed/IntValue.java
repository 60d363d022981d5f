/*
 * Boxes one int, read and written with BitStream's readInt and writeInt.
 */
package unnamed;

public class IntValue extends BaseValue
{
	public int value;

	public IntValue(int value) { this.value=value; }
	public IntValue(BitStream b) { value=b.readInt(); }
	public void write(BitStream b) { b.writeInt(value); }

}

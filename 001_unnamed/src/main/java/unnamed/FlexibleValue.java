/*
 * Holds either an int or a string, tagged by isInt; on the stream it is one flag bit followed by
 * either a 10-bit int or a StringValue.
 */
package unnamed;

/*
 * A FlexibleValue represents
 * a CHOICE value, which can either be an int or a String.
 */
public class FlexibleValue extends BaseValue {
    public boolean isInt;
    public int intValue;
    private StringValue strValue;
    public FlexibleValue(int _intValue) {
        isInt = true;
        intValue = _intValue;
    }
    public FlexibleValue(String _strValue) {
        isInt = false;
        strValue = new StringValue(_strValue);
    }
    public FlexibleValue(BitStream _stream) {
        isInt = _stream.readBoolean();
        // The int takes exactly 10 bits, so decoded values lie in 0 to 1023.
        if (isInt)
            intValue = _stream.readBits(10);
        else
            strValue = new StringValue(_stream);
    }
    public void write(BitStream _stream) {
        _stream.writeBoolean(isInt);
        if (isInt) _stream.writeBits(intValue, 10);
        else strValue.write(_stream);
    }
    /**
     * Returns null when the value holds an int, because strValue is then never set.
     */
    public String getString() {
        if (strValue == null) return null;
        return strValue.getString();
    }
}

package unnamed;

import java.util.Hashtable;

/**
 * Body is one value of header.heightBits bits. Constructed with (1, 3).
 */
public class IntraCoderB extends Section
{
    public int value;

    public IntraCoderB()
    {
        super(1, 3);
    }

    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems)
    {
        stream.writeBits(value, header.heightBits);
    }

    public void readBody(BitStream stream, SliceHeader header, Hashtable elems) throws FormatException
    {
        value = stream.readBits(header.heightBits);
    }
}

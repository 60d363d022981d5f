package unnamed;

import java.util.Hashtable;

/**
 * Body is one value of header.widthBits bits. Constructed with (1, 0).
 */
public class IntraCoderA extends Section
{
    public int value;


    public IntraCoderA()
    {
        super(1, 0);
    }


    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems)
    {
        stream.writeBits(value, header.widthBits);
    }


    public void readBody(BitStream stream, SliceHeader header, Hashtable elems)
    {
        value = stream.readBits(header.widthBits);
    }
}

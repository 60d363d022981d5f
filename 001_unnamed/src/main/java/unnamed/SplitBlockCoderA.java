package unnamed;

import java.util.Hashtable;

/**
 * Body is a single InfoEntry. Constructed with (0, 3).
 */
public class SplitBlockCoderA extends Section
{
    public InfoEntry info;

    public SplitBlockCoderA()
    {
        super(0, 3);
    }



    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems)
    {
        info.write(stream, header, elems);
    }



    public void readBody(BitStream stream, SliceHeader header, Hashtable elems)
            throws FormatException
    {
        info = new InfoEntry(stream, header, elems);
    }
}

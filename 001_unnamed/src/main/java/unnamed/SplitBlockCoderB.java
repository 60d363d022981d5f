package unnamed;

import java.util.Hashtable;

public class SplitBlockCoderB extends Section
{
    public int nodeId;
    public InfoEntry info;

    public SplitBlockCoderB()
    {
        super(2, 3);
    }

    /**
     * Writes only the node id and the entry's ends. readBody rebuilds the entry from the id with
     * zero fields.
     */
    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems)
    {
        stream.writeBits(nodeId, header.heightBits);
        info.writeEnds(stream, header, elems);
    }

    public void readBody(BitStream stream, SliceHeader header, Hashtable elems) throws FormatException
    {
        nodeId = stream.readBits(header.heightBits);
        info = new InfoEntry(0, 0, 0, 0, nodeId);
        info.read(stream, header, elems);
    }
}

package unnamed;

import java.util.Hashtable;

public class MacroCoderA extends Section
{
    public int nodeId;
    public TreeNode node;

    public MacroCoderA()
    {
        super(2, 0);
    }

    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems)
    {
        stream.writeBits(nodeId, header.widthBits);
        // Null parent and 30 match what readBody passes to readNode, so written trees read back
        // alike.
        node.setParent(null, 30);
        node.write(stream);
    }

    public void readBody(BitStream stream, SliceHeader header, Hashtable elems) throws FormatException
    {
        nodeId = stream.readBits(header.widthBits);
        node = TreeNode.readNode(stream, header, elems, null, 30);
    }
}

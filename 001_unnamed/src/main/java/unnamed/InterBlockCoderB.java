package unnamed;

import java.util.Hashtable;

/**
 * Constructed with (1, 2). Same layout as InterBlockCoderA but with no trailing value.
 */
public class InterBlockCoderB extends Section
{
    public int nodeId;
    public int slot;
    private int size;
    public int constant;
    public int mode;

    private int typeId;

    public InterBlockCoderB()
    {
        super(1, 2);
    }

    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems) throws FormatException
    {
        TreeNode node;

        /* write the node id and get the node */
        stream.writeBits(nodeId, header.widthBits);
        node = (TreeNode)elems.get(new Integer(nodeId));
        if (node == null)
            throw new FormatException();

        /* get the node type and write it */
        typeId = node.typeId;
        TreeCodec.writeField(stream, typeId, 1, size);

        /* write the mode */
        stream.writeBits(mode, 2);

        /* write the constant */
        if (mode == 0)
            stream.writeBits(constant, 16);
    }

    /**
     * Reads node id, slot, 2-bit mode, and the 16-bit constant only when mode is 0. An unknown
     * node id throws FormatException.
     */
    public void readBody(BitStream stream, SliceHeader header, Hashtable elems) throws FormatException
    {
        TreeNode node;

        /* read the node id */
        nodeId = stream.readBits(header.widthBits);

        /* get the node */
        node = (TreeNode)elems.get(new Integer(nodeId));
        if (node == null)
            throw new FormatException();

        /* get the slot id */
        typeId = node.typeId;
        slot = TreeCodec.readField(stream, typeId, 1);

        /* get the slot size */
        size = TreeCodec.getSizeFor(typeId, slot, 1);

        /* read the mode */
        mode = stream.readBits(2);

        /* constant mode */
        if (mode == 0)
            constant = stream.readBits(16);
    }
}

package unnamed;

import java.util.Hashtable;

/**
 * Constructed with (2, 1). Node id, slot field, then a Property, with no mode or constant.
 */
public class InterCoderC extends Section
{
    public int nodeId;
    public int slot;
    private int size;
    public Property property;

    private int typeId;




    public InterCoderC()
    {
        super(2, 1);
    }




    public void writeBody(BitStream stream, SliceHeader header, Hashtable elems) throws FormatException
    {
        int typed;
        TreeNode node;

        /* write the node id and get the node */
        stream.writeBits(nodeId, header.widthBits);
        node = (TreeNode)elems.get(new Integer(nodeId));
        if (node == null)
            throw new FormatException();

        /* get the node type and write it */
        typeId = node.typeId;
        TreeCodec.writeField(stream, typeId, 1, size);

        /* write the value */
        typed = node.parentIndex;
        property.write(stream, node, typed);
    }



    /**
     * Throws FormatException if nodeId is not in elems.
     */
    public void readBody(BitStream stream, SliceHeader header, Hashtable elems)
             throws FormatException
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

        /* get the node value */
        property = Property.readProperty(stream, header, elems, node, TreeCodec.slotWidthAt(typeId, slot), this.size);
    }
}

/*
 * Reads a single slot value that is not a list. It picks the concrete class from the code that
 * TreeCodec.getSize returns for the parent's typeId and the given bits, builds that class from the
 * stream, or hands nested nodes to TreeNode.readNode. Writing goes through the three-argument
 * write, which first relinks a nested node to its new parent and index and then lets the subclass
 * write itself.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Single values that are not lists; they are read
 * according to the type code of their slot.
 */
public abstract class BaseValue extends Property {
    public static Property readProperty(BitStream _stream, SliceHeader _context, Hashtable _registry, 
                                        TreeNode _parent, int _parentIndex, int _bits) throws FormatException {
        BaseValue p;
        // The code comes from the parent's typeId and the slot bits, not from the stream, so the
        // same bits decode differently under different parent types; code 10 and any unlisted code
        // raise FormatException.
        switch(TreeCodec.getSize(_parent.typeId, _bits)) {
                case 5:
                    p = new FloatValue(_stream);
                    break;
                case 7:
                    p = new IntValue(_stream);
                    break;
                case 1:
                    p = new BoolField(_stream);
                    break;
                case 8:
                    // Code 8 recurses into the node reader with the same context and registry, so
                    // ids of nested nodes land in the same table as their ancestors.
                    p = TreeNode.readNode(_stream, _context, _registry, _parent, _parentIndex);
                    break;
                case 11:
                    p = new StringValue(_stream);
                    break;
                case 2:
                    p = new ByteArrayField(_stream);
                    break;
                case 6:
                    p = new ImageData(_stream);
                    break;
                case 12:
                    p = new DoubleValue(_stream);
                    break;
                case 14:
                    p = new Vector2(_stream);
                    break;
                case 3:
                    p = new Vector3Field(_stream);
                    break;
                case 15:
                    p = new Vector3(_stream);
                    break;
                case 9:
                    p = new Vector4(_stream);
                    break;
                case 10:
                    throw new FormatException();
                case 13:
                    p = new FlexibleValue(_stream);
                    break;
                default:
                    throw new FormatException();
        }
        return p;
    }

    public void write(BitStream _stream, TreeNode _parent, int _parentIndex) {
        // Only nodes keep a parent link, so it is refreshed before writing; plain values ignore
        // both arguments.
        if (this instanceof TreeNode)
            ((TreeNode)this).setParent(_parent, _parentIndex);
        write(_stream);
    }

    public abstract void write(BitStream s);
}

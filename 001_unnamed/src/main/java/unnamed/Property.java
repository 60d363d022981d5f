/*
 * Base type for slot contents; readProperty decides per slot whether a single value or a list is
 * decoded, and write takes the owning node and index so that nested nodes can be relinked.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A Property represents data stored in a slot of a TreeNode.
 */
public abstract class Property {
    public static Property readProperty(BitStream _stream, SliceHeader _context, Hashtable _registry, 
                                        TreeNode _parent, int _parentIndex, int _bits) throws FormatException { 
        // The test uses the parent's typeId and the slot bits: true decodes one BaseValue, false
        // decodes a ValueList of them.
        if(TreeCodec.isReference(_parent.typeId, _bits)) return BaseValue.readProperty(_stream, _context, _registry, _parent, _parentIndex, _bits);
        return new ValueList(_stream, _context, _registry, _parent, _parentIndex, _bits);
    }
    

    public abstract void write(BitStream s, TreeNode _parent, int _parentIndex);
}

/*
 * Tree node that gathers children added after decoding into a ValueList kept in one slot index
 * fixed at construction, and gives each child this node's context and registry plus a parent index
 * derived from its type and that slot.
 */
package unnamed;

import java.util.Hashtable;

/**
 * An IndexedNode is a TreeNode whose added children are collected
 * in a ValueList held in one fixed slot.
 */
public class IndexedNode extends TreeNode {
    public int slot;

    public IndexedNode(int _typeId, Property[] _defaults, int _slot) {
		super(_typeId, _defaults);
        slot = _slot;
    }

    public IndexedNode(int _typeId, Property[] _defaults, int _slot, int _id, SliceHeader _context, Hashtable _registry) {
		super(_typeId, _defaults, _id, _context, _registry);
        slot = _slot;
    }

    public void addChild(TreeNode _node) {
        // The first child creates the list; later children are stored only while the slot holds a
        // ValueList.
        if (slots[slot] == null)
            slots[slot] = new ValueList(_node);
        else if (slots[slot] instanceof ValueList)
            ((ValueList)slots[slot]).add(_node);
        // The child's parent index becomes slotWidthAt(typeId, slot), the same value readFrom
        // passes as parent index when it decodes this slot.
        int w = TreeCodec.slotWidthAt(typeId, slot);
        _node.setContext(context, registry, this, w);
    }

    /**
     * _index goes to Vector.insertElementAt, so it must lie between 0 and the current list size;
     * when the slot is still empty the index is not used and the child starts a new list.
     */
    public void addChildAt(TreeNode _node, int _index) {
        if (slots[slot] == null)
            slots[slot] = new ValueList(_node);
        else if (slots[slot] instanceof ValueList)
            ((ValueList)slots[slot]).insert(_node, _index);
        int w = TreeCodec.slotWidthAt(typeId, slot);
        _node.setContext(context, registry, this, w);
    }
}

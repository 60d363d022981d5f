/*
 * Holds the items of one list-valued slot. After a packed flag, the reading constructor accepts an
 * empty packed list, a terminated form in which each item follows a false flag and a true flag
 * ends the list, or a counted form with a 5-bit width followed by a count of that width. write
 * always emits the packed flag and, when the list is not packed, the terminated form.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** 
 * A ValueList is a container for any number
 * of values stored in one slot.
 */
public class ValueList extends Property {
    private boolean packed;
    private Vector items;

    public ValueList() {
        items = new Vector();
    }

    /**
     * Starts a list with one element; IndexedNode and bv use it to create a slot list from a
     * single value.
     */
    public ValueList(BaseValue _first) {
        items = new Vector();
        items.addElement(_first);
    }

    public ValueList(BitStream _stream, SliceHeader _context, Hashtable _registry, 
                     TreeNode _parent, int _parentIndex, int _bits) throws FormatException {
        items = new Vector();
        // When packed is true no items follow on the wire; the flag is kept so that write
        // reproduces it.
        packed = _stream.readBoolean();
        if (packed) return;
        boolean popWidth = _stream.readBoolean();
        if (popWidth) {
            boolean widthEnd = _stream.readBoolean();
            while(!widthEnd){
                Property p = BaseValue.readProperty(_stream, _context, _registry, _parent, _parentIndex, _bits);
                items.addElement(p);
    
                widthEnd = _stream.readBoolean();
            }
            return;        
        }
        // Example: width bits 00011 followed by count bits 101 read five items.
        int idxWidth = _stream.readBits(5);
        int idxSize = _stream.readBits(idxWidth);        
        for( int i = 0; i < idxSize; i++ ) {
            Property p = BaseValue.readProperty(_stream, _context, _registry, _parent, _parentIndex, _bits);
            items.addElement(p);
        }
    }

    public void add(BaseValue _item) {
        items.addElement(_item);
    }

    public void insert(BaseValue _item, int _index) {
        items.insertElementAt(_item, _index);
    }

    public void write(BitStream _stream, TreeNode _parent, int _parentIndex) {
        _stream.writeBoolean(packed);
        if (packed) return;
		boolean popWidth = true;
        _stream.writeBoolean(popWidth);
		if (popWidth) {
        	for (int x = 0; x < items.size(); x++ ) {
				// Each item follows a false flag and a true flag closes the list, matching the
				// widthEnd loop when reading; every item gets the list's owner and index so nested
				// nodes are relinked.
				_stream.writeBoolean(false);
        	    ((BaseValue)items.elementAt(x)).write(_stream, _parent, _parentIndex);
        	}
	        _stream.writeBoolean(true);
			return;
		}
    }

    public int size() {
        return items.size();
    }
    public BaseValue get(int _index) {
        return (BaseValue)items.elementAt(_index);
    }
}

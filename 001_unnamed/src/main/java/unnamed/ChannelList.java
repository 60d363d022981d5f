/*
 * Holds an ordered list of integer properties that is rebuilt wholesale from a value list, an int
 * array or another item provider. Every rebuild clears the list first, and each entry is a fresh
 * IntProperty with a null parent, positions of -1 and no name.
 */
package unnamed;

import java.util.Vector;

public final class ChannelList extends ItemGroup implements ItemArrayProvider {

    private final Vector items;

    public ChannelList(BaseNode parent, int x, int y, int align, String name) {
        super(parent, x, y, align, name);
        items = new Vector();
    }

    public ProcessingNode createItem(Property data) {
        IntValue val =(IntValue)data;
        return (ProcessingNode)new IntProperty(null, -1, -1, -1, null, val.value);
    }

    public void apply(Property indices) {
        ValueList idx = (ValueList)indices;
	    // Cleared before the null check, so a null argument leaves the list empty.
	    items.removeAllElements();
	    if (idx != null) {
	        int cnt = idx.size();
	        for (int i = 0; i < cnt; i++) {
	            IntValue id =(IntValue)idx.get(i);
	            items.addElement(new IntProperty(null, -1, -1, -1, null, id.value));
	        }
	    }
	}

    public IntSource[] toArray() {
        // A new array is built on each call, but its elements are the same objects held in the
        // list.
        IntSource[] elemArray = new IntSource[items.size()];
        items.copyInto(elemArray);
        
        return elemArray;
    }

	public Vector getItems() {
		return items;
	}
	
	public int[] getIndices() {
	    int[] indices = new int[items.size()];
	    // Walks backwards but writes each value at its own index, so the array order matches the
	    // list.
	    for (int i = items.size() - 1; i >= 0; --i) {
            indices[i] = ((IntProperty)items.elementAt(i)).getValue();
	    }
	    
	    return indices;
	}
	
	public void setIndices(int[] indices) {
	    items.removeAllElements();
        for (int i = 0; i < indices.length; ++i) {
            items.addElement(new IntProperty(null, -1, -1, -1, null, indices[i]));
        }
	}
	
    public void process(Source source) {
        items.removeAllElements();
        // The source must implement ItemArrayProvider, or the cast throws ClassCastException.
        IntSource[] elems = ((ItemArrayProvider)source).toArray();
        for (int i = 0; i < elems.length; ++i) {
            items.addElement(new IntProperty(null, -1, -1, -1, null, elems[i].getValue()));
        }
    }
	
}

/*
 * Holds an ordered list of ElementItem entries and exposes it as an ElementList. apply fills it
 * from a ValueList of TreeNode records, process copies it from another ElementList's descriptors,
 * and insertItem adds one entry. Within this class, insertItem is the only path that calls
 * itemsChanged.
 */
package unnamed;

import java.util.Vector;

public final class ElementVectorHolder extends StreamGroup implements ElementList {

    private final Vector items = new Vector();

    public ElementVectorHolder(BaseNode owner, int id, int type, int slot, String name) {
        super(owner, id, type, slot, name);
    }

    public ProcessingNode createItem(Property record) {
        TreeNode source = (TreeNode) record;
        ElementItem item = new ElementItem(this, null);
        item.apply((Property) source);
        return item;
    }

    /**
     * A null list leaves the holder empty.
     */
    public void apply(Property source) {
        ValueList list = (ValueList) source;
        items.removeAllElements();
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                TreeNode entry = (TreeNode) list.get(i);
                ElementItem item = new ElementItem(this, null);
                item.apply((Property) entry);
                items.addElement(item);
            }
        }
    }

    /**
     * Copies into a fresh array sized to the current count, so an empty holder yields a
     * zero-length array.
     */
    public ElementDescriptor[] toArray() {
        ElementDescriptor[] values = new ElementDescriptor[items.size()];
        items.copyInto(values);
        return values;
    }

    public Vector getItems() {
        return items;
    }

    /**
     * Direction 0 needs an index from 0 to the size; 2 prepends, 3 appends, and other values
     * return without notifying.
     */
    public void insertItem(int direction, int index, ElementItem item) {
        switch (direction) {
            case 0:
                items.insertElementAt(item, index);
                break;
            case 2:
                items.insertElementAt(item, 0);
                break;
            case 3:
                items.addElement(item);
                break;
            default:
                return;
        }
        itemsChanged();
    }

    /**
     * The source must be an ElementList. Each descriptor's value seeds a new item, and the new
     * items replace the current contents.
     */
    public void process(Source source) {
        items.removeAllElements();
        ElementDescriptor[] values = ((ElementList) source).toArray();
        for (int i = 0; i < values.length; i++) {
            items.addElement(new ElementItem(this, values[i].getValue()));
        }
    }
}

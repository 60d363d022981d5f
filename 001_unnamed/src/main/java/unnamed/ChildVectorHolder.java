/*
 * Keeps an ordered list of ModelNode children built from TreeNode records. apply rebuilds the
 * whole list from a ValueList, createItem builds one child without storing it, and insertChild
 * places one child and then calls itemsChanged.
 */
package unnamed;

import java.util.Vector;

public final class ChildVectorHolder extends StreamGroup {

    private final Vector children = new Vector();

    public ChildVectorHolder(BaseNode owner, int id, int type, int slot, String name) {
        super(owner, id, type, slot, name);
    }

    /**
     * The record must be a TreeNode or the cast throws ClassCastException; the new child is not
     * added to the list.
     */
    public ProcessingNode createItem(Property record) {
        TreeNode source = (TreeNode) record;
        ModelNode child = new ModelNode(this);
        child.apply((Property) source);
        return child;
    }

    /**
     * Removes only the first equal element, and does not call itemsChanged.
     */
    public void removeChild(Layer target) {
        children.removeElement(target);
    }

    /**
     * A null list leaves the holder empty, and itemsChanged is not called.
     */
    public void apply(Property source) {
        ValueList list = (ValueList) source;
        children.removeAllElements();
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                TreeNode entry = (TreeNode) list.get(i);
                ModelNode child = new ModelNode(this);
                child.apply((Property) entry);
                children.addElement(child);
            }
        }
    }

    /**
     * Returns the live Vector, so the caller's edits change this holder directly.
     */
    public Vector getItems() {
        return children;
    }

    /**
     * Direction 0 needs an index from 0 to the current size; 2 prepends, 3 appends, and any other
     * value returns without notifying.
     */
    public void insertChild(int direction, int index, ModelNode child) {
        switch (direction) {
            case 0:
                children.insertElementAt(child, index);
                break;
            case 2:
                children.insertElementAt(child, 0);
                break;
            case 3:
                children.addElement(child);
                break;
            default:
                return;
        }
        itemsChanged();
    }

    public void process(Source source) {
    }
}

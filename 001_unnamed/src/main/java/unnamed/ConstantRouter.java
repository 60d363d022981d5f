/*
 * Holds a string-list input and a string input; handleAction accepts every action without sending
 * anything, and applyValues only defers to the superclass.
 */
package unnamed;

public final class ConstantRouter extends WrapperNode implements Selectable, Tracked {

    public final StringListNode inputA = new StringListNode(this, 0, -1, -1, null);
    public final StringNode inputB = new StringNode(this, 1, -1, -1, null);

    public boolean handleAction(int connection, ProcessingNode source) {
        return true;
    }

    public void applyValues(Property[] values) {
        super.applyValues(values);
    }
}

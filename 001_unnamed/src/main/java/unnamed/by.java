/*
 * Node of type 2 whose slot 1 can hold a child node; a child passed in is relinked to this node
 * with parent index 25.
 */
package unnamed;

/**
 * Node of type 2.
 */
public class by extends TreeNode {
    private static final Property[] defaults7 = {
        null,
        null,
        null,
    };

    public by() {
        super(2, defaults7);
    }

    public by(TreeNode _children) {
        super(2, defaults7);
        slots[1] = _children;
        if (_children != null) _children.setParent(this, 25);
    }
}

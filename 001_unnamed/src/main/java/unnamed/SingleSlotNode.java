/*
 * Holds one RootNode reference, set by resolving a TreeNode in apply or directly through
 * setTarget; process does nothing.
 */
package unnamed;

public final class SingleSlotNode extends Layer {

    private RootNode target;

    public SingleSlotNode(BaseNode owner, int id, int type, int slot, String name) {
        super(owner, id, type, slot, name);
    }

    /**
     * A null source keeps the current target.
     */
    public void apply(Property source) {
        if (source != null) {
            target = (RootNode) resolve((TreeNode) source);
        }
    }

    public BaseNode getTarget() {
        return target;
    }

    public void process(Source source) {
    }

    public void setTarget(BaseNode target) {
        this.target = (RootNode) target;
    }
}

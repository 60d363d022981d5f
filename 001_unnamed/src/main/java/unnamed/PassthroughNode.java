/*
 * Declares input, output, modifier and label tracks but reacts to no action.
 */
package unnamed;

public final class PassthroughNode extends WrapperNode
implements Selectable, Tracked {

    public final ToggleAttribute inputValue = new ToggleAttribute(this, -1, 0, -1, null);
    public final ToggleAttribute outputValue = new ToggleAttribute(this, 0, 1, 0, null);
    public final ZoomTool modifierTrack = new ZoomTool(this, 1, 2, 1, null);
    public final StringNode labelTrack = new StringNode(this, 2, 3, 2, null, "");

    public PassthroughNode()
    {
    }

    /**
     * Every priority is ignored; the method only returns true.
     */
    public boolean handleAction(int a, ProcessingNode pn)
    {
        return true;
    }

}

/*
 * A BaseNode with one ColorValueArray child; every action asks the listener, if there is one, for
 * a forced redraw and returns true.
 */
package unnamed;

public final class ToggleGroup
    extends BaseNode
{
    public final ColorValueArray child;

    public ToggleGroup() {
        child = new ColorValueArray(this, 0, 0, 0, null);
    }

    public boolean handleAction(int i, ProcessingNode childproctoken)
    {
        if (super.listener != null)
            super.listener.markForceRedraw();
        return true;
    }
}

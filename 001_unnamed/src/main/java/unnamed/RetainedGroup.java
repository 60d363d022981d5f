/*
 * A BaseNode with one Vector2ListNode child; each action asks the listener, when one is set, for a
 * forced redraw, and returns true.
 */
package unnamed;

public final class RetainedGroup
    	extends BaseNode
{
    public final Vector2ListNode child;

    public RetainedGroup() {
        child = new Vector2ListNode(this, 0, 0, 0, null);
    }

    public boolean handleAction(int i, ProcessingNode childproctoken)
    {
        if (super.listener != null)
            super.listener.markForceRedraw();
        return true;
    }
}

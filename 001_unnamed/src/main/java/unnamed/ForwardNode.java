package unnamed;

//Description: this node passes every event it receives on to its listener.

public final class ForwardNode extends BaseNode{

    public final Vector2ListNode forwardTrack = new Vector2ListNode(this, 0, 0, 0, null);

    public ForwardNode()
    {
    }

    public boolean handleAction(int a, ProcessingNode pn)
    {
        // Whatever the priority, an action only requests a forced redraw. Nothing happens when
        // there is no listener.
        if(listener != null)
            listener.markForceRedraw();
        return true;
    }

}

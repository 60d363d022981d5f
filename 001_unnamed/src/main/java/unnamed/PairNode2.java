/*
 * Wrapper node with two port layers: a priority 1 event detaches it from its listener, and a
 * render pass reaches both ports after an optional 4 event.
 */
package unnamed;

public final class PairNode2
  extends WrapperNode
  implements Selectable, Tracked
{
  public final PortLayer firstPort = new PortLayer(this, 0, 0, 0, null);
  public final RootLayer secondPort = new RootLayer(this, 1, 1, 1, null);
  
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    // Priority 1 detaches this node from its listener; every priority then marks the selection
    // dirty while a listener is still referenced, and every event returns true.
    switch (event.priority)
    {
    case 1: 
      if (super.listener != null) {
        super.listener.detach(this);
      }
      break;
    default: 
      break;
    }
    if (super.listener != null) {
      super.listener.markSelectionDirty();
    }
    return true;
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    if ((mask & 0x4) != 0) {
      sink.dispatchEvent(this, 4, index, transform, enabled, parent);
    }
    // firstPort is rendered before secondPort.
    this.firstPort.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    this.secondPort.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
  }
}

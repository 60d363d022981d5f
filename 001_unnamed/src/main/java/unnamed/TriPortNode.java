/*
 * Node with three typed layer ports; it renders each port after the superclass and reacts to
 * priority 1 events.
 */
package unnamed;

public final class TriPortNode
  extends BaseNode
{
  public final Layer<LayerGroup> portA = new Layer<LayerGroup>(this, 0, 0, 0, null);
  public final Layer<ColorSpec> portB = new Layer<ColorSpec>(this, 1, 1, 1, null);
  public final Layer<ListGroup> portC = new Layer<ListGroup>(this, 2, 2, 2, null);
  
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    switch (event.priority)
    {
    // Priority 1 marks the node modified only when portB holds a value, but requests a refresh
    // either way; every event marks the selection dirty.
    case 1: 
      if (this.portB.value != null) {
        setModified(true);
      }
      if (super.listener != null) {
        super.listener.markRefreshDirty();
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
    // Ports render in the order A, B, C, and this node sends no event of its own.
    this.portA.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    this.portB.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    this.portC.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
  }
}

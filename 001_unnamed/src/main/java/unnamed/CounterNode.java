/*
 * Node whose items come from the counter tool; it marks its listener dirty on events and adds a
 * 256 event to a render pass when mask bit 0x100 is set.
 */
package unnamed;

import java.util.Vector;

public final class CounterNode
  extends ColorSpec
{
  public final ZoomTool counter = new ZoomTool(this, 0, 0, 0, null);
  public final ToggleAttribute startLabel = new ToggleAttribute(this, 1, -1, -1, null, true);
  public final ToggleAttribute stopLabel = new ToggleAttribute(this, 2, -1, -1, null, true);
  
  /**
   * Priority 0 also marks the node modified and requests a refresh; every priority marks the
   * selection dirty, and every event returns true.
   */
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    switch (event.priority)
    {
    case 0: 
      setModified(true);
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
  
  public Vector getItems()
  {
    return this.counter.getEntries();
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    if ((mask & 0x100) != 0) {
      sink.dispatchEvent(this, 256, index, transform, enabled, parent);
    }
  }
}

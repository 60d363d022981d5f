/*
 * Node with timer, list and label attributes whose items come from counterA; events mark the
 * listener dirty, and a render pass adds 32 and 256 events according to mask bits.
 */
package unnamed;

import java.util.Vector;

public final class TimerNode
  extends ColorSpec
  implements Tagged
{
  public final ToggleAttribute timerA = new ToggleAttribute(this, 0, 0, 0, null);
  public final FloatProperty timerB = new FloatProperty(this, 1, 1, 1, null, 1.0F);
  public final DoubleParameter listA = new DoubleParameter(this, 2, 2, 2, null);
  public final DoubleParameter listB = new DoubleParameter(this, 3, 3, 3, null);
  public final ZoomTool counterA = new ZoomTool(this, 4, 4, 4, null);
  public final ToggleAttribute labelA = new ToggleAttribute(this, 5, -1, -1, null, true);
  public final ToggleAttribute labelB = new ToggleAttribute(this, 6, -1, -1, null, true);
  public final DoubleParameter listC = new DoubleParameter(this, -1, -1, 5, null);
  public final ToggleAttribute indexerA = new ToggleAttribute(this, -1, -1, 6, null);
  
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    // Priority 4 marks the node modified and requests a refresh; every priority marks the
    // selection dirty, and every event returns true.
    switch (event.priority)
    {
    case 4: 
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
  
  /**
   * Returns counterA's entries as they are.
   */
  public Vector getItems()
  {
    return this.counterA.getEntries();
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    // Bit 0x20 sends the 32 event and bit 0x100 the 256 event, in that order.
    if ((mask & 0x20) != 0) {
      sink.dispatchEvent(this, 32, index, transform, enabled, parent);
    }
    if ((mask & 0x100) != 0) {
      sink.dispatchEvent(this, 256, index, transform, enabled, parent);
    }
  }
}

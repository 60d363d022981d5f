/*
 * Node type that PageContainer renders as its children; it exposes listBox entries as items and
 * adds 32 and 256 events to a render pass.
 */
package unnamed;

import java.util.Vector;

public final class TreeNodeB
  extends BaseNode
  implements Tagged, Stateful, PlainTextSource
{
  public final StringNode kindA = new StringNode(this, 0, 0, 0, null);
  public final ToggleAttribute kindB = new ToggleAttribute(this, 1, 1, 1, null);
  public final FloatProperty kindC = new FloatProperty(this, 2, 2, 2, null);
  public final DoubleParameter kindD = new DoubleParameter(this, 3, 3, 3, null);
  public final DoubleParameter kindE = new DoubleParameter(this, 4, 4, 4, null);
  public final ZoomTool listBox = new ZoomTool(this, 5, 5, 5, null);
  public final DoubleParameter extraA = new DoubleParameter(this, -1, -1, 6, null);
  public final ToggleAttribute extraB = new ToggleAttribute(this, -1, -1, 7, null);
  
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    // Accepts every event without marking the listener, unlike the nodes that call
    // markSelectionDirty.
    switch (event.priority)
    {
    default: 
      return true;
    }
  }
  
  public Vector getItems()
  {
    return this.listBox.getEntries();
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    // Bit 0x20 yields the 32 event, then bit 0x100 yields the 256 event.
    if ((mask & 0x20) != 0) {
      sink.dispatchEvent(this, 32, index, transform, enabled, parent);
    }
    if ((mask & 0x100) != 0) {
      sink.dispatchEvent(this, 256, index, transform, enabled, parent);
    }
  }
}

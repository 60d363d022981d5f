/*
 * Wrapper node whose render pass adds an 8 event on mask bit 0x8 and then descends only into
 * third.
 */
package unnamed;

public final class TripleNode
  extends WrapperNode
  implements Selectable, Tracked
{
  public final FloatProperty first = new FloatProperty(this, 0, 0, 0, null);
  public final Vector2Node second = new Vector2Node(this, 1, 1, 1, null);
  public final ElementItem third = new ElementItem(this, 2, 2, 2, null);
  public final ToggleAttribute fourth = new ToggleAttribute(this, 3, -1, -1, null);
  
  /**
   * Every event returns true with no side effects.
   */
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    switch (event.priority)
    {
    default: 
      return true;
    }
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    if ((mask & 0x8) != 0) {
      sink.dispatchEvent(this, 8, index, transform, enabled, parent);
    }
    // first, second and fourth are not visited by the render pass; only third is.
    this.third.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
  }
}

/*
 * A node with a zoom tool that accepts every action without effect. During render updates whose
 * pass has bit 4096 set, it forwards itself to the sink as an event after the parent's update.
 */
package unnamed;

public final class LeafNode extends WrapperNode implements Selectable, Tracked, Tagged {
  public final ZoomTool zoomTool = new ZoomTool(this, 0, 0, 0, null);

  public boolean handleAction(int id, ProcessingNode node) {
    int priority = node.priority;
    switch (priority) {
      default:
        break;
    }

    return true;
  }

  public void renderUpdate(RenderSink sink, int pass, int flags, int depth, Viewport.ViewTransform transform, boolean picking,
                     SceneListener state, long time, Callback handler) {
    super.renderUpdate(sink, pass, flags, depth, transform, picking, state, time, handler);

    if ((pass & 4096) != 0) {
      sink.dispatchEvent(this, 4096, depth, transform, picking, handler);
    }
  }
}

/*
 * Groups the child layers held in the children list, forwards every render update to them in
 * order, and reports any action to the listener as a touch. When flag bit 64 is set and some child
 * targets an active interactive node, the group passes itself as the handler to all children.
 */
package unnamed;

import java.util.Enumeration;

public final class GroupNodeA extends Callback implements Selectable, Tracked, Container2 {
  public final TrackList leftTracks = new TrackList(this, -1, 0, -1, null);
  public final TrackList rightTracks = new TrackList(this, -1, 1, -1, null);
  public final TrackList children = new TrackList(this, 0, 2, 0, null);
  
  public boolean handleAction(int id, ProcessingNode node)
  {
    int priority = node.priority;
    switch (priority)
    {
    default:
      if (super.listener != null)
      {
        super.listener.onNodeTouched(this);
      }
      return true;
    }
  }
  
  public Enumeration getChildren()
  {
    return children.getItems().elements();
  }
  
  public void onLayerEvent(int index, int position, Layer layer)
  {
    layer.container = this.children;
    // The layer must be a HoverLayer or the cast fails; its container is set before it is
    // inserted.
    children.insertItem(index, position, (HoverLayer)layer);
  }
  
  public void renderUpdate(RenderSink sink, int pass, int flags, int depth, Viewport.ViewTransform transform, boolean picking, SceneListener state, long time, Callback handler)
  {
    super.renderUpdate(sink, pass, flags, depth, transform, picking, state, time, handler);

    if ((flags & 64) != 0)
    {
      for (Enumeration enumeration = getChildren(); enumeration.hasMoreElements(); )
      {
        BaseNode target = ((HoverLayer)enumeration.nextElement()).getTarget();
        if ((target instanceof InteractiveNode) && (((InteractiveNode)target).isActive()))
        {
          // Once set, the handler stays this group; the scan does not stop at the first match.
          handler = this;
        }
      }
    }

    for (Enumeration enumeration = getChildren(); enumeration.hasMoreElements(); )
    {
      Layer layer = (Layer)enumeration.nextElement();

      layer.renderUpdate(sink, pass, flags, depth, transform, picking, state, time, handler);
    }
  }
}

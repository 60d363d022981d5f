/*
 * Groups model-node children like GroupNodeA, and also carries a 2D value, a single slot and a
 * scene link. Actions with priority 0 to 2 are reported to the listener as a touch, and all others
 * as a size change. Rendering may clip the view transform to this node before passing it to the
 * children.
 */
package unnamed;

import java.util.Enumeration;

public final class GroupNodeB extends Callback implements Selectable, Tracked, Container2 {
  public final ChildVectorHolder leftChildren = new ChildVectorHolder(this, -1, 0, -1, null);
  public final ChildVectorHolder rightChildren = new ChildVectorHolder(this, -1, 1, -1, null);
  public final ChildVectorHolder children = new ChildVectorHolder(this, 0, 2, 0, null);
  public final Vector2Node slotValue = new Vector2Node(this, 1, 3, 1, null);
  public final SingleSlotNode slot = new SingleSlotNode(this, 2, 4, 2, null);
  public final SceneLink link = new SceneLink(this, 3, 5, 3, null);

  public boolean handleAction(int id, ProcessingNode node)
  {
    int priority = node.priority;
    switch (priority)
    {
    default:
      // The else binds to the inner if, so without a listener nothing is reported.
      if (super.listener != null)
        if ((node.priority >= 0) && (node.priority <= 2))
          super.listener.onNodeTouched(this);
        else
          super.listener.markSizeDirty(this);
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
    children.insertChild(index, position, (ModelNode)layer);
  }
  
  public void renderUpdate(RenderSink sink, int pass, int flags, int depth, Viewport.ViewTransform transform, boolean picking, SceneListener state, long time, Callback handler)
  {
    // The parent class sees the unclipped transform; only the children get the transform clipped
    // under bit 2.
    super.renderUpdate(sink, pass, flags, depth, transform, picking, state, time, handler);

    if ((flags & 2) != 0) {
      transform = transform.clipped(this);
    }

    if ((flags & 64) != 0)
    {
      for (Enumeration enumeration = getChildren(); enumeration.hasMoreElements(); )
      {
        // Each child must be a ModelNode; an active interactive target makes this group the
        // handler for every child.
        BaseNode target = ((ModelNode)enumeration.nextElement()).getTarget();
        if ((target instanceof InteractiveNode) && (((InteractiveNode)target).isActive()))
        {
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

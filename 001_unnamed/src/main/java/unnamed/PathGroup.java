package unnamed;

/**
   <code>PathGroup</code> is a data list node that stores a set of input
   and output channel lists for communicating data to other data nodes.
 */
public final class PathGroup extends ElementBase
{
   /**
    * Runs the default update, then the three child links in order (first, second, third), each
    * with unchanged arguments.
    */
   public void renderUpdate(RenderSink renderer, int iteration, int x, int y, Viewport.ViewTransform view, boolean visible, SceneListener scene, long flags, Callback function)
   {
      // call default behavior
      super.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
      // let the children continue updating the processing nodes
      firstChild.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
      secondChild.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
      thirdChild.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
   }

   /**
    * Copies indices from the input list picked by the sender's priority: 0 moves startNode into
    * firstAnchor, 1 moves middleNode into secondAnchor, 2 moves endNode into thirdAnchor. Any
    * other priority copies nothing, but the listener is still marked and true is returned.
    */
   public boolean handleAction(int id, ProcessingNode sender)
   {
      switch (sender.priority)
      {
         case 0:
            firstAnchor.setIndices(startNode.getIndices());
            break;
         case 1:
            secondAnchor.setIndices(middleNode.getIndices());
            break;
         case 2:
            thirdAnchor.setIndices(endNode.getIndices());
            break;
      }
      // Marked after the copy so a refresh sees the new output indices. Nothing is marked without
      // a listener.
      if (listener != null) listener.markRefreshDirty();

      return true;
   }

   // <code>startNode</code> receives indices passed on to <code>firstAnchor</code>.

   // path anchor input channels
   public final ChannelList startNode = new ChannelList(this, -1, 0, -1, null);

   // <code>middleNode</code> receives indices passed on to <code>secondAnchor</code>.
   public final ChannelList middleNode  = new ChannelList(this, -1, 1, -1, null);

   // <code>endNode</code> receives indices passed on to <code>thirdAnchor</code>.
   public final ChannelList endNode  = new ChannelList(this, -1, 2, -1, null);

   // child links that are updated along with this node
   public final Layer<ToggleGroup> firstChild = new Layer<ToggleGroup>(this, 0, 3, 0, null);
   public final Layer<ForwardNode> secondChild  = new Layer<ForwardNode>(this, 1, 4, 1, null);
   public final Layer<RetainedGroup> thirdChild  = new Layer<RetainedGroup>(this, 2, 5, 2, null);

   // <code>firstAnchor</code> holds the indices received by <code>startNode</code>.
   public final ChannelList firstAnchor          = new ChannelList(this, 3, -1, -1, null);

   // boolean attributes
   public final ToggleAttribute firstLink          = new ToggleAttribute(this, 4, -1, -1, null);
   public final ToggleAttribute secondLink          = new ToggleAttribute(this, 5, -1, -1, null);

   // <code>secondAnchor</code> holds the indices received by <code>middleNode</code>.
   public final ChannelList secondAnchor         = new ChannelList(this, 6, -1, -1, null);

   // <code>thirdAnchor</code> holds the indices received by <code>endNode</code>.
   public final ChannelList thirdAnchor         = new ChannelList(this, 7, -1, -1, null);
}

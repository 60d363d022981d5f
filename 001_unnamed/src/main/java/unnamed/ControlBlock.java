package unnamed;

/**
   <code>ControlBlock</code> is a data list node that stores a set of input
   and output channel lists for communicating data to other nodes.
 */
public final class ControlBlock extends ElementBase
{
   /**
    * Copies indices from the input list picked by the sender's priority to its output list: 0
    * moves startAnchor into cornerAnchor, 1 moves endAnchor into curveAnchor. Any other priority
    * copies nothing, yet the listener is still marked and true is returned.
    */
   public boolean handleAction(int id, ProcessingNode sender)
   {
      switch (sender.priority)
      {
         case 0:
            cornerAnchor.setIndices(startAnchor.getIndices());
            break;
         case 1:
            curveAnchor.setIndices(endAnchor.getIndices());
            break;
      }
      // Marked after the copy so a refresh reads the updated output lists. Nothing is marked when
      // no listener is attached.
      if (listener != null) listener.markRefreshDirty();

      return true;
   }

   public void renderUpdate(RenderSink renderer, int iteration, int x, int y, Viewport.ViewTransform view, boolean visible, SceneListener scene, long flags, Callback function)
   {
      // call default behavior
      super.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
      // let the children continue updating the processing nodes
      startPoints.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
      // Both links are updated after the default behavior, with the same arguments passed through
      // unchanged.
      endPoints.renderUpdate(renderer, iteration, x, y, view, visible, scene, flags, function);
   }

   // <code>startAnchor</code> receives a set of indices
   // that is passed on to <code>cornerAnchor</code>.

   // anchor input channels
   public final ChannelList startAnchor = new ChannelList(this, -1, 0, -1, null);

   // <code>endAnchor</code> receives a set of indices
   // that is passed on to <code>curveAnchor</code>.
   public final ChannelList endAnchor   = new ChannelList(this, -1, 1, -1, null);

   // <code>startPoints</code> links to the node holding the colors,
   // <code>endPoints</code> to the node holding the points.
   public final Layer<ToggleGroup> startPoints = new Layer<ToggleGroup>(this, 0, 2, 0, null);
   public final Layer<ForwardNode> endPoints    = new Layer<ForwardNode>(this, 1, 3, 1, null);

   // <code>cornerAnchor</code> is an indice list that holds the final aggregate
   // indices for the colors used during drawing.
   public final ChannelList cornerAnchor          = new ChannelList(this, 2, -1, -1, null);

   // <code>labelNode</code> is the flag read as the fill setting during drawing
   public final ToggleAttribute labelNode          = new ToggleAttribute(this, 3, -1, -1, null);

   // <code>curveAnchor</code> is an indice list that holds the final aggregate
   // indices for the points used during drawing.
   public final ChannelList curveAnchor         = new ChannelList(this, 4, -1, -1, null);
}

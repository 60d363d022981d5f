/*
 * Container node with two lists: firstList holds the layers that form its children and render
 * subtree, while secondList supplies getItems. Layers are added to firstList through onLayerEvent.
 * renderUpdate passes a render pass to the superclass, then to optional 32 and 256 events, and
 * then to each child in list order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class PageContainer
  extends Callback
  implements Stateful, Tagged
{
  public final ElementVectorHolder leftPort = new ElementVectorHolder(this, -1, 0, -1, null);
  public final ElementVectorHolder rightPort = new ElementVectorHolder(this, -1, 1, -1, null);
  public final ElementVectorHolder firstList = new ElementVectorHolder(this, 0, 2, 0, null);
  public final ZoomTool secondList = new ZoomTool(this, 1, 3, 1, null);
  public final FloatProperty firstCounter = new FloatProperty(this, 2, 4, 2, null);
  public final FloatProperty secondCounter = new FloatProperty(this, 3, 5, 3, null);
  public final DoubleParameter firstSlot = new DoubleParameter(this, 4, 6, 4, null);
  public final DoubleParameter secondSlot = new DoubleParameter(this, 5, 7, 5, null);
  public final IntProperty indexer = new IntProperty(this, 6, -1, -1, null);
  public final ChannelList lister = new ChannelList(this, 7, -1, -1, null);
  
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
  
  public Enumeration getChildren()
  {
    return this.firstList.getItems().elements();
  }
  
  public Vector getItems()
  {
    return this.secondList.getEntries();
  }
  
  public void onLayerEvent(int index, int position, Layer layer)
  {
    // The container is set before insertion; a layer that is not an ElementItem fails the cast.
    layer.container = this.firstList;
    this.firstList.insertItem(index, position, (ElementItem)layer);
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    // With both bits set, the 32 event is sent before the 256 event.
    if ((mask & 0x20) != 0) {
      sink.dispatchEvent(this, 32, index, transform, enabled, parent);
    }
    if ((mask & 0x100) != 0) {
      sink.dispatchEvent(this, 256, index, transform, enabled, parent);
    }
    // Children are cast to TreeNodeB here, so every item in firstList must be a TreeNodeB at
    // render time.
    Enumeration children = getChildren();
    while (children.hasMoreElements()) {
      ((TreeNodeB)children.nextElement()).renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    }
  }
}

/*
 * Container node that keeps an ordered list of ParamBinding items in ports and exposes them as
 * children and as an array of their targets. Items enter the list through onLayerEvent.
 * containsTarget looks one up by identity and records its position through counter, while activate
 * and deactivate switch flagBox. renderUpdate passes a render pass to the superclass first, then
 * to an optional 1024 event and finally to the bindings.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class ContainerNode3
  extends Callback
  implements Selectable, Tracked, Resource
{
  public final BindingList startPort = new BindingList(this, -1, 0, -1, null);
  public final BindingList endPort = new BindingList(this, -1, 1, -1, null);
  public final BindingList ports = new BindingList(this, 0, 2, 0, null);
  public final ToggleAttribute labelBox = new ToggleAttribute(this, 1, -1, -1, null, true);
  public final ToggleAttribute titleBox = new ToggleAttribute(this, 2, -1, -1, null);
  public final ToggleAttribute statusBox = new ToggleAttribute(this, 3, -1, -1, null);
  public final FloatArrayNode toggle = new FloatArrayNode(this, 4, 3, 1, null);
  public final ToggleAttribute flagBox = new ToggleAttribute(this, -1, -1, 2, null);
  public final IntProperty counter = new IntProperty(this, -1, -1, 3, null);
  private Object value;
  private Engine handler;
  
  /**
   * Answers only while statusBox is set, and the match is by reference, not equals. On the first
   * hit it stores the item's position in counter and runs counter under a fresh id from
   * StreamController.nextId, so this check has a side effect: a target at position 2 leaves
   * counter.value at 2.
   */
  public boolean containsTarget(Resource target)
  {
    if (this.statusBox.isSet())
    {
      Vector vector = this.ports.getItems();
      for (int i = 0; i < vector.size(); i++) {
        if (target == ((ParamBinding)vector.elementAt(i)).getTarget())
        {
          int id = StreamController.nextId();
          this.counter.value = i;
          this.counter.run(id, null);
          return true;
        }
      }
      return false;
    }
    return false;
  }
  
  /**
   * The amount argument is not used; activation only switches flagBox on.
   */
  public void activate(float amount)
  {
    setActive(true);
  }
  
  public void deactivate()
  {
    setActive(false);
  }
  
  /**
   * Every event is accepted with true and nothing else happens.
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
    return this.ports.getItems().elements();
  }
  
  public Object getValue()
  {
    return this.value;
  }
  
  /**
   * Each target is cast to Resource, so every binding in ports must target a Resource; the array
   * follows list order.
   */
  public Resource[] getTargets()
  {
    Vector vector = this.ports.getItems();int size = vector.size();
    Resource[] targets = new Resource[size];
    for (int j = 0; j < size; j++) {
      targets[j] = ((Resource)((Layer)vector.elementAt(j)).getTarget());
    }
    return targets;
  }
  
  public void onLayerEvent(int index, int position, Layer layer)
  {
    // The layer is given ports as its container before insertion; a layer that is not a
    // ParamBinding fails the cast.
    layer.container = this.ports;
    this.ports.insertItem(index, position, (ParamBinding)layer);
  }
  
  /**
   * Each call runs flagBox under a new id, even when the state does not change.
   */
  private void setActive(boolean active)
  {
    int id = StreamController.nextId();
    this.flagBox.enabled = active;
    this.flagBox.run(id, null);
  }
  
  public void setValue(Object value)
  {
    this.value = value;
  }
  
  public void setEngine(Engine handler)
  {
    this.handler = handler;
  }
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    if ((mask & 0x400) != 0) {
      // Event code 1024 matches mask bit 0x400.
      sink.dispatchEvent(this, 1024, index, transform, enabled, parent);
    }
    // Without flag 0x80 only bindings that target another container are visited.
    int i = (flags & 0x80) == 0 ? 0 : 1;
    // Children are cast to ParamBinding, so ports may hold only that type.
    Enumeration children = getChildren();
    while (children.hasMoreElements())
    {
      ParamBinding paramBinding = (ParamBinding)children.nextElement();
      if ((i != 0) || ((paramBinding.getTarget() instanceof ContainerNode3))) {
        paramBinding.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
      }
    }
  }
}

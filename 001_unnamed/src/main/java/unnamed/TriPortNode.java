package unnamed;

public final class TriPortNode
  extends BaseNode
{
  public final SourcePort portA = new SourcePort(this, 0, 0, 0, null);
  public final SelectionPort portB = new SelectionPort(this, 1, 1, 1, null);
  public final TargetPort portC = new TargetPort(this, 2, 2, 2, null);
  
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    switch (event.priority)
    {
    case 1: 
      if (this.portB.getSelection() != null) {
        setModified(true);
      }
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
  
  public void renderUpdate(RenderSink sink, int mask, int flags, int index, ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent)
  {
    super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    this.portA.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    this.portB.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
    this.portC.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
  }
}

/*
 * Node holding six attributes whose only behaviour is to mark its listener's selection dirty on
 * every event.
 */
package unnamed;

public final class FlagNode
  extends Callback
{
  public final ToggleAttribute flagA = new ToggleAttribute(this, 0, 0, 0, null, true);
  public final ToggleAttribute flagB = new ToggleAttribute(this, 1, 1, 1, null, true);
  public final ColorOutput valueNode = new ColorOutput(this, 2, 2, 2, null);
  public final FloatProperty sideA = new FloatProperty(this, 3, 3, 3, null);
  public final FloatProperty sideB = new FloatProperty(this, 4, 4, 4, null);
  public final FloatProperty sideC = new FloatProperty(this, 5, 5, 5, null);
  
  /**
   * Returns true whether or not a listener is attached.
   */
  public boolean handleAction(int eventType, ProcessingNode event)
  {
    if (super.listener != null) {
      super.listener.markSelectionDirty();
    }
    return true;
  }
}

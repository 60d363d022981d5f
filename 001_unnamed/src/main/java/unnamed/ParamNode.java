/*
 * Holds a set of parameters: a zoom tool, two doubles, a float factor and five toggles. The
 * defaults are -1.0 for scale, 1.0 for factor, and true for flagB and flagD. handleAction accepts
 * every action and changes nothing.
 */
package unnamed;

public final class ParamNode extends WrapperNode implements Selectable, Tracked {
  public final ZoomTool zoomTool = new ZoomTool(this, 0, 0, 0, null);
  public final DoubleParameter scale = new DoubleParameter(this, 1, 1, 1, null, -1.0);
  public final DoubleParameter offset = new DoubleParameter(this, 2, 2, 2, null);
  public final FloatProperty factor = new FloatProperty(this, 3, 3, 3, null, 1.0f);
  public final ToggleAttribute flagA = new ToggleAttribute(this, 4, 4, 4, null);
  public final ToggleAttribute flagB = new ToggleAttribute(this, 5, 5, 5, null, true);
  public final ToggleAttribute flagC = new ToggleAttribute(this, 6, 6, 6, null);
  public final ToggleAttribute flagD = new ToggleAttribute(this, 7, 7, 7, null, true);
  public final ToggleAttribute flagE = new ToggleAttribute(this, 1, -1, 8, null);

  public boolean handleAction(int id, ProcessingNode node) {
    int priority = node.priority;
    switch (priority) {
      default:
        break;
    }
    return true;
  }

}

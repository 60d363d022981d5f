/*
 * Holds a zoom tool, three double values, a toggle and a string list; handleAction accepts every
 * action without changing any of them.
 */
package unnamed;

public final class SimpleNode extends WrapperNode implements Selectable, Tracked {
  public final ZoomTool zoomTool = new ZoomTool(this, 0, 0, 0, null);
  public final DoubleParameter valueA = new DoubleParameter(this, -1, -1, 1, null);
  public final DoubleParameter valueB = new DoubleParameter(this, -1, -1, 2, null);
  public final DoubleParameter valueC = new DoubleParameter(this, -1, -1, 3, null);
  public final ToggleAttribute flag = new ToggleAttribute(this, -1, -1, 4, null);
  public final StringListNode reference = new StringListNode(this, -1, -1, 5, null);

  public boolean handleAction(int id, ProcessingNode node) {
    int priority = node.priority;
    switch (priority) {
      default:
        break;
    }

    return true;
  }
}

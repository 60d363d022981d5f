/*
 * Keeps an ordered list of Vector3Node items that is rebuilt as a whole from a property value
 * list, from raw float rows or from another Vector3ListHolder. Each rebuild clears the list first
 * and copies the components into fresh nodes, so later changes to the inputs do not reach the
 * items.
 */
package unnamed;

import java.util.Vector;

public final class Vector3ListNode extends ItemGroup implements Vector3ListHolder {
  private final Vector items = new Vector();

  public Vector3ListNode(BaseNode node, int accessor, int flags, int aggregatorId, String name) {
    super(node, accessor, flags, aggregatorId, name);
  }

  /**
   * Builds a single node from a Vector3 property without adding it to the list.
   */
  public ProcessingNode createItem(Property property) {
    Vector3 value = (Vector3) property;
    float[] vec = new float[3];
    value.toArray(vec);
    Vector3Node Vector3 = new Vector3Node(null, -1, -1, -1, null);
    Vector3.setVector(vec);
    return Vector3;
  }

  public void apply(Property property) {
    ValueList ValueList1 = (ValueList) property;
    items.removeAllElements();

    // A null list leaves the items empty.
    if (ValueList1 != null) {
      int i2 = ValueList1.size();
      for (int i1 = 0; i1 < i2; i1++) {
        Vector3 value = (Vector3) ValueList1.get(i1);
        Vector3Node node = new Vector3Node(null, -1, -1, -1, null);
        float[] vec = new float[3];
        value.toArray(vec);
        node.setVector(vec);
        items.addElement(node);
      }
    }
  }

  public Vector3Holder[] getVectors() {
    // The returned array is new, but it holds the same node objects as the list.
    Vector3Node nodes[] = new Vector3Node[items.size()];
    items.copyInto(nodes);
    return nodes;
  }

  /**
   * Returns the live Vector, so changes made by the caller alter this list.
   */
  public Vector getItems() {
    return items;
  }

  public void setValues(float[][] values) {
    items.removeAllElements();

    // Each row needs at least three floats; any extra entries are ignored.
    for (int i1 = 0; i1 < values.length; i1++) {
      items.addElement(new Vector3Node(null, -1, -1, -1, null, values[i1]));
    }
  }

  public void process(Source source) {
    items.removeAllElements();
    Vector3Holder[] holders = ((Vector3ListHolder) source).getVectors();
    for (int i1 = 0; i1 < holders.length; i1++) {
      Vector3Node node = new Vector3Node(null, -1, -1, -1, null);
      node.setVector(holders[i1].getVector());
      items.addElement(node);
    }
  }

}

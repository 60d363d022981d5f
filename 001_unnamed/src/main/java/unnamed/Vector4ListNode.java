/*
 * Keeps an ordered list of Vector4Node items that is rebuilt as a whole from a property value
 * list, from raw float rows or from another Vector4ListHolder. Each rebuild clears the list first
 * and copies the four components into fresh nodes, so later changes to the inputs do not reach the
 * items.
 */
package unnamed;

import java.util.Vector;

public final class Vector4ListNode extends ItemGroup implements Vector4ListHolder {
  private final Vector items = new Vector();

  public Vector4ListNode(BaseNode node, int accessor, int flags, int aggregatorId, String name) {
    super(node, accessor, flags, aggregatorId, name);
  }

  /**
   * Builds a single node from a Vector4 property without adding it to the list.
   */
  public ProcessingNode createItem(Property property) {
    Vector4 value = (Vector4) property;
    Vector4Node Vector4Node = new Vector4Node(null, -1, -1, -1, null);

    float[] vec = new float[4];
    value.toArray(vec);
    Vector4Node.setVector(vec);
    return Vector4Node;
  }

  public void apply(Property property) {
    ValueList ValueList1 = (ValueList) property;
    items.removeAllElements();

    // A null list leaves the items empty.
    if (ValueList1 != null) {
      int i2 = ValueList1.size();
      for (int i1 = 0; i1 < i2; i1++) {
        Vector4 value = (Vector4) ValueList1.get(i1);
        Vector4Node Vector4Node = new Vector4Node(null, -1, -1, -1, null);
        float[] vec = new float[4];
        value.toArray(vec);
        Vector4Node.setVector(vec);
        items.addElement(Vector4Node);
      }
    }
  }

  public Vector4Holder[] getVectors() {
    // The returned array is new, but it holds the same node objects as the list.
    Vector4Node nodes[] = new Vector4Node[items.size()];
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

    // Each row needs at least four floats; any extra entries are ignored.
    for (int i1 = 0; i1 < values.length; i1++) {
      items.addElement(new Vector4Node(null, -1, -1, -1, null, values[i1]));
    }
  }

  public void process(Source source) {
    items.removeAllElements();
    Vector4Holder[] holders = ((Vector4ListHolder) source).getVectors();
    for (int i1 = 0; i1 < holders.length; i1++) {
      Vector4Node Vector4Node = new Vector4Node(null, -1, -1, -1, null);
      Vector4Node.setVector(holders[i1].getVector());
      items.addElement(Vector4Node);
    }
  }

}

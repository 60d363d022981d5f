/*
 * Holds one three-float vector in a fixed array, which apply, setVector and process overwrite in
 * place by copying components.
 */
package unnamed;

public final class Vector3Node extends ProcessingNode implements Vector3Holder {
  private final float[] vector = new float[3];

  public Vector3Node(BaseNode node, int accessor, int flags, int aggregatorId, String name) {
    super(node, accessor, flags, aggregatorId, name);
  }

  public Vector3Node(BaseNode node, int accessor, int flags, int aggregatorId, String name, float[] values) {
    super(node, accessor, flags, aggregatorId, name);
    setVector(values);
  }

  public void apply(Property property) {
    // A null property leaves the vector unchanged.
    if (property != null) {
      Vector3 value = (Vector3) property;
      vector[0] = value.x;
      vector[1] = value.y;
      vector[2] = value.z;
    }
  }

  /**
   * Returns the internal array, so writes by the caller change this node.
   */
  public float[] getVector() {
    return vector;
  }

  public void setVector(float[] v) {
    vector[0] = v[0];
    vector[1] = v[1];
    vector[2] = v[2];
  }

  public void process(Source source) {
    setVector(((Vector3Holder) source).getVector());
  }

}

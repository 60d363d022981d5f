/*
 * Holds one four-float vector in a fixed array, which apply, setVector and process overwrite in
 * place by copying components.
 */
package unnamed;

public final class Vector4Node extends ProcessingNode implements Vector4Holder {
  private final float[] vector = new float[4];

  public Vector4Node(BaseNode node, int accessor, int flags, int aggregatorId, String name) {
    super(node, accessor, flags, aggregatorId, name);
  }

  public Vector4Node(BaseNode node, int accessor, int flags, int aggregatorId, String name, float[] values) {
    super(node, accessor, flags, aggregatorId, name);
    setVector(values);
  }

  public void apply(Property property) {
    // A null property leaves the vector unchanged.
    if (property != null) {
      Vector4 value = (Vector4) property;
      vector[0] = value.x;
      vector[1] = value.y;
      vector[2] = value.z;
      vector[3] = value.w;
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
    vector[3] = v[3];
  }

  public void process(Source source) {
    setVector(((Vector4Holder) source).getVector());
  }

}

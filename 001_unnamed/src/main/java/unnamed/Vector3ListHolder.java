/*
 * A list source that returns its vectors as an array of Vector3Holder.
 */
package unnamed;

public interface Vector3ListHolder extends ListSource {
  Vector3Holder[] getVectors();
}

/*
 * A list source that returns its vectors as an array of Vector4Holder.
 */
package unnamed;

public interface Vector4ListHolder extends ListSource {
  Vector4Holder[] getVectors();
}

/*
 * A source that exposes its vector as a float array; Vector3Node fills three entries.
 */
package unnamed;

public interface Vector3Holder extends Source {
  float[] getVector();

}

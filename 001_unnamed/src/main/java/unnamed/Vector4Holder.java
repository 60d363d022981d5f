/*
 * A source that exposes its vector as a float array; Vector4Node fills four entries.
 */
package unnamed;

public interface Vector4Holder extends Source {
  float[] getVector();
}

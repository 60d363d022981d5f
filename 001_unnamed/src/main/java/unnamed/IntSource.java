/*
 * Marks a source whose evaluation yields an int, read through getValue.
 */
package unnamed;

public interface IntSource extends Source {
    public int getValue();
}

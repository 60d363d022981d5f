/*
 * An item provider that can also return its items as an array of int sources.
 */
package unnamed;

public interface ItemArrayProvider extends ItemProvider {

    public IntSource[] toArray();

}

/*
 * A Source that also reports one boolean through isSet.
 */
package unnamed;

public interface BoolProvider extends Source {
    boolean isSet();
}

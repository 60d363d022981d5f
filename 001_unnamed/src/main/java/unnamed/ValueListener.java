/*
 * Callback given a raw int value together with a SceneSession.
 */
package unnamed;

public interface ValueListener {
    void onValue(int raw, SceneSession event);
}

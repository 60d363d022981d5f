/*
 * Receives the events that nodes forward from renderUpdate, with the node as target.
 */
package unnamed;

public interface RenderSink {
    void dispatchEvent(Object target, int flags, int action,
                       Viewport.ViewTransform transform, boolean enabled, Callback callback);
}

/*
 * A root node that owns four tool behaviors, each given this node. It turns behavior actions into
 * SceneListener callbacks, and beyond the events the base class sends it also sends events with
 * flag bits 16 and 256.
 */
package unnamed;

import java.util.Vector;

public final class RootNode extends WrapperNode implements Selectable, Tracked {
    public final ToggleAttribute pointerTool;
    public final ColorOutput         panTool;
    public final ZoomTool        zoomTool;
    public final ToggleAttribute rotateTool;

    public RootNode() {
        pointerTool = new ToggleAttribute(this, -1, 0, -1, null);
        panTool = new ColorOutput(this, 0, 1, 0, null);
        zoomTool = new ZoomTool(this, 1, 2, 1, null);
        rotateTool = new ToggleAttribute(this, -1, -1, 2, null);
    }

    /**
     * Chooses the callback by the behavior's priority: 0 reports a change, 2 reloads the cached
     * data and then reports a deselect, and any other priority reports a select. Without a
     * listener only the reload happens.
     */
    public boolean handleAction(int action, ProcessingNode node) {
        switch(node.priority) {
        case 0:

            if (listener != null) {
                listener.onNodeChanged(this);
            }

            break;

        case 2:
            reload(true);

            if (listener != null) {
                listener.onNodeDeselected(this);
            }

            break;

        default:

            if (listener != null) {
                listener.onNodeSelected(this);
            }

            break;
        }

        return true;
    }

    /**
     * Supplies the items whose first anchor gives the data index that reload uses.
     */
    public Vector getItems() {
        return zoomTool.getEntries();
    }

    public void renderUpdate(RenderSink sink, int flags, int mask, int action,
                             Viewport.ViewTransform transform, boolean enabled, SceneListener sceneListener,
                             long time, Callback callback) {
        super.renderUpdate((RenderSink) sink, flags, mask, action, (Viewport.ViewTransform) transform, enabled,
                           (SceneListener) sceneListener, time, (Callback) callback);

        if ((flags & 16) != 0) {
            sink.dispatchEvent(this, 16, action, transform, enabled, callback);
        }

        if ((flags & 256) != 0) {
            sink.dispatchEvent(this, 256, action, transform, enabled, callback);
        }
    }
}

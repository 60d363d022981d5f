/*
 * Callbacks that nodes use to report changes and request redraw work; SceneController implements
 * them by raising flags that its update method consumes.
 */
package unnamed;

public interface SceneListener {
    void onNodeChanged(BaseNode node);

    void onNodeSelected(BaseNode node);

    void onNodeDeselected(BaseNode node);

    void onNodeTouched(BaseNode node);

    void addLayer(Layer layer);

    void setActiveLayer(Layer layer);

    void setSize(int x, int y);

    void setRoot(Layer layer);

    void markForceRedraw();

    void setAutoFit(boolean autoFit);

    void detach(PairNode2 node);

    void markSelectionDirty();

    void markRefreshDirty();

    void markSizeDirty(BaseNode node);

    void markStyleDirty(BaseNode node);
}

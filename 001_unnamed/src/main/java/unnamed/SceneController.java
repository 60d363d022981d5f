/*
 * Receives node callbacks and render events, keeps a painter for each attached PairNode2 and a
 * text layer for each attached TripleNode, and draws them through a RenderQueue. dispatchEvent
 * creates these helpers (action 0), drops them (1), enables or queues them (2) and applies queued
 * entries (3), storing each helper in the node's style field. The callbacks only raise dirty
 * flags; update reads the flags, rebuilds and flushes the queue, then clears every flag. The
 * DirtyState of the root at the front of NodeTracker steers each refresh, and update and
 * requestRepaint use viewer without a null check, so viewer must be set first.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

public final class SceneController implements SceneListener, RenderSink {
    public StreamController   viewer;
    public RenderQueue        renderQueue;
    /**
     * False until the first RootNode arrives through dispatchEvent after construction or setRoot;
     * only that first root is pushed there.
     */
    private boolean           initialized;
    private boolean           structureChanged;
    private boolean           autoFit;
    private final Vector      painters;
    private final Vector      textLayers;
    private final NodeTracker nodeTracker;
    private boolean           layoutDirty;
    /**
     * Position of the next queue entry that action 3 applies; update resets it to 0 when only
     * styles changed.
     */
    private int               nextIndex;
    private boolean           styleDirty;
    private boolean           contentDirty;
    private boolean           sizeDirty;
    private boolean           selectionDirty;
    private boolean           refreshPending;
    private boolean           extraDirty;
    private boolean           pendingFlag;
    private boolean           forceRedraw;
    private boolean           reflowNeeded;
    private boolean           hoverChanged;
    private boolean           focusChanged;
    private static Class pathClass;
    private static Class pathImplClass;
    private static Class lineClass;
    private static Class lineImplClass;
    private static Class textClass;
    private static Class textImplClass;
    private static Class imageClass;
    private static Class imageImplClass;
    private static Class shapeClass;
    private static Class shapeImplClass;
    private static Class groupClass;
    private static Class groupImplClass;
    private static Class markerClass;
    private static Class markerImplClass;
    private static Class symbolClass;
    private static Class symbolImplClass;

    // Source and painter classes are resolved by name; missing ones stay null and are skipped.
    static {
        // Each source class is paired with the painter class on the next lookup, and attach tests
        // the pairs in this order.
        try {
            pathClass = Class.forName("unnamed.BitmapNode");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            pathImplClass = Class.forName("unnamed.BitmapPainter");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            lineClass = Class.forName("il");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            lineImplClass = Class.forName("im");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            textClass = Class.forName("in");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            textImplClass = Class.forName("io");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            imageClass = Class.forName("unnamed.PathGroup");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            imageImplClass = Class.forName("unnamed.FaceSetPainter");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            shapeClass = Class.forName("unnamed.ControlBlock");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            shapeImplClass = Class.forName("unnamed.PolylineShape");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            groupClass = Class.forName("it");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            groupImplClass = Class.forName("iu");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            markerClass = Class.forName("unnamed.RectangleNode");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            markerImplClass = Class.forName("unnamed.RectanglePainter");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            symbolClass = Class.forName("unnamed.LabelData");
        } catch (Exception e) {
            // exception ignored
        }

        try {
            symbolImplClass = Class.forName("unnamed.TextLabel");
        } catch (Exception e) {
            // exception ignored
        }
    }

    /**
     * The queue starts with the DirtyState of the tracker's default root, since no root has been
     * pushed yet.
     */
    public SceneController() {
        painters = new Vector();
        textLayers = new Vector();
        nodeTracker = new NodeTracker();
        renderQueue = new RenderQueue();
        renderQueue.setState((DirtyState) ((WrapperNode) nodeTracker.top()).style);
    }

    /**
     * Nodes without a painter are skipped. Otherwise the painter is asked to repaint and a command
     * is added with index -1.
     */
    public void enqueueDraw(PairNode2 node, Viewport.ViewTransform transform, Callback callback) {
        Painter painter = (Painter) ((WrapperNode) node).style;

        if (painter != null) {
            DrawCommand command = new DrawCommand(painter, transform, callback);
            painter.requestRepaint(true);
            renderQueue.add(command, -1);
        }
    }

    /**
     * A root whose pointerTool is set moves to the front of the tracker; any other root is
     * removed. reflowNeeded is assigned here, not or-ed, so it holds the result of the latest call
     * only.
     */
    public void onNodeChanged(BaseNode node) {
        RootNode root = (RootNode) node;

        if (root.pointerTool.isSet()) {
            nodeTracker.push(root);
            reflowNeeded = true;
        } else {
            reflowNeeded = nodeTracker.remove(root);
        }
    }

    /**
     * Only the root at the front of the tracker counts.
     */
    public void onNodeSelected(BaseNode node) {
        if ((RootNode) node == nodeTracker.top()) {
            hoverChanged = true;
        }
    }

    public void onNodeDeselected(BaseNode node) {
        if ((RootNode) node == nodeTracker.top()) {
            focusChanged = true;
        }
    }

    public void onNodeTouched(BaseNode node) {
        contentDirty = true;
    }

    public void addLayer(Layer layer) {
        layoutDirty = true;
        insertLayer(layer, 1);
    }

    public void clearQueue() {
        renderQueue.clear();
        layoutDirty = true; // the next update draws the scene anew
    }

    /**
     * flags picks the node kind, tested in the order 4 (PairNode2 painter), 8 (TripleNode text
     * layer), 16 (RootNode state), so only the first of these bits that is set is handled per
     * call. action picks create, remove, enable or apply.
     */
    public void dispatchEvent(Object target, int flags, int action, Viewport.ViewTransform transform,
                              boolean enabled, Callback callback) {
        switch(action) {
        case 0:
            if ((flags & 4) != 0) {
                attach((PairNode2) target);
            } else if ((flags & 8) != 0) {
                if (target instanceof TripleNode) {
                    attachText((TripleNode) target);
                }
            } else if ((flags & 16) != 0) {
                if (target instanceof RootNode) {
                    ((WrapperNode) target).style = new DirtyState((RootNode) target);

                    // The first root after construction or setRoot becomes the tracker's front;
                    // later roots reach the front only through onNodeChanged.
                    if (!initialized) {
                        initialized = true;
                        nodeTracker.push((RootNode) target);
                    }
                }
            }

            break;

        case 1:
            if ((flags & 4) != 0) {
                Painter painter = (Painter) ((WrapperNode) (PairNode2) target).style;

                if (painter != null) {
                    ((WrapperNode) (PairNode2) target).style = null;
                    painters.removeElement(painter);
                }
            } else if ((flags & 8) != 0) {
                if (target instanceof TripleNode && ((WrapperNode) target).style != null) {
                    TextLayer textLayer = (TextLayer) ((WrapperNode) (TripleNode) target).style;
                    ((WrapperNode) (TripleNode) target).style = null;
                    textLayer.dispose();
                    textLayers.removeElement(textLayer);
                }
            } else if ((flags & 16) != 0) {
                if (target instanceof RootNode) {
                    // reflowNeeded turns true only if the removed root was at the front.
                    reflowNeeded = nodeTracker.remove((RootNode) target);
                }
            }

            break;

        case 2:
            if ((flags & 4) != 0) {
                if (enabled) {
                    enqueueDraw((PairNode2) target, transform, callback);
                }
            } else if ((flags & 8) != 0) {
                if (target instanceof TripleNode && ((WrapperNode) target).style != null) { // a sound's source has no text layer
                    ((TextLayer) ((WrapperNode) (TripleNode) target).style).setEnabled(enabled);
                }
            }

            break;

        case 3:
            if ((flags & 4) != 0) {
                // Each enabled node with a painter takes the next queue entry in turn, counting on
                // from nextIndex.
                if (enabled && ((WrapperNode) (PairNode2) target).style != null) {
                    renderQueue.getEntry(nextIndex++).apply(transform);
                }
            }

            break;
        }
    }

    public float getZoom() {
        return renderQueue.zoom;
    }

    public boolean isAnimating() {
        return renderQueue.animating;
    }

    public boolean hasGrid() {
        return renderQueue.grid;
    }

    /**
     * Asks every painter, with no early exit, and returns false when there are none.
     */
    public boolean hasVisibleChildren() {
        boolean hasVisible = false;
        Enumeration elements = painters.elements();

        while (elements.hasMoreElements()) {
            hasVisible |= ((Painter) (Painter) elements.nextElement()).hasVisibleChildren();
        }

        return hasVisible;
    }

    public boolean hasEnabledChildren() {
        boolean hasEnabled = false;
        Enumeration elements = painters.elements();

        while (elements.hasMoreElements()) {
            hasEnabled |= ((Painter) (Painter) elements.nextElement()).hasEnabledChildren();
        }

        return hasEnabled;
    }

    /**
     * A RootLayer clears all painters and sends a null layer, which goes through viewer; any other
     * layer is inserted at index 0. Selection is marked dirty unless the layer is a ModelNode or a
     * HoverLayer.
     */
    public void setActiveLayer(Layer layer) {
        layoutDirty = true;

        if (layer instanceof RootLayer) {
            painters.removeAllElements();
            insertLayer((Layer) null, 0);
        } else {
            insertLayer(layer, 0);
        }

        if (!(layer instanceof ModelNode)) {
            if ((layer instanceof HoverLayer)) {
                ;
            } else {
                selectionDirty = true;
            }
        }
    }

    /**
     * True only when the queue holds exactly one entry and that entry reports isSet.
     */
    public boolean hasSingleSelection() {
        boolean single = false;

        if (renderQueue.count() == 1) {
            single = renderQueue.getEntry(0).isSet();
        }

        return single;
    }

    public boolean canUndo() {
        return renderQueue.hasPending();
    }

    public boolean canRedo() {
        return renderQueue.isDirty();
    }

    public void setSize(int width, int height) {
        renderQueue.resize(width, height);
    }

    public void commitChanges() {
        renderQueue.invalidate();
    }

    public void deactivateAll() {
        Enumeration elements = textLayers.elements();

        while (elements.hasMoreElements()) {
            ((TextLayer) (TextLayer) elements.nextElement()).setActive(false);
        }
    }

    /**
     * Turns the flags raised since the last call into one redraw; every flag is cleared at the
     * end, whatever the outcome.
     */
    public void update(boolean fullRefresh) {
        boolean changed = false;

        // A full refresh first deactivates and finishes every text layer.
        if (fullRefresh) {
            deactivateAll();
            finishAll();
        }

        // Layout, content or size changes clear the queue and rebuild it fully: text layers
        // prepare, the viewer gets a repaint request with enabled true, and then the layers
        // finish.
        if (layoutDirty || contentDirty || sizeDirty) {
            renderQueue.clear();
            prepareAll();
            requestRepaint(true);
            finishAll();
            changed = true;
        } else if (styleDirty || forceRedraw) {
            nextIndex = 0;
            requestRepaint(false);

            if (styleDirty) {
                changed = true;
            }
        }

        boolean participating = false;

        // Painters are set active and the queue is rebuilt when selection changed, on a full
        // refresh, when any painter has enabled children, or when a refresh was requested.
        // setActive receives refreshPending.
        if (selectionDirty || fullRefresh || hasEnabledChildren() || refreshPending) {
            setActive(refreshPending);
            renderQueue.rebuild();
            changed = true;
            participating = true;
        }

        // Same as !participating || !refreshPending: visible painters count as a change unless the
        // rebuild above ran for a pending refresh.
        if (!participating || (participating && !refreshPending)) {
            if (hasVisibleChildren()) {
                changed = true;
            }
        }

        // With no tracked root, top falls back to the default root, which carries its own
        // DirtyState.
        DirtyState state = (DirtyState) ((WrapperNode) nodeTracker.top()).style;

        if (fullRefresh && state.isDirty()) {
            changed = true;
        }

        if (state.needsRefresh()) {
            changed = true;
        }

        // A new root structure, or a change in which root is at the front, hands that root's state
        // to the queue.
        if (structureChanged || reflowNeeded) {
            renderQueue.setState(state);
            state.setDirty(true);
            changed = true;
        }

        // A hover change alone clears the state's dirty mark; a focus change sets it.
        if (hoverChanged || focusChanged) {
            state.setDirty(focusChanged);
            changed = true;
        }

        // The viewer is resized to the queue's measured size only while it is not running, only
        // when auto-fit is on or a single entry exists, and only for a positive width and height.
        // The queue is flushed whenever this block runs.
        if (changed || renderQueue.isDirty()) {
            if (!viewer.running) {
                if (autoFit || hasSingleSelection()) {
                    Dimension dimension = new Dimension(0, 0);

                    if (renderQueue.measure(dimension)) {
                        if (dimension.width > 0 && dimension.height > 0) {
                            viewer.setSize(dimension.width, dimension.height);
                        }
                    }
                }
            }

            renderQueue.flush();
        }

        layoutDirty = false;
        contentDirty = false;
        styleDirty = false;
        sizeDirty = false;
        selectionDirty = false;
        refreshPending = false;
        extraDirty = false;
        pendingFlag = false;
        forceRedraw = false;
        structureChanged = false;
        reflowNeeded = false;
        hoverChanged = false;
        focusChanged = false;
    }

    /**
     * Sends enabled as 2 and disabled as 3 through the viewer.
     */
    public void requestRepaint(boolean enabled) {
        viewer.forwardEvent(this, 12, 67, enabled ? 2 : 3, 0L);
    }

    /**
     * Empties the tracker so that the next root dispatched with flag 16 becomes the front, and
     * marks the structure as changed so update hands that root's state to the queue.
     */
    public void setRoot(Layer layer) {
        initialized = false;
        layoutDirty = true;
        nodeTracker.clear();
        structureChanged = true;
        insertLayer(layer, 0);
    }

    public void prepareAll() {
        Enumeration elements = textLayers.elements();

        while (elements.hasMoreElements()) {
            ((TextLayer) (TextLayer) elements.nextElement()).prepare();
        }
    }

    public void markForceRedraw() {
        forceRedraw = true;
    }

    public void setAutoFit(boolean enabled) {
        autoFit = enabled;
        renderQueue.setEnabled(enabled);
    }

    public void setShowGrid(boolean show) {
        renderQueue.setGrid(show);
    }

    public void setSnap(boolean snap) {
        renderQueue.setSnapping(snap);
    }

    /**
     * Both source kinds get a SimpleTextLayer; a null or any other source leaves the style
     * unchanged and adds no layer.
     */
    public void attachText(TripleNode node) {
        BaseNode source = node.third.value;
        SimpleTextLayer textLayer = null;

        if (source != null) {
            if (source instanceof PlainTextSource) {
                textLayer = new SimpleTextLayer(node);
            } else if (source instanceof StyledTextSource) {
                textLayer = new SimpleTextLayer(node);
            }
        }

        if (textLayer != null) {
            ((WrapperNode) node).style = textLayer;
            textLayers.addElement(textLayer);
        }
    }

    /**
     * Picks the painter class paired with the first source class that the node's source is an
     * instance of, in static-block order, and builds it with its no-argument constructor. A class
     * that failed to resolve is skipped, and a failed newInstance leaves the node without a
     * painter.
     */
    public void attach(PairNode2 node) {
        PaintSource source = node.secondPort.value;
        TriPortNode port = node.firstPort.value;
        ColorSpec spec = port != null ? port.portB.value : null;
        Painter painter = null;
        Class impl = null;

        if (source != null) {
            if ((pathClass != null) && (pathClass.isInstance(source))) {
                impl = pathImplClass;
            } else if ((lineClass != null) && (lineClass.isInstance(source))) {
                impl = lineImplClass;
            } else if ((textClass != null) && (textClass.isInstance(source))) {
                impl = textImplClass;
            } else if ((imageClass != null) && (imageClass.isInstance(source))) {
                impl = imageImplClass;
            } else if ((shapeClass != null) && (shapeClass.isInstance(source))) {
                impl = shapeImplClass;
            } else if ((groupClass != null) && (groupClass.isInstance(source))) {
                impl = groupImplClass;
            } else if ((markerClass != null) && (markerClass.isInstance(source))) {
                impl = markerImplClass;
            } else if ((symbolClass != null) && (symbolClass.isInstance(source))) {
                impl = symbolImplClass;
            }

            if (impl != null) {
                try {
                    painter = (Painter) impl.newInstance();
                    painter.attach(node);
                } catch (Exception e) {
                    // exception ignored
                }
            }
        }

        if (painter != null) {
            ((WrapperNode) node).style = painter;
            painters.addElement(painter);
        }
    }

    /**
     * Drops the current painter, builds a new one for the node's present source, then marks
     * content dirty so update rebuilds the queue.
     */
    public void detach(PairNode2 node) {
        Painter painter = (Painter) ((WrapperNode) node).style;

        if (painter != null) {
            painters.removeElement(painter);
            ((WrapperNode) node).style = null;
        }

        attach(node);
        contentDirty = true;
    }

    public void markSelectionDirty() {
        selectionDirty = true;
    }

    public void markRefreshDirty() {
        refreshPending = true;
    }

    public void markSizeDirty(BaseNode node) {
        sizeDirty = true;
    }

    public void markStyleDirty(BaseNode node) {
        styleDirty = true;
    }

    /**
     * conditions is 28, that is bits 4, 8 and 16, so painters, text layers and roots all take
     * part. index is passed as the action argument, and dispatchEvent reads action 0 as create and
     * 1 as remove.
     */
    public void insertLayer(Layer layer, int index) {
        int conditions = 12 | 16;

        if (layer == null) {
            viewer.forwardEvent(this, conditions, 17, index, 0L);
        } else {
            layer.renderUpdate(this, conditions, 17, index,
                               new Viewport.ViewTransform(), true, null, 0L, null);
        }
    }

    public void setActive(boolean active) {
        Enumeration elements = painters.elements();

        while (elements.hasMoreElements()) {
            ((Painter) (Painter) elements.nextElement()).setActive(active);
        }
    }

    public void finishAll() {
        Enumeration elements = textLayers.elements();

        while (elements.hasMoreElements()) {
            ((TextLayer) (TextLayer) elements.nextElement()).finish();
        }
    }

    // Keeps root nodes ordered with the most recently activated one first.
    private static final class NodeTracker {
        /**
         * Returned by top while entries is empty; it gets its own DirtyState so update finds a
         * state even before any root is tracked.
         */
        public RootNode root;
        public Vector   entries;

        NodeTracker() {
            entries = new Vector(4, 4);
            root = new RootNode();
            ((WrapperNode) root).style = new DirtyState(root);
        }

        /**
         * Moves a node already present to the front or inserts a new one there, so each node
         * appears at most once.
         */
        public void push(RootNode node) {
            if (entries.size() > 0) {
                if (entries.firstElement() != node) {
                    entries.removeElement(node);
                    entries.insertElementAt(node, 0);
                }
            } else {
                entries.insertElementAt(node, 0);
            }
        }

        public void clear() {
            entries.removeAllElements();
        }

        public RootNode top() {
            RootNode node = null;

            if (entries.size() > 0) {
                node = (RootNode) entries.firstElement();
            } else {
                node = root;
            }

            return node;
        }

        /**
         * Removes the node wherever it sits and returns true only when it was at the front.
         */
        public boolean remove(RootNode node) {
            boolean result = false;

            if (entries.size() > 0) {
                result = entries.firstElement() == node;
                entries.removeElement(node);

                entries.size();
            }

            return result;
        }
    }
}

/*
 * Base for scene nodes: it holds a list of ProcessingNode behaviors and finds them by priority or
 * by type, so that one node's behavior can be wired into another's. It loads cached data from a
 * DataLoader, keyed by the anchor index of the first item that getItems returns. It maps a scalar,
 * baseValue, through an optional ViewTransform. After clearChildren the list is null, so isEmpty
 * turns true and findBehavior throws.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public abstract class BaseNode implements Named, Viewport {
    public SceneListener              listener;
    public Attributes                 owner;
    public ByteWriter                 writer;
    private DataLoader                dataSource;
    public CachedData                 cache;
    public double                     delay;
    public double                     baseValue;
    public ViewTransform              transform;
    public Vector                     children;
    public Layer                      layer;
    /**
     * Becomes true on the first setTransform call, so baseValue goes through the transform only
     * once.
     */
    private boolean                   initialized = false;
    /** set when what the node draws must be rebuilt (a new image, texture or appearance) */
    public boolean                    modified;

    public BaseNode() {
        children = new Vector();
    }

    public void addBehavior(ProcessingNode node) {
        children.addElement(node);
    }

    public int evaluate(ProcessingNode behaviorNode, Source value, Property property) {
        return 1;
    }

    public final void deliverInput(AnchorEvent event) {
        if (owner != null) {
            owner.gotoAnchor(event);
        }
    }

    public final void sendBytes(byte[] bytes) {
        if (writer != null) {
            writer.write(bytes);
        }
    }

    public abstract boolean handleAction(int kind, ProcessingNode node);

    /**
     * Hands values[i] to the i-th child in insertion order, so values needs at least as many
     * entries as there are children; any extra entries are ignored.
     */
    public void applyValues(Property[] values) {
        int index = 0;
        Enumeration elements = children.elements();

        while (elements.hasMoreElements()) {
            ((ProcessingNode) elements.nextElement()).apply(values[index++]);
        }
    }

    /**
     * Returns the first child with a matching priority, in insertion order. Throws
     * ValidationException when the children were cleared or when none matches.
     */
    public ProcessingNode findBehavior(int priority) throws ValidationException {
        if (children == null) {
            throw new ValidationException();
        }

        ProcessingNode result = null;
        Enumeration elements = children.elements();

        while (elements.hasMoreElements()) {
            ProcessingNode node = (ProcessingNode) elements.nextElement();

            if (node.priority == priority) {
                result = node;

                break;
            }
        }

        if (result == null) {
            throw new ValidationException();
        }

        return result;
    }

    /**
     * Reads the anchor of the first item from getItems. An empty vector makes Vector.firstElement
     * throw NoSuchElementException, and a null first item or an invalid anchor throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getFirstIndex() {
        Vector content = getItems();
        AnchorEvent event = (AnchorEvent) content.firstElement();

        if (event == null) {
            throw new ArrayIndexOutOfBoundsException();
        }

        AnchorInfo info = event.anchor;

        if (!info.valid) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return info.index;
    }

    /**
     * Same first-match search as findBehavior, but on the type field.
     */
    public ProcessingNode findBehaviorByKind(int kind) throws ValidationException {
        ProcessingNode result = null;
        Enumeration elements = children.elements();

        while (elements.hasMoreElements()) {
            ProcessingNode node = (ProcessingNode) elements.nextElement();

            if (node.type == kind) {
                result = node;

                break;
            }
        }

        if (result == null) {
            throw new ValidationException();
        }

        return result;
    }

    /**
     * With a transform of anchor 2, zoom 3 and translation 1, and a baseValue of 4, an amount of 5
     * maps to (5 - 2) * 3 + 1 = 10, so this returns 6.
     */
    public final double diffFrom(double amount) {
        return mapValue(amount) - baseValue;
    }

    public final double mapValue(double amount) {
        return (transform != null) ? transform.clamp(amount) : amount;
    }

    /**
     * Subclasses that rely on getFirstIndex or reload must override this; RootNode returns its
     * zoomTool entries.
     */
    public Vector getItems() {
        throw new NoSuchMethodError();
    }

    public void onLayerEvent(int layerFlags, int index, Layer layer) {
        ;
    }

    /**
     * Adds the source node's behavior of priority sourceFlags as a child of this node's behavior
     * of type portType. Either lookup throws ValidationException when nothing matches, and then
     * nothing is bound.
     */
    public void bindInput(int portType, BaseNode sourceNode, int sourceFlags, boolean enabled, int flags)
        throws ValidationException {
        ProcessingNode target = findBehaviorByKind(portType);

        if (target != null) {
            target.addChild(sourceNode.findBehavior(sourceFlags), enabled, flags);
        }
    }

    public boolean isEmpty() {
        return children == null;
    }

    /**
     * Calls finish on each behavior before dropping the list; a second call returns at once.
     */
    public void clearChildren() throws ValidationException {
        if (children == null) {
            return;
        }

        Enumeration elements = children.elements();

        while (elements.hasMoreElements()) {
            ((ProcessingNode) (ProcessingNode) elements.nextElement()).finish();
        }

        children = null;
    }

    public void unbindInput(int port, BaseNode child, int mode, boolean flag, int flags)
        throws ValidationException {
        ProcessingNode node1 = findBehaviorByKind(port);

        if (node1 == null) {
            throw new ValidationException();
        }

        node1.removeChild(child.findBehavior(mode), flag, flags);
    }

    /**
     * Loads only when a source is set and either nothing is cached or force is true. Any
     * exception, including those from getItems or getFirstIndex, leaves the previous cache in
     * place.
     */
    public final void reload(boolean force) {
        if ((dataSource != null) && ((cache == null) || force)) {
            try {
                cache = dataSource.get(getFirstIndex());
            } catch (Exception e) {
                // exception ignored
            }
        }
    }

    public final void setDataSource(DataLoader loader) {
        dataSource = loader;
        reload(true);
    }

    public void setModified(boolean value) {
        modified = value;
    }

    public void setOpacity(double value) {
        delay = value;
        baseValue = value;
    }

    /**
     * The first transform is stored as given. Later ones only copy their anchor and zoom into it
     * through applyFrom, so the stored object stays the same one.
     */
    public final void setTransform(ViewTransform t) {
        if (transform == null) {
            transform = t;
        } else {
            transform.applyFrom(t);
        }

        if (!initialized) {
            baseValue = transform.clamp(baseValue);
            initialized = true;
        }
    }

    /**
     * Mask bit 4 takes the new listener, and mask bit 8 sets baseValue to time divided by 1000
     * (2500 gives 2.5). Flag bit 8192 goes on to the sink with this node as the target.
     */
    public void renderUpdate(RenderSink sink, int flags, int mask, int kind, ViewTransform viewTransform,
                             boolean enabled, SceneListener sceneListener, long time,
                             Callback callback) {
        if ((mask & 4) != 0) {
            listener = sceneListener;
        }

        if ((mask & 8) != 0) {
            baseValue = (double) time / 1000.0;
        }

        if ((flags & 8192) != 0) {
            sink.dispatchEvent(this, 8192, kind, viewTransform, enabled, callback);
        }
    }
}

/*
 * Keeps the live scene for a player. It holds a root Layer (currentStream), a per-channel list of
 * layers whose first element is the channel's main stream, a set of attached track nodes, and a
 * table of input bindings between channel roots keyed by entry id. StreamControl commands find a
 * channel's first layer, change a behaviour on its target node, then run that behaviour under a
 * fresh global id. dispatchEvent builds and tears down these tables as render callbacks add or
 * remove nodes. openStream replaces the whole scene; configure supplies the timer, attributes,
 * loader and clock, and reset clears them.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class StreamController implements StreamControl, RenderSink, ProgramListener, SceneSession, PlaybackClock {
	/**
	 * Maps an Integer channel to a Vector of Layers; element 0 is what findStream returns and what
	 * the commands act on.
	 */
	private final Hashtable sessionsByChannel = new Hashtable(89);
	/**
	 * Maps an entry id to a four-element array of source node, source behaviour, target node and
	 * target behaviour; linkStreams records these and revertSwitch consumes them.
	 */
	private final Hashtable pendingSwitches = new Hashtable(89);
	/**
	 * Listeners notified by openStream; the Vector is also the lock that makes scene replacement
	 * exclusive.
	 */
	private final Vector observers = new Vector();
	private Layer currentStream;
	private static int nextId;
	private boolean muted;
	private int width;
	private int height;
	public boolean running;
	private boolean started;
	/**
	 * Either flag makes the next reportTime push one time update to the scene; both are cleared
	 * after it runs.
	 */
	private boolean pendingRefresh = false;
	private boolean pendingFlush = false;
	private ByteWriter timer;
	private Attributes attributes;
	private DataLoader gate;
	private SceneListener renderer;
	private boolean enabled;
	private RenderHost output;
	private Clock monitor;
	/**
	 * Nodes registered with the 0x20 bit; updateTime sets their opacity to the playback position
	 * in seconds.
	 */
	private Vector attachedTracks;
	private double position;
	private TimeSource clockSource;
	private Engine engine;
	private static Class engineClass;

	static {
		try {
			// Looked up once; if the class is absent, reopen leaves engine null and every engine
			// call is skipped.
			engineClass = Class.forName("iz");
		} catch (Throwable ignored) {
		}
	}

	public StreamController(RenderHost output, boolean enabled, SceneListener renderer, Clock monitor) {
		this.attachedTracks = new Vector();
		this.monitor = monitor;
		this.output = output;
		this.enabled = enabled;
		this.renderer = renderer;
	}

	/**
	 * Null nodes are ignored. Otherwise the node is rendered with a fresh transform and the
	 * renderer, and then becomes the renderer's active layer.
	 */
	public void closeStream(Layer node, long interruptible) {
		if (node == null) {
			return;
		}
		node.renderUpdate(this, 7971, 188,
				0, new Viewport.ViewTransform(), true, this.renderer, interruptible, null);
		this.renderer.setActiveLayer(node);
	}

	public void closeStreams(StreamGroup attribute, long interruptible) {
		// The loop body is empty; the update clause closes each item in turn.
		for (Enumeration enums = attribute.getItems().elements(); enums.hasMoreElements(); closeStream((Layer) enums
				.nextElement(), interruptible)) {
		}
	}

	public void stop() {
		if (this.currentStream != null) {
			removeStream(this.currentStream, true);
			this.currentStream = null;
		}
		this.running = false;
	}

	/**
	 * For a StreamGroup, the affected layer is taken out and removed from the scene before the
	 * change is applied. A ValidationException abandons the command silently, including the run
	 * step.
	 */
	public void applyAction(int channel, int behaviorType, int index, int delta) {
		Layer stream = findStream(channel);
		if (stream == null) {
			return;
		}
		BaseNode root = stream.getTarget();

		try {
			ProcessingNode behavior = root.findBehavior(behaviorType);
			if (!(behavior instanceof StreamGroup)) {
				behavior.onChanged(index, delta);
			} else {
				StreamGroup group = (StreamGroup) behavior;
				Layer layer = group.takeLayer(index, delta);
				removeStream(layer, true);
				behavior.onChanged(index, delta);
			}

			behavior.run(nextId(), null);
		} catch (ValidationException ignored) {
		}
	}

	public void clearChannel(int channel) {
		clearChannelSessions(channel, true);
	}

	/**
	 * The channel's entry is always removed, but its layers are released only when resetRefs is
	 * true; the removal path in dispatchEvent passes false.
	 */
	public void clearChannelSessions(int channel, boolean resetRefs) {
		Vector layers = (Vector) this.sessionsByChannel.remove(new Integer(channel));
		if (layers == null) {
			return;
		}

		boolean first = true;
		if (resetRefs) {
			for (Enumeration enums = layers.elements(); enums.hasMoreElements(); ) {
				Layer layer = (Layer) enums.nextElement();
				// only the first layer of the channel is removed from the scene
				if (first) {
					first = false;
					removeStream(layer, resetRefs);
				}

				layer.release();
			}
		}
	}

	public void revertSwitch(int channel) {
		// The entry is removed before use, so a second revert for the same id does nothing;
		// binding errors are ignored.
		Object[] entry = (Object[]) this.pendingSwitches.remove(new Integer(channel));
		if (entry != null) {
			try {
				BaseNode source = (BaseNode) entry[0];
				Integer sourceBehavior = (Integer) entry[1];
				BaseNode target = (BaseNode) entry[2];
				Integer targetBehavior = (Integer) entry[3];
				source.unbindInput(sourceBehavior.intValue(), target, targetBehavior.intValue(), true, channel);
			} catch (ValidationException ignored) {
			}
		}
	}

	public void setRate(double d) {
		if (this.engine != null) {
			this.engine.setRate(d);
		}
	}

	/**
	 * Runs only while a refresh or flush is pending and a scene is loaded. The clock time in
	 * milliseconds becomes the transform's lower bound in seconds, so 2500 becomes 2.5.
	 */
	public void reportTime(double clockTime) {
		if (!this.pendingFlush && !this.pendingRefresh) {
			return;
		}
		if (this.currentStream == null) {
			return;
		}

		Viewport.ViewTransform transform = new Viewport.ViewTransform();
		transform.setLower(clockTime / 1000D);
		this.currentStream.renderUpdate(this, 32,
				256, 0x03, transform, true, null, 0L, null);
		this.pendingRefresh = this.pendingFlush = false;
	}

	public void flushTimer() {
		if (this.timer != null) {
			this.timer.flush();
		}
	}

	public void updateTime(long clockTime) {
		// Milliseconds become seconds, so 1500 becomes 1.5, and the result goes to every attached
		// track node.
		this.position = ((double) clockTime) / 1000D;

		BaseNode node;
		for (Enumeration enums = this.attachedTracks.elements(); enums.hasMoreElements(); ) {
			node = (BaseNode) enums.nextElement();
			node.setOpacity(this.position);
		}
	}

	public void dispatchEvent(Object target, int stream, int state, Viewport.ViewTransform value,
							  boolean interruptible, Callback callback) {
		// State 0 adds a node to the tables, state 1 removes it and state 3 applies a transform.
		// stream is a bit mask, so one call can take several of the branches below, and an early
		// return skips the remaining bits.
		switch (state) {
			case 0:
				// Bit 1 starts a new one-element layer list for the layer's channel, replacing any
				// previous list.
				if ((stream & 1) != 0) {
					Layer layer = (Layer) target;
					if (layer == null) {
						return;
					}

					Vector layers = new Vector();
					layers.addElement(layer);
					this.sessionsByChannel.put(new Integer(layer.channel), layers);
				}
				// Bit 2 appends the layer to an existing channel list, and a layer without a
				// target inherits the first layer's target. If the channel has no list, the whole
				// call returns.
				if ((stream & 2) != 0) {
					Layer layer = (Layer) target;
					if (layer == null) {
						return;
					}

					Vector layers = (Vector) this.sessionsByChannel.get(new Integer(layer.channel));
					if (layers == null) {
						return;
					}

					layers.size();
					layers.addElement(layer);
					if (layer.getTarget() == null) {
						Layer first = findStream(layer.channel);
						layer.setTarget(first.getTarget());
					}
				}
				// Each node is added only once; a newly added track sets pendingFlush so the next
				// reportTime pushes time to the scene.
				if ((stream & 0x20) != 0) {
					if (!this.attachedTracks.contains(target)) {
						this.attachedTracks.addElement(target);
						this.pendingFlush = true;
					}
				}
				if ((stream & 0x100) != 0 && this.gate != null) {
					((BaseNode) target).setDataSource(this.gate);
				}
				if ((stream & 0x200) != 0 && this.timer != null) {
					((BaseNode) target).writer = this.timer;
				}
				// Resources get the current engine, which may be null; a ScaleSpec also gets this
				// controller and triggers a refresh.
				if ((stream & 0x400) != 0) {
					Resource resource = (Resource) target;
					if (resource == null) {
						return;
					}

					resource.setEngine(this.engine);
					if (resource instanceof ScaleSpec) {
						((ScaleSpec) resource).controller = this;
						this.pendingRefresh = true;
					}
					if (this.engine != null && resource instanceof ContainerNode3) {
						this.engine.register((ContainerNode3) resource);
					}
				}
				// Either bit 0x800 or 0x1000 gives the node the configured attributes.
				if ((stream & 0x1800) != 0 && this.attributes != null) {
					((BaseNode) target).owner = this.attributes;
				}
				break;
			case 1:
				if ((stream & 1) != 0) {
					Layer layer = (Layer) target;
					if (layer == null) {
						return;
					}

					// Locked layers keep their channel entry.
					if (layer.locked) {
						return;
					}

					clearChannelSessions(layer.channel, false);
				}
				if ((stream & 0x20) != 0) {
					this.attachedTracks.removeElement(target);
				}
				if ((stream & 0x400) != 0) {
					Resource resource = (Resource) target;
					if (resource == null) {
						return;
					}

					if (this.engine != null) {
						if (resource instanceof ContainerNode3) {
							this.engine.unregister((ContainerNode3) resource);
						}
					}
				}
				if ((stream & 0x2000) != 0) {
					BaseNode node = (BaseNode) target;
					if (node != null) {
						try {
							node.clearChildren();
						} catch (ValidationException ignored) {
						}
					}
				}
				break;
			case 3:
				if ((stream & 0x20) != 0) {
					BaseNode node = (BaseNode) target;
					node.setTransform(value);
				}
				break;
		}
	}

	/**
	 * Returns the first layer in the channel's list, or null when the channel has no list.
	 */
	public Layer findStream(int channel) {
		Vector layers = (Vector) this.sessionsByChannel.get(new Integer(channel));
		if (layers == null) {
			return null;
		}

		Layer layer = (Layer) layers.elementAt(0);
		if (layer == null) {
			return null;
		} else {
			return layer;
		}
	}

	public long getClockTime() {
		return this.clockSource != null ? this.clockSource.getCurrentTrackTime() : 0L;
	}

	/**
	 * True when more than two tracks are attached, or when any attached track is not a TimerNode,
	 * PageContainer or TreeNodeB; two TimerNodes give false.
	 */
	public boolean needsReload() {
		boolean flag = this.attachedTracks.size() > 2;
		if (!flag) {
			Enumeration enums = this.attachedTracks.elements();

			do {
				if (!enums.hasMoreElements()) {
					break;
				}

				Object obj = enums.nextElement();
				if (!(obj instanceof TimerNode) && !(obj instanceof PageContainer)
						&& !(obj instanceof TreeNodeB)) {
					flag = true;
					break;
				}
			} while (true);
		}

		return flag;
	}

	/**
	 * Layers and groups are removed from the scene, updated with pRef and added back. Other
	 * behaviours use evaluate: a positive result applies pRef and runs, zero runs without
	 * applying, and a negative result does neither.
	 */
	public void updateEntry(int channel, int effect, Property pRef, long interruptible) {
		Layer node = findStream(channel);
		if (node != null) {
			try {
				ProcessingNode behavior = node.getTarget().findBehavior(effect);
				boolean flag = true;
				if (behavior instanceof Layer) {
					Layer child = (Layer) behavior;
					// A locked or temporary child layer is also dropped from the channel's layer
					// list.
					if (child.locked || child.temporary) {
						((Vector) this.sessionsByChannel.get(new Integer(channel)))
								.removeElement(child);
					}
					removeStream(child, true);
					behavior.apply(pRef);
					closeStream(child, interruptible);
				} else if (behavior instanceof StreamGroup) {
					StreamGroup group = (StreamGroup) behavior;
					removeStreams(group);
					behavior.apply(pRef);
					closeStreams(group, interruptible);
				} else {
					int result = behavior.evaluate(null, pRef);
					if (result > 0) {
						behavior.apply(pRef);
					}
					flag = result >= 0;
				}
				if (flag) {
					behavior.run(nextId(), null);
				}
			} catch (ValidationException ignored) {
			}
		}
	}

	public void insertStream(int channel, int stream, int state, Layer interval, long duration) {
		Layer target = findStream(channel);
		if (target == null) {
			return;
		}

		// The root node handles the event first, and then the supplied layer is added to the
		// scene.
		target.getTarget().onLayerEvent(stream, state, interval);
		closeStream(interval, duration);
	}

	public void applyWithArgs(int channel, int behaviorType, int index, int entryId,
							  Property param, long interruptible) {
		Layer node = findStream(channel);
		if (node == null) {
			return;
		}

		BaseNode root = node.getTarget();
		try {
			ProcessingNode behavior = root.findBehavior(behaviorType);
			// For a group, the layer returned by replaceLayer is added to the scene; nothing is
			// removed here.
			if (!(behavior instanceof StreamGroup)) {
				behavior.onUpdate(index, entryId, param);
			} else {
				StreamGroup group = (StreamGroup) behavior;
				Layer layer = group.replaceLayer(index, entryId, param);
				closeStream(layer, interruptible);
			}
			behavior.run(nextId(), null);
		} catch (ValidationException ignored) {
		}
	}

	/**
	 * Both channels need a first layer with a target. Only a successful binding is recorded under
	 * entryId, overwriting any earlier record for that id, so that revertSwitch can undo it.
	 */
	public void linkStreams(int channel1, int behavior1, int channel2, int behavior2, int entryId) {
		Layer node1 = findStream(channel1);
		Layer node2 = findStream(channel2);
		if (node1 == null || node2 == null) {
			return;
		}
		if (node1.getTarget() == null || node2.getTarget() == null) {
			return;
		}
		BaseNode source = node1.getTarget();
		BaseNode target = node2.getTarget();

		try {
			source.bindInput(behavior1, target, behavior2, true, entryId);
		} catch (Exception ignored) {
			return;
		}

		Object[] entry = new Object[4];
		entry[0] = source;
		entry[1] = new Integer(behavior1);
		entry[2] = target;
		entry[3] = new Integer(behavior2);
		this.pendingSwitches.put(new Integer(entryId), entry);
	}

	public boolean isReady() {
		return this.gate != null ? this.gate.flushAll() : false;
	}

	/**
	 * Shared run-id counter across all instances. On overflow past Integer.MAX_VALUE it restarts
	 * at 1, so ids are always positive.
	 */
	public static synchronized int nextId() {
		nextId++;
		if (nextId <= 0) {
			nextId = 1;
		}
		return nextId;
	}

	/**
	 * Sends a render update to the layer's target node. It then drops each recorded binding whose
	 * source or target is now empty, and when flag is set, hands the layer to renderer.addLayer.
	 */
	public void removeStream(Layer attribute, boolean flag) {
		if (attribute == null) {
			return;
		}

		BaseNode root = attribute.getTarget();
		if (root != null) {
			root.renderUpdate(this, 8225, 180,
					1, new Viewport.ViewTransform(), true, null, 0L, null);
		}
		Enumeration keys = this.pendingSwitches.keys();

		do {
			if (!keys.hasMoreElements()) {
				break;
			}

			Integer integer = (Integer) keys.nextElement();
			Object[] entry = (Object[]) this.pendingSwitches.get(integer);
			BaseNode source = (BaseNode) entry[0];
			BaseNode target = (BaseNode) entry[2];
			// Hashtable key enumerations are not fail-fast, so removing entries during the loop
			// does not throw.
			if (source.isEmpty() || target.isEmpty()) {
				this.pendingSwitches.remove(integer);
			}
		} while (true);

		if (flag) {
			this.renderer.addLayer(attribute);
		}
	}

	public void removeStreams(StreamGroup attribute) {
		for (Enumeration enums = attribute.getItems().elements(); enums.hasMoreElements(); removeStream(
				(Layer) enums.nextElement(), true)) {
		}
	}

	/**
	 * For a group, the old layer is taken out and a new one is created from pRef. The old layer
	 * leaves the scene before the new one is added.
	 */
	public void replaceEntry(int channel, int behaviorType, int oldIndex, int newIndex,
							 Property pRef, long interruptible) {
		Layer node1 = findStream(channel);
		if (node1 == null) {
			return;
		}
		BaseNode root = node1.getTarget();

		try {
			ProcessingNode behavior = root.findBehavior(behaviorType);
			if (!(behavior instanceof StreamGroup)) {
				behavior.onEnd(oldIndex, newIndex, pRef);
			} else {
				StreamGroup group = (StreamGroup) behavior;
				Layer oldLayer = group.takeLayer(oldIndex, newIndex);
				Layer newLayer = group.createLayer(oldIndex, newIndex, pRef);
				removeStream(oldLayer, true);
				closeStream(newLayer, interruptible);
			}
			behavior.run(nextId(), null);
		} catch (ValidationException ignored) {
		}
	}

	/**
	 * Does nothing for an unknown channel, a null or reference surface, a surface without an id,
	 * or an id that already names a channel. Otherwise the channel's list is removed from the
	 * table, and its layers are rebuilt onto one node decoded from the surface.
	 */
	public void attachSurface(int channel, TreeNode attribute, long duration) {
		Layer node = findStream(channel);
		if (node == null) {
			return;
		}
		if (attribute == null) {
			return;
		}
		if (attribute.isReference) {
			return;
		}
		if (!attribute.hasId) {
			return;
		}

		Integer integer = new Integer(attribute.id);
		if (this.sessionsByChannel.get(integer) != null) {
			return;
		}
		removeStream(node, true);
		integer = new Integer(channel);
		Vector layers = (Vector) this.sessionsByChannel.get(integer);
		this.sessionsByChannel.remove(integer);
		Enumeration enums = layers.elements();
		BaseNode root = null;

		// the first layer gets the new id and a freshly created root, the others are linked to it
		while (enums.hasMoreElements()) {
			Layer layer = (Layer) enums.nextElement();
			if (root == null) {
				root = ClassFactory.decodeObject(attribute);
				layer.setId(attribute.id);
			} else {
				layer.linkId(attribute.id);
			}
			layer.setTarget(root);
		}

		// The first layer is added back to the scene with its new root.
		closeStream(node, duration);
	}

	public void resetAndLink(int entryId, int channel1, int behavior1, int channel2, int behavior2) {
		// Any binding recorded under entryId is undone before the new one is made.
		revertSwitch(entryId);
		linkStreams(channel1, behavior1, channel2, behavior2, entryId);
	}

	public void openStream(Layer attribute, long duration) {
		// Only a layer whose target is a Container2 replaces the current scene.
		if (!(attribute.getTarget() instanceof Container2)) {
			return;
		}

		synchronized (this.observers) {
			// Tables are emptied before the new root is rendered, so nothing from the previous
			// scene remains in them.
			this.sessionsByChannel.clear();
			this.attachedTracks.removeAllElements();
			this.currentStream = attribute;
			forwardEvent(this, 7971,
					188, 0, duration);
			this.renderer.setRoot(this.currentStream);
			// Observers receive 1 for the first scene since creation or reset, and 2 for every
			// later scene.
			int entryId = this.started ? 2 : 1;

			ValueListener listener;
			for (Enumeration enums = this.observers.elements(); enums.hasMoreElements(); listener
					.onValue(entryId, this)) {
				listener = (ValueListener) enums.nextElement();
			}

			this.started = true;
		}
	}

	public void configure(ByteWriter timer, Attributes attributes, DataLoader gate, TimeSource clockSource) {
		this.timer = timer;
		this.attributes = attributes;
		this.gate = gate;
		this.clockSource = clockSource;
	}

	/**
	 * The renderer always follows the flag; the stored value and the output change only when this
	 * controller is enabled.
	 */
	public void setMuted(boolean flag) {
		this.renderer.setAutoFit(flag);
		if (!this.enabled) {
			return;
		}

		this.muted = flag;
		this.output.setVisible(flag);
	}

	public void setSize(int i, int j) {
		this.renderer.setSize(i, j);
		if (!this.enabled) {
			return;
		}

		this.width = i;
		this.height = j;
		// running becomes true only when both sizes are non-negative; a negative size does not
		// clear it.
		if (this.width >= 0 && this.height >= 0) {
			this.running = true;
		}

		this.output.setSize(this.width, this.height);
	}

	public void markReady(ScaleSpec attribute) {
		this.pendingRefresh = true;
	}

	/**
	 * Clears the scene like stop, then creates a new engine if its class loaded; a failed
	 * construction leaves engine null.
	 */
	public void reopen() {
		if (this.currentStream != null) {
			removeStream(this.currentStream, true);
			this.currentStream = null;
		}
		this.running = false;

		if (engineClass != null) {
			try {
				this.engine = (Engine) engineClass.newInstance();
			} catch (Exception ignored) {
				this.engine = null;
			}
		}
	}

	/**
	 * Drops configuration and pending work and stops the engine; the next openStream reports entry
	 * id 1 again.
	 */
	public void reset() {
		this.timer = null;
		this.attributes = null;
		this.gate = null;
		this.clockSource = null;
		this.pendingRefresh = false;
		this.pendingFlush = false;
		this.started = false;
		if (this.engine != null) {
			this.engine.stop();
			this.engine = null;
		}
	}

	public void releaseGate() {
		if (this.gate != null) {
			this.gate.resetAll();
		}
	}

	public void forwardEvent(RenderSink context, int event, int state, int index,
							 long duration) {
		if (this.currentStream == null) {
			return;
		}

		this.currentStream.renderUpdate(context, event, state, index, new Viewport.ViewTransform(),
				true, this.renderer, duration, null);
	}

	public void swapStreams(int channel1, int behavior1, int channel2, int behavior2) {
		Layer node1 = findStream(channel1);
		Layer node2 = findStream(channel2);
		if (node1 == null || node2 == null) {
			return;
		}
		if (node1.getTarget() == null || node2.getTarget() == null) {
			return;
		}

		try {
			// Unlike linkStreams, this binding passes false and entry id -1 and is not recorded,
			// so revertSwitch cannot undo it; failures are ignored.
			node1.getTarget().bindInput(behavior1, node2.getTarget(), behavior2, false, -1);
		} catch (Exception ignored) {
		}
	}
}

/*
 * Commands addressed to scene streams by channel number. They apply, update, replace or insert
 * behaviour entries, and link, swap or revert input bindings between the channels' root nodes.
 * They also attach surfaces and open streams, configure the timer, attributes, loader and clock,
 * and set mute and size.
 */
package unnamed;

public interface StreamControl {
	void applyAction(int channel, int behaviorType, int index, int delta);

	void clearChannel(int channel);

	void revertSwitch(int entryId);

	void applyWithArgs(int channel, int behaviorType, int index, int entryId,
			Property pRef, long interruptible);

	void insertStream(int channel, int stream, int state, Layer node,
			long interruptible);

	void swapStreams(int channel1, int behavior1, int channel2, int behavior2);

	void linkStreams(int channel1, int behavior1, int channel2, int behavior2,
			int entryId);

	void updateEntry(int channel, int effect, Property pRef, long interruptible);

	void replaceEntry(int channel, int behaviorType, int oldIndex,
			int newIndex, Property pRef, long interruptible);

	void attachSurface(int channel, TreeNode attribute, long interruptible);

	void resetAndLink(int entryId, int channel1, int behavior1, int channel2,
			int behavior2);

	void openStream(Layer attribute, long interruptible);

	void configure(ByteWriter timer, Attributes attributes, DataLoader gate,
			TimeSource clockSource);

	void setMuted(boolean muted);

	void setSize(int i, int j);
}

/*
 * Builds a section list from the given configuration and defaults, registers it with the context
 * and starts the worker thread from the constructor. Each packet's data is then read into that
 * list, and the packet's timestamp is stored as the list's length.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class ConfiguredStreamDecoder extends StreamDecoder
{
	private ComponentContext listener;
	private SectionList buffer;
	private StreamManager output;

	private Vector pendingBlocks = new Vector();
	private Vector pendingPackets = new Vector();
	private Vector pendingFrames = new Vector();

	public ConfiguredStreamDecoder(Channel src, StreamManager output, ComponentContext outputRate, SliceHeader config, Hashtable defaultValues)
	{
		super(src,output,outputRate);
		
		this.output = output;
		this.listener = outputRate;

		buffer = new SectionList(config, defaultValues);
		listener.setup(config, buffer);

		// Started last, after the section list exists, because the worker calls decode on it.
		start((String)null);
	}

    public void decode(MediaPacket packet) throws FormatException
    {
		buffer.read(new BitStream(packet.data));
		buffer.length = packet.timestamp;
    }
}

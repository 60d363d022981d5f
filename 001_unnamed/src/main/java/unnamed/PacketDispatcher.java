package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PacketDispatcher extends DecoderBase implements Runnable
{

	/**
	 * Input the packets are read from, closed when the worker ends.
	 */
	private Channel input;
	private StreamManager output;
	private StreamManager altOutput;
	private ChannelTable channels;
	private ServiceSession config;
	private BranchBox packetList;

	/**
	 * true if the stop method has been called.
	 */
	private volatile boolean stopped;
	private Hashtable active = new Hashtable();

	private Vector pendingCa = new Vector();

	private Vector pendingOther = new Vector();

	private long deadline = Long.MAX_VALUE;
	private int blockSize;

	/**
	 * Writes the packets that are not dispatched here, on its own thread.
	 */
	private PacketWriter writer;

	/**
	 * The thread on which this worker is running.
	 */
	private Thread worker;

	public PacketDispatcher(Channel input, StreamManager output, StreamManager altOutput, ChannelTable channels, ServiceSession config)
	{
		super(input,output,null);
		this.input = input;
		this.output = output;
		this.altOutput = altOutput;
		this.blockSize = input.bufferSize;
		this.channels = channels;
		this.config = config;

		packetList  = new BranchBox(); // create a temporary box for splitting

		writer  =  new PacketWriter(this,this.output,this.blockSize);

		// start the worker now, writer is required before that
		worker = new Thread(this);
		worker.start();

	}

	/**
	 * Parses an input packet into the packet list.
	 * @param packet the incoming packet
	 */
	public void processInput(MediaPacket packet) throws ParseException
	{
		packetList.parse(new BitStream(packet.data),packet.length);
	}

	/**
	 * Dispatches all packets and empties the vector.
	 * @param packets the vector of packets to be dispatched
	 */
	public void dispatchAll(Vector packets)
	{
		int len = packets.size();
		for (int i=0; i<len; i++)
			dispatch((Box)packets.elementAt(i));
		packets.removeAllElements();
	}

	/**
	 * Dispatches a packet to the method handling its type.
	 * @param packet the packet to be handled.
	 */
	private void dispatch(Box packet)
	{
		  if (packet instanceof FlagsBox)
			registerHandlers((FlagsBox)packet);
		  else if (packet instanceof RefBox)
			releaseHandlers((RefBox)packet);
		else if (packet instanceof PairBox)
		    handlePair((PairBox)packet);
		else if (packet instanceof StringBox)
		    handleString((StringBox)packet);
		else if (packet instanceof IntVectorBlock)
        	handleIntVector((IntVectorBlock)packet);
	}
	
	private void registerHandlers(FlagsBox list)
	{
		int size = list.count;
		Descriptor[] desc = list.descriptors;
		for (int i=0; i<size; i++)
		{
			Integer id = new Integer(desc[i].id);
			if (!active.containsKey(id))
			{
				ChannelBuilder ads = createHandler(desc[i]);
				if (ads!=null)
					active.put(id,ads);
			}
		}
	}

	/**
	 * Creates a handler for the given descriptor.
	 * @param desc the descriptor for which to create a handler.
	 * @return the new handler, or null if the descriptor's type is not handled or creation failed.
	 */
	private ChannelBuilder createHandler(Descriptor desc)
	{
		DecoderConfig dd = desc.getChannel(0).payload;

		int rc  = dd.type;
		int codecId = dd.codecId;

		try
		{
			switch (rc)
			{
				case 1:
				case 3:
				{
					Scheduler holder = channels.createEntry(desc.id);
					return new PlaybackController(desc, config, altOutput, holder);
				}

				case 4:
					return CodecRegistry.createProcessor(codecId,desc,this.config,altOutput,channels);
				
				case 5:
				   return PlayerFactory.createProcessor(codecId,desc,this.config,altOutput,channels);

				case 9:
				{
					CachedData cache = null;
					
					try {
						ChannelBuilder decomConn = (ChannelBuilder)Class.forName("unnamed.MpegletFactory").newInstance(); // load the class dynamically
						decomConn.configure(desc, this.config, altOutput,cache);
						return decomConn;
					} catch (Exception e) {
						break;
					}
				}

				default:
					break;
			}
		}
		catch (Exception e)
		{

		}

		return null;
	}

	private void handleString(StringBox list)
	{
	}

	private void handleIntVector(IntVectorBlock vector)
	{
	}

	private void releaseHandlers(RefBox list)
	{
		int size = list.getCount();
		int[] sources = list.getIds();
		ChannelBuilder ads;
		for (int i=0; i<size; i++)
		{
			ads = (ChannelBuilder)active.remove(new Integer(sources[i]));
			if (ads!=null)
				ads.close();

			channels.remove(sources[i]);
		}
	}

	/**
	 * The run method of the worker, which reads each packet, queues the data packets to the
	 * writer and dispatches the others after synchronizing.
	 */
	public void run()
	{
		try
		{
			MediaPacket packet;
			Vector packets = new Vector();

			while (true) // loop until the EOS
			{
				if (stopped) return;
					
				packet = input.readPacket();
				if (packet == null || stopped) break;
				
				try
				{	
					processInput(packet);
					Vector blocks  = new Vector();
					splitBlocks(packets, blocks);
					if (!blocks.isEmpty())
						writer.enqueue(blocks, packet.timestamp);

					if (packets.isEmpty()) continue;

					output.syncDataTo(packet.timestamp, blockSize);
					if (stopped)
						return;

					dispatchAll(packets);
				}
				catch (DecodeException ade)
				{
				
				}
				finally
				{
					packet = null;
				}
			}

			// end of the input: let the writer finish
			writer.finish();
    }
    catch (Exception e)
    {
    }
    finally
    {
        try
        {
            input.close();
        }
        catch (Exception e2)
        {
        }

        worker = null;
    }
}

/**
 * Will split the packets in the current box to those that require parsing (handlers)
 * and those that are to be written to stream (all others).
 * @param packets the resulting vector of packets to be handled.
 * @param data the resulting vector of packets for writer.
 */
public void splitBlocks(Vector packets, Vector data)
{
	int size = packetList.childCount();
	Box box;
	for (int i=0; i<size; i++)
	{
		box= packetList.getChild(i);

		if ((box instanceof FlagsBox) || (box instanceof PairBox))
			packets.addElement(box);
		else
			data.addElement(box);
	}
}

public void stop()
{

    // close the input data connection so that the run()
    // method of the processor wakes up

    try
    {
        input.close();
    }
    catch (Exception ioe)
    {
    }

    Thread t = worker;
    stopped = true;

    if (t != null)
    {
        // keep interrupting the output's wait until the worker has ended
        while (t.isAlive()) {

            output.interrupt(blockSize);

            try {
                t.join(50L);
            } catch (InterruptedException ie) {
            }
        }
    }

    // close all handlers
	Enumeration ms = active.elements();
	while (ms.hasMoreElements())
	   ((ChannelBuilder)ms.nextElement()).close();
	active.clear();

	writer.stop();
	output.clearInterrupt(blockSize);
}

private void handlePair(PairBox list)
{
}

}

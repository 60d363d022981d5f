/*
 * Keeps the channel, stream manager and context for a decoder, registers itself as the context's
 * listener when a context is given, and passes seek requests on to the stream manager.
 */
package unnamed;

public abstract class DecoderBase implements Output
{

	private Channel source;
	private StreamManager sink;
	private ComponentContext controller;
	private int bufferSize;

	public DecoderBase(Channel mediaPacket, StreamManager outputRate, ComponentContext holder)
	{
		this.source = mediaPacket;
		this.sink = outputRate;
		this.controller = holder;
		this.bufferSize = mediaPacket.bufferSize;
		if (controller != null)
		{
			controller.setListener(this);
		}
	}

	public abstract void stop();

	public void seekTo(Adjustable object, int to)
	{
		 sink.seekTracks(object, to);
	}
}

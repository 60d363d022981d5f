/*
 * Creates an MpegletDecoder output only for type 4, built from the channel, the stream manager,
 * the cache and the parent's ChannelData payload; any other type yields null.
 */
package unnamed;

import java.io.IOException;

public class TrackHandlerFactory extends ChannelBuilder
{

	public Output createOutput(int type, Channel trackConnection, StreamManager trackSynchronizer, ChannelDescriptor parent, CachedData cache) throws IOException
	{
		MpegletDecoder getter = null;
		if (type == 4) 
		{
			ChannelData tpcDescriptor = (ChannelData)parent.payload.data;
			getter = new MpegletDecoder(trackConnection,trackSynchronizer,cache,tpcDescriptor);
		}
		return getter;
	}
}

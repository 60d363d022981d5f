/*
 * Turns a descriptor's channels into running outputs. For each channel it registers timing state
 * with the StreamManager, creates the channel through the ServiceSession and asks the subclass for
 * an Output. Source, session and manager must be set by the three-argument constructor or by
 * configure before buildOutputs runs.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ChannelBuilder
{
  private Descriptor source;
  public ServiceSession track;
  private StreamManager session;
  private Hashtable outputs=new Hashtable();
  private boolean closed;

  public ChannelBuilder(){}

  public ChannelBuilder(Descriptor source,ServiceSession serviceTrack,StreamManager session)
  {
    this.source=source; this.track=serviceTrack; this.session=session;
  }

  public void configure(Descriptor source,ServiceSession serviceTrack,StreamManager session,CachedData data) throws IOException
  {
    this.source=source; this.track=serviceTrack; this.session=session;
    buildOutputs(data);
  }

  public abstract Output createOutput(int type,Channel channel,StreamManager session,ChannelDescriptor descriptor,CachedData data) throws IOException;

  public final synchronized void buildOutputs(CachedData data) throws IOException
  {
    if(!closed)
    {
      // A FrameDecoder source reports -1 as the stream id; any other source passes its own id.
      int sourceChannelId=(source instanceof FrameDecoder)?-1:source.id;
      for(int i=0;i<source.getChannelCount();i++)
      {
        ChannelDescriptor channelDescriptor=source.getChannel(i);

        // The non-short-circuit | means isChannelReady is called even when the config flags are
        // already nonzero.
        boolean isEnabled=track.isChannelReady(channelDescriptor) | channelDescriptor.config.flags!=0x0;
        int linksChannelId=0;
        boolean isOwn=channelDescriptor.linked;

        // A linked channel is registered as disabled and tied to its linked id, so in the
        // StreamManager it shares that id's clock.
        if(isOwn)
        {
          linksChannelId=channelDescriptor.linkedId;
          isEnabled=false;
        }

        session.updateTrack(channelDescriptor.id,sourceChannelId,isEnabled,isOwn,linksChannelId);

        if(channelDescriptor.getType()==3)
          session.setCurrentTrack(channelDescriptor.id);

        Channel channel=track.createChannel(channelDescriptor,source.id,session);
        Output output=createOutput(channelDescriptor.getType(),channel,session,channelDescriptor,data);

        // Outputs are keyed by channel id, so a repeated id replaces the earlier output.
        if(output!=null)
          outputs.put(new Integer(channelDescriptor.id),output);
      }
    }
  }

  public synchronized void close()
  {
    // Because closed is set under the same lock, any later buildOutputs call does nothing.
    closed=true;
    for(Enumeration enumeration=outputs.elements();enumeration.hasMoreElements();)
    {
      Output output=(Output)enumeration.nextElement();
      output.stop();
    }
    outputs.clear();
  }
}

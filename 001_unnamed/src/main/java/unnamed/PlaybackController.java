package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/** Builds the decoders of the object descriptor and scene streams of an object descriptor (the IOD's or an inline scene's). */
public class PlaybackController extends ChannelBuilder {

   private Scheduler scheduler;

   public PlaybackController(Descriptor source, ServiceSession session, StreamManager manager, Scheduler scheduler) throws IOException {
      this.scheduler = scheduler;
      this.configure(source, session, manager, scheduler);
   }

   public Output createOutput(int type, Channel channel, StreamManager manager, ChannelDescriptor descriptor, CachedData data) {
      if(type == 1) {
         return new PacketDispatcher(channel, manager, manager, this.scheduler.table, this.track);
      }
      if(type == 3) {
         return new ConfiguredStreamDecoder(channel, manager, data, (SliceHeader)descriptor.payload.data, new Hashtable());
      }
      return null;
   }
}

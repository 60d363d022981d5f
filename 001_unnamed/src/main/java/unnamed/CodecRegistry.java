package unnamed;

import java.io.IOException;

/** Builds the decoders of a visual object descriptor by its object type, with the renderer the scene's texture takes the frames from. */
public class CodecRegistry {

   public static ChannelBuilder createProcessor(int objectType, Descriptor visual, ServiceSession session,
         StreamManager manager, ChannelTable table) throws IOException {
      String factory;
      RendererBase renderer;
      switch(objectType) {
      case 0x20:
         factory = "unnamed.TrackHandlerFactory";
         renderer = new DoubleBufferRenderer();
         break;
      case 0x6C:
         factory = "unnamed.VideoFactoryTypeFour";
         renderer = new SingleBufferRenderer();
         break;
      case 0x6D:
         factory = "unnamed.VideoFactoryTypeFourAlt";
         renderer = new SingleBufferRenderer();
         break;
      default:
         return null;
      }

      ChannelBuilder builder;
      try {
         builder = (ChannelBuilder)Class.forName(factory).newInstance();
      } catch (Exception ex) {
         return null;
      }
      table.put(visual.id, renderer);
      builder.configure(visual, session, manager, renderer);
      return builder;
   }
}

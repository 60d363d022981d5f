package unnamed;

public class VideoFactoryTypeFourAlt extends ChannelBuilder
{



    /**
     * Returns an ImageFrameDecoder for type 4, null otherwise.
     */
    public Output createOutput(int type, Channel info, StreamManager decoder, ChannelDescriptor description, CachedData configData) {
        /* used for type 4 */
        if (type == 4)
            return new ImageFrameDecoder(info, decoder, configData);
        else
            return null;
    }
}

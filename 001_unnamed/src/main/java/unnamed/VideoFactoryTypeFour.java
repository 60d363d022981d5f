package unnamed;

public class VideoFactoryTypeFour extends ChannelBuilder
{
    /**
     * Builds an ImageDecoder only for type 4. Every other type yields null.
     */
    public Output createOutput(int type, Channel info,
                               StreamManager decoder,
                               ChannelDescriptor description,
                               CachedData configData) {
        /* used for type 4 */
        if (type == 4)
            return new ImageDecoder(info, decoder, configData);
        else
            return null;
    }
}

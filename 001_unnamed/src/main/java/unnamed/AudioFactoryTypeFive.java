package unnamed;

import java.io.IOException;

public class AudioFactoryTypeFive extends ChannelBuilder
{



    /**
     * Builds a SampleDecoder only for type 5. Every other type yields null.
     */
    public Output createOutput(int type, Channel info, StreamManager decoder, ChannelDescriptor description, CachedData configData) throws IOException
    {
        /* used for type 5 */
        if (type == 5)
            return new SampleDecoder(info, description.payload.data, decoder, configData);
        else
            return null;
    }
}

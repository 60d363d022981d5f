package unnamed;

import java.io.IOException;

public class AudioFactoryTypeFiveAlt extends ChannelBuilder
{
    static
    {
        try
        {
                           Class.forName("f3");
        }
        catch (Exception ex)
        {
        }
    }














    public Output createOutput(int type, Channel info, StreamManager decoder, ChannelDescriptor description, CachedData configData) throws IOException
    {
        /* used for type 5 */
        if (type == 5)
            return new SampleDecoderAlt(info, description.payload.data, decoder, configData);
        else
            return null;
    }
}

package unnamed;

public class MpegletPlayer extends StreamDecoder {

    private ComponentContext ctx;
    private ClassBundle bundle;



    public MpegletPlayer(Channel info, StreamManager decoder, ComponentContext ctx) {
        super(info, decoder, ctx);

        this.ctx = ctx;

        // Delegates to this class's loader first, so bundle classes cannot replace classes it
        // already provides.
        ByteClassLoader loader = new ByteClassLoader(getClass().getClassLoader());
        bundle = new ClassBundle(loader);
        // Hands over the bundle's live names and loaded tables, which parse fills in later.
        ctx.setup(bundle.names, bundle.loaded);

        start((String)null);
    }



    /**
     * Required from Decoder interface.
     */
    public void decode(MediaPacket mediaPacket) throws ParseException
    {
        // Any failure, including Errors, surfaces as ParseException.
        try
        {
            BitStream stream = new BitStream(mediaPacket.data);
            bundle.parse(stream, mediaPacket.length);
        }
        catch (Throwable ex)
        {
            throw new ParseException();
        }
    }
}

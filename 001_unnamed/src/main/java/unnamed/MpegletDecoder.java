package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.IOException;

public class MpegletDecoder extends StreamDecoder implements FrameSource
{
    private ComponentContext context;
    private StreamManager manager;
    private Channel channel;
    private ChannelData source;
    private boolean initPending = true;
    private boolean headerRejected = true;
    public int trackId;
    private VideoDecoderBase decoder;
    private int shownCount;
    private int packetCount;
    private static long minOutputTime = 0L;
    private boolean sizeReported = false;
    private long time;
    private boolean sizeChanged = false;
    private boolean skipped;
    private boolean dropping;
    private static Class decoderClass = null;
    private static boolean decoderLoaded = false;

    static
    {
        loadDecoder();
    }





    public MpegletDecoder(Channel info, StreamManager decoder, ComponentContext ctx, ChannelData chunkInfo) throws IOException {
        super(info, decoder, ctx);

        this.context = ctx;
        this.channel = info;
        this.manager = decoder;

        this.trackId = info.trackId;
        this.source = chunkInfo;

        idleSleepMs = 32;

        try
        {
            this.decoder = (VideoDecoderBase)decoderClass.newInstance();
            this.decoder.init();
            this.decoder.setMetrics(chunkInfo.sequenceHeader.enabled);
        }
        catch (Throwable ex)
        {
        }

        start((String)null);
    }



    public void decode(MediaPacket packet)
    {
        packetCount++;
        byte[] data = packet.data;
        int off = 0;
        int len = packet.length;

        try
        {
            time = manager.getTimeOffset(packet.timestamp, trackId);
            try
            {
                if (initPending)
                {
                    /* get the sequence header */
                    SequenceHeader header = source.sequenceHeader;
                    byte[] b = new byte[header.byteLength()];
                    BitStream bs = new BitStream(b);
                    header.write(bs);
                    bs.flush();

                    /* initialize the video decode */
                    headerRejected = !decoder.acceptsHeader(b, 0, b.length);
                    if (data[0] == 0 &&
                            data[1] == 0 &&
                            data[2] == 1 &&
                            data[3] == (byte)0xB0)
                    {
                        /* reject the first sequence header */
                        if (!headerRejected)
                        {
                            for (off = 4; off + 4 < len; off++)
                            {
                                if (data[off + 0] == 0 &&
                                        data[off + 1] == 0 &&
                                        data[off + 2] == 1 &&
                                        data[off + 3] == (byte)0xB6)
                                {
                                    break;
                                }
                            }

                            len -= off;
                        }
                        else
                        {
                            off = b.length;
                            len -= off;
                        }
                    }

                    decoder.getFlags();

                    initPending = false;
                }

                int header = 0;
                skipped = false;
                int frameType = (data[4] >> 6) & 0x03;

                if (frameType == 0)
                    dropping = false;

                if ((dropping || time <= -250) && packetCount >= 100)
                {
                    dropping = true;
                }
                else
                {
                    if (frameType == 2)
                        skipped = true;
                    else
                        decoder.decode(data, off, len);
                }
            }
            catch (Exception ex)
            {
            }

            /* report the size */
            if (!sizeReported)
            {
                sizeReported = true;
                sizeChanged = true;

                Dimension displaySize = decoder.getDisplaySize();
                Dimension imageSize = decoder.getImageSize();
                context.init(new Insets(displaySize.width, displaySize.height, imageSize.width, imageSize.height), this);
            }
        }
        catch (Exception ex)
        {
        }
    }



    public boolean shouldSync()
    {
        boolean sync = false;

        if (sizeChanged)
        {
            sizeChanged = false;
            sync = true;
        }
        else if (!skipped && !dropping && sizeReported && time > minOutputTime)
        {
            sync = true;
        }

        if (sync)
            shownCount++;

        return sync;
    }



    public FrameBuffers getBuffers()
    {
        return decoder.getBuffers();
    }



    public boolean decodeInto(int[] outgoing)
    {
        return decoder.decodeInto(outgoing);
    }



    public boolean isSkipped()
    {
        return false;
    }



    public boolean isReady()
    {
        return true;
    }



    public static void loadDecoder()
    {
        if (decoderLoaded)
            return;
        decoderLoaded = true;

        Class decoder;
        if (decoderClass == null)
        {
            try
            {
                                                           decoder = Class.forName("unnamed.PlayerBridge");
                                decoder.newInstance();
                                                           decoderClass = decoder;
            }
            catch (Exception ex)
            {
            }
        }
    }



    public void stop()
    {
        super.stop();
    }
}

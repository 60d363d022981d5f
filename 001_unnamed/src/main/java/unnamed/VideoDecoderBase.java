package unnamed;

import java.awt.Dimension;

public abstract class VideoDecoderBase extends ResourceBase
{
    public abstract int decode(byte[] packet, int off, int len);

    public abstract boolean decodeInto(int[] out);

    public abstract FrameBuffers getBuffers();

    public abstract Dimension getImageSize();
    public abstract Dimension getDisplaySize();

    public abstract int getFlags();

    public abstract void setMetrics(boolean enable);

    /**
     * The only method here declared to throw. MpegletDecoder calls it inside a catch on the first
     * packet.
     */
    public abstract boolean acceptsHeader(byte[] b, int off, int len)
            throws Exception;
}

package unnamed;

/**
 * Frame supplier implemented by MpegletDecoder, which delegates to its video decoder.
 */
public interface FrameSource
{
    public FrameBuffers getBuffers();
    public boolean decodeInto(int[] out);
    public boolean isSkipped();
    public boolean isReady();
}

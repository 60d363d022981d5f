/*
 * Per-channel scratch storage tied to an AudioDecoder: a 2048-float sample array, a count and a
 * 1024-entry short buffer.
 */
package unnamed;

public class ChannelBuffers {
    private final AudioDecoder decoder;
    public float[] samples;
    public int count;
    public short[] shortBuffer;

    public ChannelBuffers(AudioDecoder decoder) {
        this.decoder = decoder;
        this.samples = new float[2048];
        this.shortBuffer = new short[1024];
    }
}

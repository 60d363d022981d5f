package unnamed;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import org.jcodec.codecs.mpa.Mp3Decoder;

/**
 * The MPEG-1/2 Audio Layer III core, handed on to jcodec's Mp3Decoder: decodes one
 * frame at a time into 16-bit samples, channels interleaved, and reports the fields
 * of the last frame header.
 */
public class AudioDecoder {

   private static final int[][] BITRATES = {
      {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
      {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
   private static final int[] RATES = {44100, 48000, 32000};

   private Mp3Decoder decoder;
   /** the output keeps every 2^shift-th sample of each channel */
   private int shift;
   private int header;
   private final ByteBuffer pcm = ByteBuffer.allocate(1152 * 2 * 2);

   public static void ensureAvailable() throws ClassNotFoundException {
      Class.forName("org.jcodec.codecs.mpa.Mp3Decoder");
   }

   public void init() {
      this.configure(0, false);
   }

   /** Starts decoding afresh; mode 1 or 2 gives the output at a half or a quarter of the stream's rate. */
   public void configure(int mode, boolean unused) {
      this.decoder = new Mp3Decoder();
      this.shift = mode;
   }

   /** The last frame's MPEG version (1, 2, or 3 for 2.5), layer, bit rate (kbit/s), output rate, channels, channel mode, padding, frame length in bytes and samples per channel. */
   public void getStreamInfo(int[] version, int[] layer, int[] bitrate, int[] sampleRate, int[] channels,
         int[] mode, int[] padding, int[] frameLength, int[] samples) {
      int h = this.header;
      int id = h >> 19 & 3;
      version[0] = id == 3 ? 1 : id == 2 ? 2 : 3;
      layer[0] = 4 - (h >> 17 & 3);
      bitrate[0] = BITRATES[version[0] == 1 ? 0 : 1][h >> 12 & 15];
      int rate = RATES[h >> 10 & 3] >> version[0] - 1;
      sampleRate[0] = rate >> this.shift;
      mode[0] = h >> 6 & 3;
      channels[0] = mode[0] == 3 ? 1 : 2;
      padding[0] = h >> 9 & 1;
      frameLength[0] = (version[0] == 1 ? 144 : 72) * bitrate[0] * 1000 / rate + padding[0];
      samples[0] = version[0] == 1 ? 1152 : 576;
   }

   /** Decodes the frame at off; true if samples came out (their count in samplesOut, the bytes taken in bytesRead). */
   public boolean decodeBlock(byte[] in, int off, int len, short[] out, int outOff, int outLen,
         int[] bytesRead, int[] samplesOut, int flags, int[] bitsUsed) throws java.io.IOException {
      if(len < 4) {
         return false;
      }
      this.header = (in[off] & 255) << 24 | (in[off + 1] & 255) << 16 | (in[off + 2] & 255) << 8 | in[off + 3] & 255;
      ByteBuffer src = ByteBuffer.wrap(in, off, len);
      this.pcm.clear();
      ShortBuffer decoded = this.decoder.decodeFrame(src, this.pcm).getData().asShortBuffer();
      int channels = (this.header >> 6 & 3) == 3 ? 1 : 2;
      int n = 0;
      for(int i = 0; i + channels <= decoded.limit() && n + channels <= outLen; i += channels << this.shift) {
         for(int c = 0; c < channels; ++c) {
            out[outOff + n++] = decoded.get(i + c);
         }
      }
      bytesRead[0] = src.position() - off;
      bitsUsed[0] = bytesRead[0] * 8;
      samplesOut[0] = n;
      return n > 0;
   }
}

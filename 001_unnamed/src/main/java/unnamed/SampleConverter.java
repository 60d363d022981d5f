package unnamed;

/** Conversions of 16-bit samples for the audio outputs. */
public class SampleConverter {

   /** count samples to little-endian bytes; returns the bytes. */
   public static int toPcmBytes(short[] in, byte[] out, int count) {
      for(int i = 0; i < count; ++i) {
         out[2 * i] = (byte)in[i];
         out[2 * i + 1] = (byte)(in[i] >> 8);
      }
      return 2 * count;
   }

   /** frames stereo sample pairs to mono samples; returns their count. */
   public static int downmix(short[] in, short[] out, int frames) {
      for(int i = 0; i < frames; ++i) {
         out[i] = (short)(in[2 * i] + in[2 * i + 1] >> 1);
      }
      return frames;
   }

   /** count samples at inRate to outRate, the nearest sample or (interpolate) between the two; returns the samples out. */
   public static int resample(short[] in, int inRate, short[] out, int outRate, int count, boolean interpolate) {
      int n = (int)((long)count * outRate / inRate);
      for(int i = 0; i < n; ++i) {
         long pos = (long)i * inRate;
         int k = (int)(pos / outRate);
         int next = Math.min(k + 1, count - 1);
         out[i] = interpolate ? (short)(in[k] + (in[next] - in[k]) * (pos % outRate) / outRate) : in[k];
      }
      return n;
   }

   /** count samples to u-law bytes at off; returns the bytes. */
   public static int toMuLaw(short[] in, int count, byte[] out, int off) {
      AudioSupport.init();
      for(int i = 0; i < count; ++i) {
         out[off + i] = AudioSupport.muLaw[(in[i] & 0xFFFF) >> 2];
      }
      return count;
   }
}

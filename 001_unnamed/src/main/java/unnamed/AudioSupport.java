package unnamed;

/** Tables of the audio outputs, built once before the first output starts. */
public class AudioSupport {

   /** u-law code of each 16-bit sample, by its 14 high bits */
   static byte[] muLaw;

   public static synchronized void init() {
      if(muLaw != null) {
         return;
      }
      byte[] table = new byte[1 << 14];
      for(int i = 0; i < table.length; ++i) {
         int sample = (short)(i << 2);
         int sign = sample < 0 ? 0x80 : 0;
         int magnitude = Math.min(Math.abs(sample), 32635) + 132;
         int exponent = 7;
         while(exponent > 0 && (magnitude & 0x4000) == 0) {
            magnitude <<= 1;
            --exponent;
         }
         table[i] = (byte)~(sign | exponent << 4 | magnitude >> 10 & 0x0F);
      }
      muLaw = table;
   }
}

package unnamed;

/** The WAVE header of an endless stream of little-endian PCM samples: rate, 16 bits (else 8), two channels (else one). */
public class PcmAudioHeader extends AudioHeader {

   public PcmAudioHeader(int rate, boolean sixteenBits, boolean twoChannels) {
      super(rate, sixteenBits, twoChannels);
      int channels = twoChannels ? 2 : 1;
      int bytes = sixteenBits ? 2 : 1;
      java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
      b.put("RIFF".getBytes()).putInt(Integer.MAX_VALUE).put("WAVEfmt ".getBytes()).putInt(16);
      b.putShort((short)1).putShort((short)channels).putInt(rate).putInt(rate * channels * bytes);
      b.putShort((short)(channels * bytes)).putShort((short)(8 * bytes));
      b.put("data".getBytes()).putInt(Integer.MAX_VALUE - 36);
      this.header = b.array();
   }
}

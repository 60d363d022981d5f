package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.model.AudioBuffer;

/** The decoder of MPEG-4 AAC audio streams, handed on to jcodec's AACDecoder with the stream's AudioSpecificConfig. */
public final class SampleDecoderAlt extends AudioDecoderBase {

   private final byte[] config;
   private AACDecoder decoder;
   private final ByteBuffer pcm = ByteBuffer.allocate(2048 * 8 * 2);
   private int frameSize = 1024;

   public SampleDecoderAlt(Channel channel, DataBox config, StreamManager manager, ComponentContext host) throws IOException {
      super(channel, config, manager, host);
      BitStream st = new BitStream(config.size());
      config.stream = st;
      config.flush();
      this.config = st.buffer;
      this.reset();
      if(this.decoder == null) {
         throw new IOException("no AAC configuration");
      }
      super.samples = new short[2048 * 8];
      this.start(this.getDescription() + " " + this.hashCode());
   }

   public int decode(MediaPacket packet) {
      AudioBuffer out;
      try {
         this.pcm.clear();
         out = this.decoder.decodeFrame(ByteBuffer.wrap(packet.data, 0, packet.length), this.pcm);
      } catch (IOException ex) {
         return super.outputCount = 0;
      }
      AudioFormat format = out.getFormat();
      ShortBuffer decoded = out.getData().order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).asShortBuffer();
      int n = Math.min(decoded.remaining(), super.samples.length);
      decoded.get(super.samples, 0, n);
      if(super.header == null) {
         super.header = new AudioHeader(format.getSampleRate(), true, format.getChannels() == 2);
         this.frameSize = n;
         this.setDuration(1000.0f * n / format.getChannels() / format.getSampleRate());
      }
      super.outputLength = 0;
      return super.outputCount = n;
   }

   public String getDescription() {
      return AudioDecoderBase.describe(this);
   }

   public int getFrameSize() {
      return this.frameSize;
   }

   public void reset() {
      try {
         this.decoder = new AACDecoder(ByteBuffer.wrap(this.config));
      } catch (IOException ex) {
         this.decoder = null;
      }
   }
}

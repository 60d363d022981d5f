/*
 * Decodes AAC access units through libavcodec. The constructor flushes the configuration box into
 * a fresh BitStream sized to it, passes those bytes to the codec context as extradata and opens
 * the codec. decode then sends each packet, takes back one frame and turns its planar float
 * samples into the inherited interleaved short buffer. The header, frame size and duration are
 * fixed from the first decoded frame.
 */
package unnamed;

import static org.bytedeco.ffmpeg.global.avcodec.*;
import static org.bytedeco.ffmpeg.global.avutil.*;

import java.io.IOException;
import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVDictionary;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.FloatPointer;

/** The decoder of MPEG-4 AAC audio streams, handed on to FFmpeg's libavcodec with the stream's AudioSpecificConfig. */
public final class SampleDecoderAlt extends AudioDecoderBase {

   private final byte[] config;
   private final AVCodec codec = avcodec_find_decoder(AV_CODEC_ID_AAC);
   private final AVCodecContext context = avcodec_alloc_context3(this.codec);
   private final AVPacket packet = av_packet_alloc();
   private final AVFrame decoded = av_frame_alloc();
   private int frameSize = 1024;

   public SampleDecoderAlt(Channel channel, DataBox config, StreamManager manager, ComponentContext host) throws IOException {
      super(channel, config, manager, host);
      BitStream st = new BitStream(config.size());
      config.stream = st;
      config.flush();
      this.config = st.buffer;
      // libavcodec wants its extradata in av_malloc memory with AV_INPUT_BUFFER_PADDING_SIZE spare
      // bytes after it, so a Java array can't be handed over directly.
      BytePointer extra = new BytePointer(av_malloc(this.config.length + AV_INPUT_BUFFER_PADDING_SIZE));
      extra.put(this.config);
      this.context.extradata(extra).extradata_size(this.config.length);
      // A negative result means the codec rejected the configuration, so the constructor throws
      // before the buffer is allocated or start runs.
      if(avcodec_open2(this.context, this.codec, (AVDictionary)null) < 0) {
         throw new IOException("no AAC configuration");
      }
      // Room for 2048 interleaved sample frames of up to 8 channels; decode clamps nb_samples to
      // samples.length / channels.
      super.samples = new short[2048 * 8];
      this.start(this.getDescription() + " " + this.hashCode());
   }

   /** Decodes an access unit; libavcodec's planar float samples become interleaved 16-bit ones. */
   public int decode(MediaPacket packet) {
      // A failed allocation, a refused packet or no frame ready all give 0 samples out instead of
      // an exception.
      if(av_new_packet(this.packet, packet.length) < 0) {
         return super.outputCount = 0;
      }
      this.packet.data().put(packet.data, 0, packet.length);
      int sent = avcodec_send_packet(this.context, this.packet);
      av_packet_unref(this.packet);
      // Only one frame is taken per access unit.
      if(sent < 0 || avcodec_receive_frame(this.context, this.decoded) < 0) {
         return super.outputCount = 0;
      }
      int channels = this.decoded.ch_layout().nb_channels();
      // For a stereo frame of 1024 samples, n = min(1024, 16384 / 2) = 1024.
      int n = Math.min(this.decoded.nb_samples(), super.samples.length / channels);
      float[] plane = new float[n];
      for(int c = 0; c < channels; ++c) {
         new FloatPointer(this.decoded.data(c)).get(plane);
         for(int i = 0; i < n; ++i) {
            // Each sample is scaled by 32768 and clamped, so 0.5 becomes 16384 and 1.0 becomes
            // 32767. Channel c of sample i lands at i * channels + c, so the right channel of
            // sample 3 is at 7.
            super.samples[i * channels + c] = (short)Math.max(-32768.0f, Math.min(32767.0f, plane[i] * 32768.0f));
         }
      }
      av_frame_unref(this.decoded);
      // n becomes the count of shorts, 1024 * 2 = 2048 for stereo.
      n *= channels;
      if(super.header == null) {
         super.header = new AudioHeader(this.context.sample_rate(), true, channels == 2);
         this.frameSize = n;
         // Duration in ms of one frame: 1000 * 2048 / 2 / 44100 is about 23.2 at 44.1 kHz.
         this.setDuration(1000.0f * n / channels / this.context.sample_rate());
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

   /**
    * Throws away what the codec has buffered, so the next packet is decoded without earlier state.
    */
   public void reset() {
      avcodec_flush_buffers(this.context);
   }
}

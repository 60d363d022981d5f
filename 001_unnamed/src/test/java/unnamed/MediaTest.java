/*
 * Each test reads a test MP4 without a demuxer. Track finds boxes by scanning for their type
 * names, builds the ES descriptor from esds, and cuts the samples out of the file using the stsz
 * sizes and the first stco offset. It then sends one or all access units through a Channel with no
 * source into the decoder for that codec. MediaPackets made here are stamped 0, so only what is
 * decoded is checked, not timing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** One access unit of each kind of the test MP4s decodes: a frame of the picture's size, samples of the stream's rate and count. */
class MediaTest {

   /** A test file's one track (its samples in one chunk): the ES descriptor of its esds and the access units. */
   private static final class Track {
      /**
       * The ES descriptor parsed from the file's esds; its payload info and codec id pick and
       * configure the decoder.
       */
      final ChannelDescriptor es;
      final byte[][] units;
      /**
       * Each Track has its own manager on its own Clock, shared by every channel and decoder made
       * from it.
       */
      final StreamManager manager = new StreamManager(new Clock());

      Track(String name) throws Exception {
         byte[] f = MediaTest.class.getResourceAsStream("/" + name).readAllBytes();
         // Parsing starts 9 bytes after the esds type name and may read on to the end of the file.
         this.es = new ChannelDescriptor(new BitStream(Arrays.copyOfRange(f, find(f, "esds") + 9, f.length)));
         // Counted from the type name, stsz has the sample count at +12 and the per-sample sizes
         // from +16; stco has the first chunk offset at +12, where all samples start.
         int stsz = find(f, "stsz");
         int pos = readInt(f, find(f, "stco") + 12);
         this.units = new byte[readInt(f, stsz + 12)][];
         for(int i = 0; i < this.units.length; ++i) {
            int size = readInt(f, stsz + 16 + 4 * i);
            // copyOfRange takes the old pos as its start before pos += size moves it on, so each
            // unit starts where the last ended.
            this.units[i] = Arrays.copyOfRange(f, pos, pos += size);
         }
      }

      Channel channel() {
         // No source is given: tests either decode units directly or write them into the channel
         // themselves.
         return new Channel(null, this.es, this.manager);
      }

      MediaPacket unit(int i) {
         return new MediaPacket(this.units[i], this.units[i].length, 0L);
      }

      /**
       * Returns the first place the four characters appear, even inside other data; a type that is
       * not there runs off the end and throws.
       */
      private static int find(byte[] f, String type) {
         for(int i = 0; ; ++i) {
            if(new String(f, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals(type)) {
               return i;
            }
         }
      }

      private static int readInt(byte[] f, int i) {
         // Reads a big-endian 32-bit value.
         return (f[i] & 255) << 24 | (f[i + 1] & 255) << 16 | (f[i + 2] & 255) << 8 | f[i + 3] & 255;
      }
   }

   @Test
   void mpeg4VisualAccessUnitBecomesAFrameOfThePictureSize() throws Exception {
      Track t = new Track("video-mpeg4.mp4");
      DoubleBufferRenderer frames = new DoubleBufferRenderer();
      MpegletDecoder decoder = new MpegletDecoder(t.channel(), t.manager, frames, (ChannelData)t.es.payload.data);
      decoder.decode(t.unit(0));
      frames.prepareFrame();
      frames.flip();
      BufferedImage image = (BufferedImage)frames.getImage();
      decoder.stop();
      assertEquals(32, image.getWidth());
      assertEquals(24, image.getHeight());
      // Opposite corners differ, so a picture was decoded rather than a blank frame.
      assertNotEquals(image.getRGB(0, 0), image.getRGB(31, 23), "a picture, not a blank");
   }

   @Test
   void jpegAccessUnitBecomesAnImageOfItsSize() throws Exception {
      Track t = new Track("video-mjpeg.mp4");
      assertEquals(0x6C, t.es.payload.codecId);
      ImageDecoder decoder = new ImageDecoder(t.channel(), t.manager, new SingleBufferRenderer());
      decoder.decode(t.unit(0));
      decoder.stop();
      assertEquals(32, decoder.getImage().getWidth(null));
      assertEquals(24, decoder.getHeight());
   }

   @Test
   void pngAccessUnitBecomesAnImageWithItsTransparency() throws Exception {
      java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
      // A new ARGB image is fully transparent, so the decoded PNG must report isOpaque false.
      javax.imageio.ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_ARGB), "png", png);
      ImageFrameDecoder decoder = new ImageFrameDecoder(new Channel(null, new ChannelDescriptor(1, null, null), null), new StreamManager(new Clock()), new SingleBufferRenderer());
      decoder.decode(new MediaPacket(png.toByteArray(), png.size(), 0L));
      decoder.stop();
      assertEquals(5, decoder.getImage().getWidth(null));
      assertEquals(3, decoder.getHeight());
      assertFalse(decoder.isOpaque());
   }

   @Test
   void mp3StreamBecomesSamplesOfItsRateForTheOutput() throws Exception {
      Track t = new Track("audio-mp3.mp4");
      Channel channel = t.channel();
      for(byte[] unit : t.units) {
         // All units are queued in the channel and the stream is ended before the decoder starts,
         // so read stops at the end rather than waiting for data.
         channel.writeSample(unit, 0, unit.length, 0L, true);
      }
      channel.endOfStream();
      Object[] handed = new Object[1];
      SampleDecoder decoder = new SampleDecoder(channel, t.es.payload.data, t.manager, new BaseComponent() {
         public void bindHandlerObject(Object config, Object source) { handed[0] = source; }
         public void stopBackend() { }
      });
      decoder.setActive(true);
      short[] buf = new short[1000];
      int total = 0;
      // read returns a negative count at the end of the stream; the loop sums the samples until
      // then.
      for(int n; (n = decoder.read(buf, 0, buf.length)) >= 0; total += n) {
      }
      assertSame(decoder, handed[0], "the decoder handed itself to the output");
      assertEquals(22050, decoder.getHeader().getBlockSize());
      assertFalse(decoder.getHeader().isHiRes(), "mono");
      // 576 samples per MP3 frame, for each unit in the file.
      assertEquals(t.units.length * 576, total);
   }

   /** audio-aac.mp4 is made by ffmpeg's default AAC encoder, which codes most of its frames with perceptual noise substitution. */
   @Test
   void aacAccessUnitsBecomeFramesOfSamples() throws Exception {
      Track t = new Track("audio-aac.mp4");
      SampleDecoderAlt decoder = new SampleDecoderAlt(t.channel(), t.es.payload.data, t.manager, null);
      for(int i = 0; i < t.units.length; ++i) {
         // Each AAC access unit gives 1024 samples.
         assertEquals(1024, decoder.decode(t.unit(i)));
         // Compares the first 1024 samples with an all-zero array, so a frame that decodes to
         // silence fails.
         assertFalse(Arrays.equals(new short[1024], Arrays.copyOf(decoder.samples, 1024)), "sound, not silence, in frame " + i);
      }
      decoder.stop();
      assertEquals(22050, decoder.getHeader().getBlockSize());
      assertFalse(decoder.getHeader().isHiRes(), "mono");
   }
}

package unnamed;

import static org.bytedeco.ffmpeg.global.avcodec.*;
import static org.bytedeco.ffmpeg.global.avutil.*;

import java.awt.Dimension;
import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVDictionary;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.javacpp.BytePointer;

/**
 * The MPEG-4 Visual (ISO/IEC 14496-2) decoder core, handed on to FFmpeg's libavcodec:
 * write takes the configuration headers, read decodes one VOP into frame.
 * frameSize is the picture's width and height, altSize the row strides of its luma and chroma planes.
 */
public class ke {

   public DecodedFrame frame = new DecodedFrame();
   public Dimension frameSize;
   public Dimension altSize;

   private final AVCodec codec = avcodec_find_decoder(AV_CODEC_ID_MPEG4);
   private final AVCodecContext context = avcodec_alloc_context3(this.codec);
   private final AVPacket packet = av_packet_alloc();
   private final AVFrame picture = av_frame_alloc();
   private boolean open;

   /** Takes the visual object sequence, object and object layer headers; false if the decoder can't start with them. */
   public boolean write(byte[] b, int off, int len) {
      BytePointer extra = new BytePointer(av_malloc(len + AV_INPUT_BUFFER_PADDING_SIZE));
      extra.put(b, off, len);
      this.context.extradata(extra).extradata_size(len);
      return this.open();
   }

   private boolean open() {
      this.open = this.open || avcodec_open2(this.context, this.codec, (AVDictionary)null) >= 0;
      return this.open;
   }

   /** Decodes the VOP in len bytes at off; returns the bytes taken, 0 if the decoder refused them. */
   public int read(byte[] b, int off, int len) {
      if(!this.open() || av_new_packet(this.packet, len) < 0) {
         return 0;
      }
      this.packet.data().put(b, off, len);
      int sent = avcodec_send_packet(this.context, this.packet);
      av_packet_unref(this.packet);
      if(sent < 0) {
         return 0;
      }
      while(avcodec_receive_frame(this.context, this.picture) >= 0) {
         this.copyPicture();
      }
      return len;
   }

   /** Copies the decoded picture to the planes, luma rows an even number of bytes apart and chroma rows half that. */
   private void copyPicture() {
      int width = this.picture.width();
      int height = this.picture.height();
      int stride = width + 1 & ~1;
      int chromaHeight = (height + 1) / 2;
      if(this.frameSize == null || this.frameSize.width != width || this.frameSize.height != height) {
         this.frameSize = new Dimension(width, height);
         this.altSize = new Dimension(stride, stride / 2);
         this.frame.plane0 = new byte[stride * height];
         this.frame.plane1 = new byte[stride / 2 * chromaHeight];
         this.frame.plane2 = new byte[stride / 2 * chromaHeight];
      }
      copyPlane(this.picture, 0, this.frame.plane0, stride, width, height);
      copyPlane(this.picture, 2, this.frame.plane1, stride / 2, (width + 1) / 2, chromaHeight);
      copyPlane(this.picture, 1, this.frame.plane2, stride / 2, (width + 1) / 2, chromaHeight);
      av_frame_unref(this.picture);
   }

   private static void copyPlane(AVFrame picture, int plane, byte[] out, int stride, int width, int height) {
      BytePointer src = picture.data(plane);
      int linesize = picture.linesize(plane);
      for(int row = 0; row < height; ++row) {
         src.position((long)row * linesize).get(out, row * stride, width);
      }
   }

   /** Frees the codec context (with its headers), the packet and the picture. */
   public void close() {
      avcodec_free_context(this.context);
      av_packet_free(this.packet);
      av_frame_free(this.picture);
   }

   /** The time resolution of the stream (vop_time_increment_resolution), once a picture was decoded. */
   public int getSampleRate() {
      return this.context.framerate().num();
   }
}

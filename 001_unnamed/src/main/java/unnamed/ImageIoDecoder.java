/*
 * Decodes one image through ImageIO and records its width, height and opacity for the getters.
 * Before the first decode these read -1, -1 and false. It ignores the decoder configuration,
 * always reports a single frame, and leaves availability to ClassAvailability.
 */
package unnamed;

import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Decodes the still images javax.imageio reads (PNG, JPEG, GIF). */
public class ImageIoDecoder extends ImageCodec {

   private int width = -1, height = -1;
   private boolean opaque;

   public Image decode(byte[] data, int off, int len) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, off, len));
      // ImageIO.read returns null when no installed reader recognises the data; throwing here
      // gives callers a single failure path.
      if(image == null) {
         throw new IOException("no image reader for the data");
      }
      this.width = image.getWidth();
      this.height = image.getHeight();
      // Only fully opaque images count; bitmask or translucent transparency counts as not opaque.
      this.opaque = image.getTransparency() == Transparency.OPAQUE;
      return image;
   }

   public int getWidth() { return this.width; }
   public int getHeight() { return this.height; }
   public void setObserver(DataBox config) { }
   public boolean isOpaque() { return this.opaque; }
   public boolean isMultiFrame() { return false; }
   public boolean isSupported() { return ClassAvailability.isImageIoAvailable(); }
}

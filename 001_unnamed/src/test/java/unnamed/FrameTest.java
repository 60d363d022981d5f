/*
 * Checks that DoubleBufferRenderer turns YUV 4:2:0 planes into an RGB image. getImage is null
 * until prepareFrame and flip have run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Insets;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class FrameTest {

   /** A decoded 4x2 YUV 4:2:0 frame: a light row over a dark row, no colour. */
   private static FrameSource grayRows() {
      FrameBuffers planes = new FrameBuffers();
      // Luma 200 and 50 become grey 0xC8 and 0x32 unchanged, and chroma 128 adds no colour.
      planes.setPlanes(new byte[]{(byte)200, (byte)200, (byte)200, (byte)200, 50, 50, 50, 50}, new byte[]{(byte)128, (byte)128}, new byte[]{(byte)128, (byte)128});
      return new FrameSource() {
         public FrameBuffers getBuffers() { return planes; }
         public boolean decodeInto(int[] out) { return false; }
         public boolean isSkipped() { return false; }
         public boolean isReady() { return true; }
      };
   }

   @Test
   void videoFrameBecomesTheTextureImage() {
      DoubleBufferRenderer frames = new DoubleBufferRenderer();
      frames.setup(new Insets(4, 2, 4, 2), grayRows()); // Y stride, chroma stride, width, height
      assertNull(frames.getImage());
      frames.prepareFrame();
      frames.flip();
      assertTrue(frames.isFrameReady());
      BufferedImage image = (BufferedImage)frames.getImage();
      assertEquals(0xFFC8C8C8, image.getRGB(3, 0));
      assertEquals(0xFF323232, image.getRGB(0, 1));
   }
}

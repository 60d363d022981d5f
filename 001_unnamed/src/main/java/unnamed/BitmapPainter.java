/*
 * Draws a Bitmap node's image centred on the local origin, sized as the image's pixel size times
 * the node's scale. refresh copies the node's scale and takes the renderer's current image. draw
 * swaps in a newer frame whenever the renderer has one ready.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** Draws a Bitmap node: the current frame of the shape's texture, centred on the local origin. */
public final class BitmapPainter extends Painter {

   private float[] scale = {-1.0F, -1.0F};

   public void refresh(boolean visible) {
      super.refresh(visible);
      this.scale = ((BitmapNode)this.node.secondPort.value).scale.getVector().clone();
      this.image = this.renderer == null ? null : this.renderer.getImage();
   }

   /**
    * Gives the width (i 0) or height (i 1) as pixels times the scale, where a negative scale
    * counts as 1. With no image the size is 0. For a 100-pixel-wide image, scale 2 gives 200 and
    * scale -1 gives 100.
    */
   private float size(int i) {
      int n = this.image == null ? 0 : i == 0 ? this.image.getWidth(null) : this.image.getHeight(null);
      return Math.max(n, 0) * (this.scale[i] < 0.0F ? 1.0F : this.scale[i]);
   }

   public float getBoundsWidth(float scale) {
      return this.size(0) * scale;
   }

   public float getBoundsHeight(float scale) {
      return this.size(1) * scale;
   }

   public float getOffsetX(float scale) {
      return 0.0F;
   }

   public float getOffsetY(float scale) {
      return 0.0F;
   }

   public void draw(Graphics g) {
      if(this.renderer != null && this.renderer.isFrameReady()) {
         this.image = this.renderer.getImage();
      }
      if(this.image != null) {
         Graphics2D g2 = (Graphics2D)g;
         AffineTransform transform = this.enter(g2, false);
         int w = Math.round(this.size(0));
         int h = Math.round(this.size(1));
         // A negative half-size offset centres the image on the origin, matching the zero offsets
         // above.
         g2.drawImage(this.image, -w / 2, -h / 2, w, h, null);
         // Puts back the transform that enter returned, so later painters start from it.
         g2.setTransform(transform);
      }
   }
}

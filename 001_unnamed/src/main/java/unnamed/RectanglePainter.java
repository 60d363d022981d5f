/*
 * Draws a rectangle centred on the shape's local origin, using the size read from the Rectangle
 * node at each refresh; the bounds are that size times the scale, and draw fills or outlines it.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** Draws a Rectangle node: filled with the material colour, or outlined with the line colour. */
public final class RectanglePainter extends Painter {

   private float[] size = {0.0F, 0.0F};

   public void refresh(boolean visible) {
      super.refresh(visible);
      // Copies the size array, so a later change to the node only shows after the next refresh.
      this.size = ((RectangleNode)this.node.secondPort.value).size.getVector().clone();
   }

   public float getBoundsWidth(float scale) {
      return this.size[0] * scale;
   }

   public float getBoundsHeight(float scale) {
      return this.size[1] * scale;
   }

   /**
    * Offsets are zero because the rectangle is centred on its local origin.
    */
   public float getOffsetX(float scale) {
      return 0.0F;
   }

   public float getOffsetY(float scale) {
      return 0.0F;
   }

   public void draw(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      AffineTransform transform = this.enter(g2, false);
      // A size of 2 by 2 gives x and y of -1, so the rectangle spans -1 to 1.
      int x = Math.round(-this.size[0] / 2.0F);
      int y = Math.round(-this.size[1] / 2.0F);
      if(this.filled) {
         g2.setColor(this.color);
         g2.fillRect(x, y, Math.round(this.size[0]), Math.round(this.size[1]));
      } else {
         g2.setColor(this.lineColor);
         g2.setStroke(this.createStroke());
         g2.drawRect(x, y, Math.round(this.size[0]), Math.round(this.size[1]));
      }
      // Restores the transform that enter saved, so the next drawing starts from the canvas
      // coordinates.
      g2.setTransform(transform);
   }
}

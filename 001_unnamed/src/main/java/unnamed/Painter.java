package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Draws the geometry of a shape with its appearance. A draw command places
 * the painter (place) before it draws or hit-tests: posX/posY is the local
 * origin relative to the canvas centre (y down), originX/originY the top left
 * corner of the bounds, width and height the bounds at scale 1.
 */
public abstract class Painter implements Style {

   public static final boolean graphics2D = true;

   public PairNode2 node;
   public float posX;
   public float posY;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float rotation;
   public float pivotX;
   public float pivotY;
   public int originX;
   public int originY;
   public int width;
   public int height;
   public float transparency;
   public boolean opaque = true;
   public boolean filled;
   public float lineWidth = 1.0F;
   public Color color = Color.white;
   public Color lineColor = Color.white;
   public Image image;
   /** the frames of the shape's texture, if it has one */
   public RendererBase renderer;
   private boolean visible = true;
   private boolean repaint;

   public abstract void draw(Graphics g);

   public abstract float getBoundsWidth(float scale);

   public abstract float getBoundsHeight(float scale);

   /** The offset of the bounds' centre from the local origin, y down as on the screen. */
   public abstract float getOffsetX(float scale);

   public abstract float getOffsetY(float scale);

   public void attach(PairNode2 node) {
      this.node = node;
      this.refresh(true);
   }

   /** Reads the appearance of the shape: material, line properties and the frames of its texture. */
   public void refresh(boolean visible) {
      this.setVisible(visible);
      TriPortNode appearance = this.node.firstPort.value;
      LayerGroup material = appearance == null ? null : appearance.portA.value;
      if(material != null) {
         this.color = toColor(material.background.getValues());
         this.filled = material.border.isSet();
         this.transparency = material.label.getValue();
         this.opaque = this.transparency == 0.0F;
         Group line = material.content.value;
         this.lineColor = line == null ? this.color : toColor(line.background.getValues());
         this.lineWidth = line == null ? 1.0F : line.label.getValue();
      }
      ColorSpec texture = appearance == null ? null : appearance.portB.value;
      this.renderer = texture != null && texture.cache instanceof RendererBase ? (RendererBase)texture.cache : null;
   }

   private static Color toColor(float[] rgb) {
      return new Color(rgb[0], rgb[1], rgb[2]);
   }

   /** Places the painter for a transform of the scene. */
   public void place(Viewport.ViewTransform transform) {
      this.posX = transform.origin[0];
      this.posY = -transform.origin[1];
      this.scaleX = transform.scale[0];
      this.scaleY = transform.scale[1];
      this.rotation = transform.rotation;
      this.pivotX = transform.pivot[0];
      this.pivotY = transform.pivot[1];
      float w = this.getBoundsWidth(1.0F);
      float h = this.getBoundsHeight(1.0F);
      this.width = Math.round(w);
      this.height = Math.round(h);
      this.originX = Math.round(this.posX + (this.getOffsetX(1.0F) - w / 2.0F) * this.scaleX);
      this.originY = Math.round(this.posY + (this.getOffsetY(1.0F) - h / 2.0F) * this.scaleY);
   }

   public boolean hitTest(int x, int y, Graphics g) {
      return new Rectangle(this.originX, this.originY, Math.round(this.width * this.scaleX), Math.round(this.height * this.scaleY)).contains(x, y);
   }

   /** Moves g2 to the local coordinates of the shape (y up if asked) and returns the transform to restore. */
   protected AffineTransform enter(Graphics2D g2, boolean yUp) {
      AffineTransform transform = g2.getTransform();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F - this.transparency));
      g2.translate(this.posX, this.posY);
      g2.rotate(-this.rotation, this.pivotX, -this.pivotY);
      g2.scale(this.scaleX, yUp ? -this.scaleY : this.scaleY);
      return transform;
   }

   public Stroke createStroke() {
      return new BasicStroke(this.lineWidth);
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void requestRepaint(boolean repaint) {
      this.repaint = repaint;
   }

   /** True when the texture has a new frame to show. */
   public boolean hasVisibleChildren() {
      return this.renderer != null && this.renderer.isFrameReady();
   }

   /** True when the shape's geometry or appearance changed since it was read. */
   public boolean hasEnabledChildren() {
      return this.repaint && this.node.modified;
   }

   /** Reads the shape again when asked to. */
   public void setActive(boolean refresh) {
      if(refresh || this.node.modified) {
         this.node.modified = false;
         this.refresh(this.visible);
      }
   }

   public void invalidate() {
   }
}

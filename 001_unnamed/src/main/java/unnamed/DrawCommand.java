package unnamed;

import java.awt.Graphics;

/** One shape to draw in a frame: its painter, where, and the group whose sensors it wakes. */
public final class DrawCommand {

   public final Painter painter;
   public Viewport.ViewTransform transform;
   public final Callback callback;

   public DrawCommand(Painter painter, Viewport.ViewTransform transform, Callback callback) {
      this.painter = painter;
      this.transform = transform;
      this.callback = callback;
   }

   public void apply(Viewport.ViewTransform transform) {
      this.transform = transform;
   }

   /** The shape shows an image, which has a size of its own. */
   public boolean isSet() {
      return this.painter.image != null;
   }

   public void draw(Graphics g) {
      if(this.painter.isVisible()) {
         this.painter.place(this.transform);
         this.painter.draw(g);
      }
   }

   public boolean hit(int x, int y, Graphics g) {
      this.painter.place(this.transform);
      return this.painter.isVisible() && this.painter.hitTest(x, y, g);
   }
}

package unnamed;

/** The Bitmap node: the texture image at its own size, scaled unless the scale is negative. */
public final class BitmapNode extends ElementBase {

   public final Vector2Node scale = new Vector2Node(this, 0, 0, 0, null, new Point2F(-1.0F, -1.0F));

   public boolean handleAction(int id, ProcessingNode field) {
      if(this.listener != null) {
         this.listener.markRefreshDirty();
      }
      return true;
   }
}

package unnamed;

/** The Rectangle node, centred on the local origin. */
public final class RectangleNode extends ElementBase {

   public final Vector2Node size = new Vector2Node(this, 0, 0, 0, null, new Point2F(2.0F, 2.0F));

   public boolean handleAction(int id, ProcessingNode field) {
      if(this.listener != null) {
         this.listener.markRefreshDirty();
      }
      return true;
   }
}

/*
 * The text node declares four fields with ids 0 to 3. Any field event marks the node modified,
 * asks the listener to refresh, and returns true. renderUpdate does the base work, then passes the
 * same arguments to the font style field.
 */
package unnamed;

/** The Text node: lines, their lengths, font style and maximum extent. */
public final class LabelData extends ElementBase {

   public final StringListNode lines = new StringListNode(this, 0, 0, 0, null);
   public final FloatArrayNode advances = new FloatArrayNode(this, 1, 1, 1, null);
   public final Layer<LabelStyle> styles = new Layer<LabelStyle>(this, 2, 2, 2, null);
   public final FloatProperty spacing = new FloatProperty(this, 3, 3, 3, null);

   public boolean handleAction(int id, ProcessingNode field) {
      // The field id and field are not examined, so every change counts.
      this.setModified(true);
      if(this.listener != null) {
         this.listener.markRefreshDirty();
      }
      return true;
   }

   public void renderUpdate(RenderSink sink, int mask, int flags, int index, Viewport.ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent) {
      super.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
      // Passes the traversal on to the style node too.
      this.styles.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
   }
}

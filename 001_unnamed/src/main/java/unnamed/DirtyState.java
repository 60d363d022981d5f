package unnamed;

import java.awt.Color;

/** The state of a Background2D for the compositor: its colour, and whether the background must be drawn again. */
public final class DirtyState implements Style {

   private final RootNode node;
   private boolean dirty;

   public DirtyState(RootNode node) {
      this.node = node;
   }

   public boolean isDirty() {
      return this.dirty;
   }

   public void setDirty(boolean dirty) {
      this.dirty = dirty;
   }

   /** The background image changed (a new frame of its url). */
   public boolean needsRefresh() {
      return this.node.modified;
   }

   public Color getColor() {
      float[] c = this.node.panTool.getValues();
      return new Color(c[0], c[1], c[2]);
   }
}

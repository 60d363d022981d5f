/*
 * Holds a list of AnchorEvent items, each built by createItem and set from a coded value;
 * getEntries returns the live item list itself.
 */
package unnamed;

import java.util.Vector;

/** An MFURL field. */
public final class ZoomTool extends ItemGroup {

   public ZoomTool(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ProcessingNode createItem(Property value) {
      AnchorEvent item = new AnchorEvent();
      item.apply(value);
      return item;
   }

   public Vector getEntries() {
      return this.getItems();
   }
}

/*
 * Holds a list of two-float items. createItem decodes one Vector2Node from a coded value,
 * getValues returns each item's vector in order, and setValues rebuilds the list from float pairs.
 */
package unnamed;

/** An MFVec2f field. */
public final class Vector2ListNode extends ItemGroup {

   public Vector2ListNode(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ProcessingNode createItem(Property value) {
      Vector2Node item = new Vector2Node(null, -1, -1, -1, null);
      item.apply(value);
      return item;
   }

   public PointSource[] getSources() {
      return (PointSource[])this.toArray(new PointSource[0]);
   }

   public float[][] getValues() {
      PointSource[] items = this.getSources();
      float[][] values = new float[items.length][];
      for(int i = 0; i < items.length; ++i) {
         // For Vector2Node items this is the item's own array, so writing to a returned row
         // changes that item.
         values[i] = items[i].getVector();
      }
      return values;
   }

   public void setValues(float[][] values) {
      this.getItems().removeAllElements();
      for(int i = 0; i < values.length; ++i) {
         // Only the first two floats of each row are read; a row shorter than two throws.
         this.getItems().addElement(new Vector2Node(null, -1, -1, -1, null, new Point2F(values[i][0], values[i][1])));
      }
   }
}

/*
 * Keeps an MF list of ColorOutput items that have no owner. createItem builds them from decoded
 * values, and getValues and setValues convert the list to and from float[][] rows. setValues
 * replaces the whole list.
 */
package unnamed;

/** An MFColor field. */
public final class ColorValueArray extends ItemGroup {

   public ColorValueArray(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ProcessingNode createItem(Property value) {
      ColorOutput item = new ColorOutput(null, -1, -1, -1, null);
      item.apply(value);
      return item;
   }

   public ColorValue[] getSources() {
      return (ColorValue[])this.toArray(new ColorValue[0]);
   }

   public float[][] getValues() {
      ColorValue[] items = this.getSources();
      float[][] values = new float[items.length][];
      for(int i = 0; i < items.length; ++i) {
         // Each row is the item's own array, not a copy, so writing into a returned row changes
         // that item's colour.
         values[i] = items[i].getValues();
      }
      return values;
   }

   public void setValues(float[][] values) {
      // Clears first; each row needs at least three entries or the ColorOutput copy throws.
      this.getItems().removeAllElements();
      for(int i = 0; i < values.length; ++i) {
         this.getItems().addElement(new ColorOutput(null, -1, -1, -1, null, values[i][0], values[i][1], values[i][2]));
      }
   }
}

/*
 * Holds an MF list of FloatProperty items. createItem builds them from decoded values, and
 * ItemGroup.process copies them from another list. getValues and setValues convert the list to and
 * from a float[], and setValues replaces the whole list.
 */
package unnamed;

/** An MFFloat field. */
public final class FloatArrayNode extends ItemGroup {

   public FloatArrayNode(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ProcessingNode createItem(Property value) {
      FloatProperty item = new FloatProperty(null, -1, -1, -1, null);
      item.apply(value);
      return item;
   }

   public FloatSource[] getSources() {
      return (FloatSource[])this.toArray(new FloatSource[0]);
   }

   public float[] getValues() {
      FloatSource[] items = this.getSources();
      // The floats are copied into a new array, so changing it leaves the items untouched.
      float[] values = new float[items.length];
      for(int i = 0; i < items.length; ++i) {
         values[i] = items[i].getValue();
      }
      return values;
   }

   public void setValues(float[] values) {
      this.getItems().removeAllElements();
      for(int i = 0; i < values.length; ++i) {
         this.getItems().addElement(new FloatProperty(null, -1, -1, -1, null, values[i]));
      }
   }
}

/*
 * Holds one red, green and blue colour in a fixed three-float array. The array is filled from a
 * decoded Vector3Field in apply, from another ColorValue in process, or through setValues. Every
 * path writes into that same array, and getValues hands it out directly, so callers see later
 * changes.
 */
package unnamed;

/** An SFColor field. */
public final class ColorOutput extends ProcessingNode implements ColorValue {

   private final float[] values = new float[3];

   public ColorOutput(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ColorOutput(BaseNode owner, int def, int in, int out, String name, float r, float g, float b) {
      super(owner, def, in, out, name);
      // setValues copies the three floats, so this temporary array is not kept.
      this.setValues(new float[]{r, g, b});
   }

   public void apply(Property value) {
      // A null value leaves the current colour, which is zeros for a fresh item. ItemGroup.process
      // creates its items this way before copying into them.
      if(value != null) {
         ((Vector3Field)value).toArray(this.values);
      }
   }

   public void process(Source source) {
      this.setValues(((ColorValue)source).getValues());
   }

   public float[] getValues() {
      return this.values;
   }

   public void setValues(float[] v) {
      // Copies exactly three elements, so a shorter array throws ArrayIndexOutOfBoundsException;
      // the caller's array is never kept.
      System.arraycopy(v, 0, this.values, 0, 3);
   }
}

/*
 * Keeps a two-float vector in one fixed array, which apply, process and setVector all overwrite in
 * place.
 */
package unnamed;

/** An SFVec2f field. */
public final class Vector2Node extends ProcessingNode implements PointSource {

   private final float[] vector = new float[2];

   public Vector2Node(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public Vector2Node(BaseNode owner, int def, int in, int out, String name, Point2F value) {
      super(owner, def, in, out, name);
      this.setVector(new float[]{value.x, value.y});
   }

   /**
    * A null value leaves the vector as it was.
    */
   public void apply(Property value) {
      if(value != null) {
         ((Vector2)value).toArray(this.vector);
      }
   }

   public void process(Source source) {
      this.setVector(((PointSource)source).getVector());
   }

   /**
    * Returns the live array, not a copy, so a caller holding it sees later changes.
    */
   public float[] getVector() {
      return this.vector;
   }

   /**
    * Copies into the existing array, so references already taken from getVector stay current; only
    * v[0] and v[1] are read.
    */
   public void setVector(float[] v) {
      this.vector[0] = v[0];
      this.vector[1] = v[1];
   }
}

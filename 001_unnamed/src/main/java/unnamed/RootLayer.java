package unnamed;

/** The geometry field of a shape. */
public final class RootLayer extends Layer<PaintSource> {

   public RootLayer(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }
}

package unnamed;

/** The appearance field of a shape. */
public final class PortLayer extends Layer<TriPortNode> {

   public PortLayer(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }
}

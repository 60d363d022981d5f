package unnamed;

/** An item of an MFNode field of SF3DNode children. */
public final class HoverLayer extends Layer<BaseNode> {

   public HoverLayer(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public HoverLayer(StreamGroup container) {
      super(container);
   }
}

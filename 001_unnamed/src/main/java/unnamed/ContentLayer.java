package unnamed;

/** An SFNode field of an audio node. */
public final class ContentLayer extends Layer<BaseNode> {

   public ContentLayer(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }
}

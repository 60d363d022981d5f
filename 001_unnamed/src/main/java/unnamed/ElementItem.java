package unnamed;

/** An SFNode field, or an item of an MFNode field of SF2DNode children, that gives its node as a value. */
public final class ElementItem extends Layer<BaseNode> implements ElementDescriptor {

   public ElementItem(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ElementItem(StreamGroup container, BaseNode target) {
      super(container);
      this.setTarget(target);
   }

   public BaseNode getValue() {
      return this.getTarget();
   }
}

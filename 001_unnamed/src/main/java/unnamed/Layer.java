package unnamed;

/**
 * An SFNode field, or an item of an MFNode field: holds the runtime node
 * built from a coded node. A node with a DEF id gives the layer its channel
 * (the id); a USE reference is locked to the channel, and the scene shares
 * the node of the layer that defined it. Subclasses name the node type.
 */
public class Layer<T> extends ProcessingNode {

   /** the DEF id of the node, -1 if it has none */
   public int channel = -1;
   /** a USE reference: the node belongs to another layer */
   public boolean locked;
   /** an item of an MFNode field, replaced with its field */
   public boolean temporary;
   /** the MFNode field holding this layer */
   public StreamGroup container;

   public Layer(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public Layer(StreamGroup container) {
      super(null, -1, -1, -1, null);
      this.container = container;
      this.temporary = true;
   }

   /** the node, as the type the field holds */
   public T value;

   public BaseNode getTarget() {
      return (BaseNode)this.value;
   }

   public void setTarget(BaseNode node) {
      this.value = (T)node;
   }

   public void apply(Property value) {
      this.bind((TreeNode)value);
   }

   /** The runtime node of a coded node; none yet for a USE reference. */
   public BaseNode resolve(TreeNode node) {
      if(node == null) {
         return null;
      }
      this.channel = node.hasId || node.isReference ? node.id : -1;
      this.locked = node.isReference;
      return node.isReference ? null : ClassFactory.decodeObject(node);
   }

   public void bind(TreeNode node) {
      this.setTarget(this.resolve(node));
   }

   public void setId(int id) {
      this.channel = id;
      this.locked = false;
   }

   public void linkId(int id) {
      this.channel = id;
      this.locked = true;
   }

   public void release() {
      this.setTarget(null);
   }

   public void process(Source source) {
      this.setTarget(((Layer)source).getTarget());
   }

   /** Registers the layer with the scene (1: defines its channel, 2: uses it) and traverses its node. */
   public void renderUpdate(RenderSink sink, int mask, int flags, int index, Viewport.ViewTransform transform, boolean enabled, SceneListener listener, long time, Callback parent) {
      int kind = this.locked ? 2 : 1;
      if(this.channel != -1 && (mask & kind) != 0) {
         sink.dispatchEvent(this, kind, index, transform, enabled, parent);
      }
      BaseNode target = this.getTarget();
      if(target != null) {
         target.renderUpdate(sink, mask, flags, index, transform, enabled, listener, time, parent);
      }
   }
}

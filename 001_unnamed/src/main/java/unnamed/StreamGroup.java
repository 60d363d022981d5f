package unnamed;

/** An MFNode field: its items are layers, which the scene manager registers and removes. */
public abstract class StreamGroup extends ItemGroup {

   public StreamGroup(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   /** The layer an indexed command addresses. */
   public Layer takeLayer(int mode, int index) {
      return (Layer)this.getItems().elementAt(this.position(mode, index, false));
   }

   /** Inserts a layer for a node and returns it. */
   public Layer replaceLayer(int mode, int index, Property value) {
      this.onUpdate(mode, index, value);
      return this.takeLayer(mode, index);
   }

   /** Replaces the addressed layer with one for a node and returns it. */
   public Layer createLayer(int mode, int index, Property value) {
      this.onEnd(mode, index, value);
      return this.takeLayer(mode, index);
   }
}

package unnamed;

import java.util.Vector;

/**
 * An MF field: its items, and the indexed commands on them, where the
 * position is the given index (mode 0), the first (2) or the last item (3).
 */
public abstract class ItemGroup extends ProcessingNode {

   private final Vector items = new Vector();

   public ItemGroup(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public Vector getItems() {
      return this.items;
   }

   /** A new item holding a value (none for null). */
   public abstract ProcessingNode createItem(Property value);

   public void apply(Property value) {
      ValueList list = (ValueList)value;
      this.getItems().removeAllElements();
      for(int i = 0; list != null && i < list.size(); ++i) {
         this.getItems().addElement(this.createItem(list.get(i)));
      }
   }

   public void process(Source source) {
      Vector from = ((ItemGroup)source).getItems();
      this.getItems().removeAllElements();
      for(int i = 0; i < from.size(); ++i) {
         ProcessingNode item = this.createItem(null);
         item.process((Source)from.elementAt(i));
         this.getItems().addElement(item);
      }
   }

   /** The items as an array of the given type. */
   protected Object[] toArray(Object[] array) {
      return this.getItems().toArray(array);
   }

   /** Told when items are added, removed or replaced. */
   public void itemsChanged() {
   }

   protected int position(int mode, int index, boolean inserting) {
      return mode == 0 ? index : mode == 2 ? 0 : this.getItems().size() - (inserting ? 0 : 1);
   }

   /** Deletes an item. */
   public void onChanged(int mode, int index) {
      this.getItems().removeElementAt(this.position(mode, index, false));
      this.itemsChanged();
   }

   public void insertItem(int mode, int index, ProcessingNode item) {
      this.getItems().insertElementAt(item, this.position(mode, index, true));
      this.itemsChanged();
   }

   /** Inserts an item. */
   public void onUpdate(int mode, int index, Property value) {
      this.insertItem(mode, index, this.createItem(value));
   }

   /** Replaces an item. */
   public void onEnd(int mode, int index, Property value) {
      this.getItems().setElementAt(this.createItem(value), this.position(mode, index, false));
      this.itemsChanged();
   }
}

/*
 * Holds a list of StringNode items. createItem builds one detached item from a coded value,
 * getValues reads their texts in order, and setValues replaces every item.
 */
package unnamed;

/** An MFString field. */
public final class StringListNode extends ItemGroup {

   public StringListNode(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ProcessingNode createItem(Property value) {
      StringNode item = new StringNode(null, -1, -1, -1, null);
      item.apply(value);
      return item;
   }

   public String[] getValues() {
      String[] values = new String[this.getItems().size()];
      for(int i = 0; i < values.length; ++i) {
         values[i] = ((StringNode)this.getItems().elementAt(i)).text;
      }
      return values;
   }

   public void setValues(String[] values) {
      // The old items are dropped first, so an empty array leaves the list empty.
      this.getItems().removeAllElements();
      for(int i = 0; i < values.length; ++i) {
         this.getItems().addElement(new StringNode(null, -1, -1, -1, null, values[i]));
      }
   }
}

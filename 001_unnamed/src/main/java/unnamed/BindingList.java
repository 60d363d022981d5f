/*
 * Builds each entry of a temporal group's children field as a ParamBinding owned by this list,
 * filled from the given value.
 */
package unnamed;

/** The children field of a temporal group. */
public final class BindingList extends StreamGroup {

   public BindingList(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public ProcessingNode createItem(Property value) {
      ParamBinding item = new ParamBinding(this);
      item.apply(value);
      return item;
   }
}

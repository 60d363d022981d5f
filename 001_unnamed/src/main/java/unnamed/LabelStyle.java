/*
 * The font style's fields start at their defaults: true for horizontal, left-to-right and
 * top-to-bottom, 1 for size and leading, PLAIN for style and empty for language. Every field has
 * -1 as its in and out id, and handleAction accepts any event without work.
 */
package unnamed;

/** The FontStyle node; its fields are set once, when it is built. */
public final class LabelStyle extends BaseNode {

   public final StringListNode family = new StringListNode(this, 0, -1, -1, null);
   public final ToggleAttribute horizontal = new ToggleAttribute(this, 1, -1, -1, null, true);
   public final StringListNode justify = new StringListNode(this, 2, -1, -1, null);
   public final StringNode language = new StringNode(this, 3, -1, -1, null, "");
   public final ToggleAttribute leftToRight = new ToggleAttribute(this, 4, -1, -1, null, true);
   public final FloatProperty fontSize = new FloatProperty(this, 5, -1, -1, null, 1.0F);
   public final FloatProperty leading = new FloatProperty(this, 6, -1, -1, null, 1.0F);
   public final StringNode style = new StringNode(this, 7, -1, -1, null, "PLAIN");
   public final ToggleAttribute topToBottom = new ToggleAttribute(this, 8, -1, -1, null, true);

   public LabelStyle() {
      // The two list fields get their single-item defaults here, as their constructors are called
      // without a value.
      this.family.setValues(new String[]{"SERIF"});
      this.justify.setValues(new String[]{"BEGIN"});
   }

   public boolean handleAction(int id, ProcessingNode field) {
      return true;
   }
}

/*
 * Holds one string value, set from a coded StringValue by apply or copied from another StringNode
 * by process.
 */
package unnamed;

/** An SFString field. */
public final class StringNode extends ProcessingNode {

   public String text;

   public StringNode(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public StringNode(BaseNode owner, int def, int in, int out, String name, String text) {
      super(owner, def, in, out, name);
      this.text = text;
   }

   public void apply(Property value) {
      // A null value leaves the text unchanged.
      if(value != null) {
         this.text = ((StringValue)value).getString();
      }
   }

   public void process(Source source) {
      // The source must be a StringNode, or the cast throws.
      this.text = ((StringNode)source).text;
   }

   public String getText() {
      return this.text;
   }
}

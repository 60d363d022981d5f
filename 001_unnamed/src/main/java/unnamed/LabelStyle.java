package unnamed;

/** The FontStyle node; its fields are set once, when it is built. */
public final class LabelStyle extends BaseNode {

   public final StringListNode texts = new StringListNode(this, 0, -1, -1, null);
   public final ToggleAttribute underlined = new ToggleAttribute(this, 1, -1, -1, null, true);
   public final StringListNode alignments = new StringListNode(this, 2, -1, -1, null);
   public final StringNode styleName = new StringNode(this, 3, -1, -1, null, "");
   public final ToggleAttribute shadowed = new ToggleAttribute(this, 4, -1, -1, null, true);
   public final FloatProperty fontSize = new FloatProperty(this, 5, -1, -1, null, 1.0F);
   public final FloatProperty leading = new FloatProperty(this, 6, -1, -1, null, 1.0F);
   public final StringNode familyName = new StringNode(this, 7, -1, -1, null, "PLAIN");
   public final ToggleAttribute rightAligned = new ToggleAttribute(this, 8, -1, -1, null, true);

   public LabelStyle() {
      this.texts.setValues(new String[]{"SERIF"});
      this.alignments.setValues(new String[]{"BEGIN"});
   }

   public boolean handleAction(int id, ProcessingNode field) {
      return true;
   }
}

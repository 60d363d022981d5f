package unnamed;

/** An entry of an MFURL field; an anchor passes it to the player when the user follows it. */
public final class AnchorEvent extends ProcessingNode {

   public AnchorInfo anchor;

   public AnchorEvent() {
      super(null, -1, -1, -1, null);
   }

   public void apply(Property value) {
      if(value != null) {
         FlexibleValue v = (FlexibleValue)value;
         this.anchor = new AnchorInfo(v.isInt, v.intValue, v.isInt, v.getString());
      }
   }

   public void process(Source source) {
      this.anchor = ((AnchorEvent)source).anchor;
   }
}

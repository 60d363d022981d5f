package unnamed;

/** An SFCommandBuffer field: coded scene commands, which a conditional sends to the scene when activated. */
public final class CommandBuffer extends ProcessingNode {

   public byte[] value;

   public CommandBuffer(BaseNode owner, int def, int in, int out, String name) {
      super(owner, def, in, out, name);
   }

   public void apply(Property value) {
      if(value != null) {
         this.value = ((ByteArrayField)value).data;
      }
   }

   public void process(Source source) {
      this.value = ((CommandBuffer)source).value;
   }
}

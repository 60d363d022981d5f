/*
 * Holds a string that is read from and written to a BitStream as a ByteArrayField, using the
 * platform default charset both ways.
 */
package unnamed;

/** An SFString, coded as a byte array. */
public class StringValue extends BaseValue {

   private String value;

   public StringValue(String value) {
      this.value = value;
   }

   public StringValue(BitStream st) {
      this.value = new String(new ByteArrayField(st).data);
   }

   public void write(BitStream st) {
      new ByteArrayField(this.value.getBytes()).write(st);
   }

   public String getString() {
      return this.value;
   }
}

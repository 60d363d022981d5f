/*
 * Wraps one boolean that a bit stream reads or writes with its single-boolean calls.
 */
package unnamed;

public class BoolField extends BaseValue {

   public boolean value;

   public BoolField(BitStream bs) {
      this.value = bs.readBoolean();
   }

   public BoolField(boolean v) {
      this.value = v;
   }

   public void write(BitStream bs) {
      bs.writeBoolean(this.value);
   }
}

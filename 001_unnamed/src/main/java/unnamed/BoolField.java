package unnamed;

public class BoolField extends BaseValue {

   public boolean value;

   public BoolField(BitStream bs) {
      this.value = bs.readBool();
   }

   public BoolField(boolean v) {
      this.value = v;
   }

   public void write(BitStream bs) {
      bs.writeBool(this.value);
   }
}

package unnamed;

/** SL configuration (tag 6): a predefined setting, or 0 and the custom flags (the rest is skipped). */
public class SyncConfig extends BoxBase {

   /** 2: the setting reserved for MP4 files */
   public int predefined;
   public int flags;

   public SyncConfig() {
      super(6);
      this.predefined = 2;
   }

   public SyncConfig(BitStream st) throws ParseException {
      super(st, 6);
   }

   public void readData() {
      this.predefined = this.stream.readBits(8);
      if(this.predefined == 0) {
         this.flags = this.stream.readBits(8);
      }
   }

   public void writeData() {
      this.stream.writeBits(this.predefined, 8);
   }

   public int size() {
      return 1;
   }
}

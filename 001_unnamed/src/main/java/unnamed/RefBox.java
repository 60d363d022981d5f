/*
 * Reads an OD remove command body as packed 10-bit object descriptor ids.
 */
package unnamed;

/** OD remove command (tag 2): 10-bit object descriptor ids. */
public class RefBox extends Box {

   private int[] ids;

   public RefBox(BitStream st) throws ParseException {
      super(st, 2);
   }

   public void readData() {
      // Only whole ids are read: a 4-byte body holds 32 bits, giving 3 ids, and the last 2 bits
      // stay unread.
      this.ids = new int[this.size * 8 / 10];
      for(int i = 0; i < this.ids.length; ++i) {
         this.ids[i] = this.stream.readBits(10);
      }
   }

   public int getCount() {
      return this.ids.length;
   }

   public int[] getIds() {
      return this.ids;
   }
}

/*
 * Header box for a slice: two 5-bit widths, a flag, then an optional block with two flags and an
 * optional pair of 16-bit range values. DataBox copies the raw bytes before readHeader fills the
 * fields, and writeData emits the same layout, so reading and writing must change together.
 */
package unnamed;

public class SliceHeader extends DataBox {

   public boolean enabledFlag;
   public boolean visibleFlag;
   /**
    * Coded in 5 bits, so 0 to 31; NodeReference codes node ids with this many bits.
    */
   public int widthBits;
   public int heightBits;
   public int frameCount;
   public boolean hasExtra;
   public boolean extraFlag;
   public boolean hasRange;
   public int rangeStart;
   public int rangeEnd;
   public boolean compact;

   /**
    * compact goes to extraFlag; a header built here writes the extra block without a range.
    */
   public SliceHeader(int widthBits, int heightBits, boolean compact) {
      this.widthBits = widthBits;
      this.heightBits = heightBits;
      this.hasExtra = true;
      this.extraFlag = compact;
      this.hasRange = false;
      this.rangeStart = 0;
      this.rangeEnd = 0;
   }

   public SliceHeader(BitStream t) throws ParseException {
      super(t);
   }

   public void readHeader() {
      this.widthBits = super.stream.readBits(5);
      this.heightBits = super.stream.readBits(5);
      this.hasExtra = super.stream.readBoolean();
      if(this.hasExtra) {
         this.extraFlag = super.stream.readBoolean();
         this.hasRange = super.stream.readBoolean();
         if(this.hasRange) {
            this.rangeStart = super.stream.readBits(16);
            this.rangeEnd = super.stream.readBits(16);
         }
      }

   }

   public void writeData() {
      super.stream.writeBits(this.widthBits, 5);
      super.stream.writeBits(this.heightBits, 5);
      super.stream.writeBoolean(this.hasExtra);
      if(this.hasExtra) {
         super.stream.writeBoolean(this.extraFlag);
         super.stream.writeBoolean(this.hasRange);
         if(this.hasRange) {
            super.stream.writeBits(this.rangeStart, 16);
            super.stream.writeBits(this.rangeEnd, 16);
         }
      }

   }

   /**
    * Bytes rounded up from the bit layout: 5+5+1 = 11 bits, plus 2 with the extra block and 32
    * more with a range. For example, 13 bits give 2 bytes and 45 bits give 6.
    */
   public int size() {
      int bits = 11;
      if(this.hasExtra) {
         bits += 2;
         if(this.hasRange) {
            bits += 32;
         }
      }

      return (bits + 7) / 8;
   }
}

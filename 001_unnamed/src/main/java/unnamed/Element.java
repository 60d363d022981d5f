package unnamed;

/**
 * A descriptor of ISO/IEC 14496-1: an 8-bit tag, the body size in 7-bit
 * groups and the body, which subclasses read and write in readData/writeData.
 */
public abstract class Element {

   public int tag;
   public BitStream stream;
   /** body size in bytes, as read */
   public int size;
   /** byte position where the body ends */
   public int end;

   public Element(int tag) {
      this.tag = tag;
   }

   public Element(BitStream st, int tag) throws ParseException {
      this.tag = tag;
      this.parse(st);
   }

   /** Reads a whole descriptor, tag included, from len bytes at pos. */
   public Element(byte[] src, int pos, int len) throws ParseException {
      BitStream st = new BitStream(java.util.Arrays.copyOfRange(src, pos, pos + len));
      this.tag = st.readBits(8);
      this.parse(st);
   }

   /** Reads the size and the body that follow the tag. */
   public void parse(BitStream st) throws ParseException {
      this.stream = st;
      this.size = readSize(st);
      this.end = st.position() + this.size;
      if(this.end > st.buffer.length) {
         throw new ParseException();
      }
      this.readData();
      st.align();
      st.skip(this.end - st.position());
   }

   public static int readSize(BitStream st) {
      int n = 0;
      int b;
      do {
         b = st.readBits(8);
         n = n << 7 | b & 0x7F;
      } while((b & 0x80) != 0);
      return n;
   }

   /** The tag of the next descriptor in the body, or -1 at its end. */
   public int readType() {
      return this.stream.position() < this.end ? this.stream.readBits(8) : -1;
   }

   /** Like readType(), skipping descriptors whose tag is not a bit of the mask. */
   public int readType(int tags) {
      int t;
      while((t = this.readType()) != -1 && (t > 31 || (tags >> t & 1) == 0)) {
         this.stream.skip(readSize(this.stream));
      }
      return t;
   }

   public void write(BitStream st) {
      int n = this.size();
      st.writeBits(this.tag, 8);
      for(int i = sizeBytes(n) - 1; i >= 0; --i) {
         st.writeBits(n >> 7 * i & 0x7F | (i > 0 ? 0x80 : 0), 8);
      }
      this.stream = st;
      this.writeData();
      st.flush();
   }

   public int totalSize() {
      int n = this.size();
      return 1 + sizeBytes(n) + n;
   }

   private static int sizeBytes(int n) {
      int k = 1;
      while(n >= 1 << 7 * k) {
         ++k;
      }
      return k;
   }

   /** Reads the body; the rest of it up to end is skipped. */
   public void readData() throws ParseException {
   }

   public void writeData() {
   }

   /** The body size in bytes for writing. */
   public int size() {
      return 0;
   }
}

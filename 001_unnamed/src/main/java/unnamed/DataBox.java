/*
 * Box with code 5 that keeps its payload as a raw byte copy. Parsing copies size bytes from the
 * stream buffer at the current position. Writing emits the copy unchanged, and a box without a
 * copy reports size 0.
 */
package unnamed;

public class DataBox extends BoxBase {

   private byte[] data;

   public DataBox() {
      super(5);
   }

   public DataBox(BitStream t) throws ParseException {
      super(t, 5);
   }

   public DataBox(byte[] src, int off, int len) {
      super(5);
      this.data = new byte[len];
      System.arraycopy(src, off, this.data, 0, len);
   }

   public void readData() {
      // The copy must come before readHeader, because readHeader moves the position the copy reads
      // from.
      this.data = new byte[super.size];
      System.arraycopy(super.stream.buffer, super.stream.position(), this.data, 0, super.size);
      this.readHeader();
   }

   public void readHeader() {
      super.stream.skip(super.size);
   }

   public void flush() {
      this.writeData();
   }

   public void writeData() {
      if(this.data != null) {
         super.stream.writeBytes(this.data, 0, this.data.length);
      }
   }

   public int length() {
      return this.size();
   }

   public int size() {
      return this.data == null?0:this.data.length;
   }
}

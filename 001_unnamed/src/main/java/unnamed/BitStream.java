package unnamed;

/**
 * Reads and writes bit fields, most significant bit first, over a byte array.
 * Reading past the end of the array throws a DecodeException.
 */
public class BitStream {

   public byte[] buffer;
   private int bit;

   public BitStream(int capacity) {
      this(new byte[capacity]);
   }

   public BitStream(byte[] data) {
      this.buffer = data;
   }

   public int readBits(int n) {
      if(this.bit + n > this.buffer.length * 8) {
         throw new DecodeException();
      }
      int v = 0;
      for(int i = 0; i < n; ++i, ++this.bit) {
         v = v << 1 | this.buffer[this.bit >> 3] >> (7 - (this.bit & 7)) & 1;
      }
      return v;
   }

   public void writeBits(int v, int n) {
      for(int i = n - 1; i >= 0; --i, ++this.bit) {
         int mask = 0x80 >> (this.bit & 7);
         if((v >>> i & 1) != 0) {
            this.buffer[this.bit >> 3] |= mask;
         } else {
            this.buffer[this.bit >> 3] &= ~mask;
         }
      }
   }

   public boolean readBoolean() {
      return this.readBits(1) != 0;
   }

   public void writeBoolean(boolean b) {
      this.writeBits(b ? 1 : 0, 1);
   }

   public int readInt() {
      return this.readBits(32);
   }

   public void writeInt(int v) {
      this.writeBits(v, 32);
   }

   public float readFloat() {
      return Float.intBitsToFloat(this.readBits(32));
   }

   public void writeFloat(float f) {
      this.writeBits(Float.floatToIntBits(f), 32);
   }

   public double readDouble() {
      long hi = this.readBits(32) & 0xFFFFFFFFL;
      return Double.longBitsToDouble(hi << 32 | this.readBits(32) & 0xFFFFFFFFL);
   }

   public void writeDouble(double d) {
      long v = Double.doubleToLongBits(d);
      this.writeBits((int)(v >>> 32), 32);
      this.writeBits((int)v, 32);
   }

   public void readBytes(byte[] b, int off, int len) {
      for(int i = 0; i < len; ++i) {
         b[off + i] = (byte)this.readBits(8);
      }
   }

   public void writeBytes(byte[] b, int off, int len) {
      for(int i = 0; i < len; ++i) {
         this.writeBits(b[off + i], 8);
      }
   }

   /** Reads len bytes as a string. */
   public String readString(int len) {
      byte[] b = new byte[len];
      this.readBytes(b, 0, len);
      return new String(b);
   }

   /** Reads a zero-terminated string. */
   public String readString() {
      StringBuffer sb = new StringBuffer();
      for(int c; (c = this.readBits(8)) != 0; ) {
         sb.append((char)c);
      }
      return sb.toString();
   }

   /** Skips n bytes. */
   public void skip(int n) {
      this.bit += n * 8;
   }

   /** Moves to the next byte boundary. */
   public void align() {
      this.bit = this.bit + 7 & ~7;
   }

   /** Pads the last byte written with zero bits. */
   public void flush() {
      while((this.bit & 7) != 0) {
         this.writeBits(0, 1);
      }
   }

   /** The byte position, counting a partly used byte: after writing, the number of bytes used. */
   public int position() {
      return this.bit + 7 >> 3;
   }
}

/*
 * Reads and writes the decoder configuration body: an 8-bit object type, a 6-bit stream type and
 * two more bits, a 24-bit buffer size and two 32-bit bit rates. An optional nested descriptor
 * follows, and its class depends on the stream and object types. size reports these 13 fixed bytes
 * plus the nested descriptor, so the length prefix written by Element matches writeData.
 */
package unnamed;

/** Decoder configuration (tag 4): object type, stream type, buffer and bit rates, decoder specific info. */
public class DecoderConfig extends BoxBase {

   /** objectTypeIndication */
   public int codecId;
   /** streamType */
   public int type;
   private int bufferSize;
   private int maxBitrate;
   private int avgBitrate;
   /** decoder specific info: the scene configuration for scene streams */
   public DataBox data;

   public DecoderConfig(int codecId, int type, int bufferSize, int maxBitrate, int avgBitrate, DataBox data) {
      super(4);
      this.codecId = codecId;
      this.type = type;
      this.bufferSize = bufferSize;
      this.maxBitrate = maxBitrate;
      this.avgBitrate = avgBitrate;
      this.data = data;
   }

   public DecoderConfig(BitStream st) throws ParseException {
      super(st, 4);
   }

   public void readData() throws ParseException {
      this.codecId = this.stream.readBits(8);
      this.type = this.stream.readBits(6);
      // Drops the two bits after the stream type; writeData writes them as 0 then 1.
      this.stream.readBits(2);
      this.bufferSize = this.stream.readBits(24);
      this.maxBitrate = this.stream.readInt();
      this.avgBitrate = this.stream.readInt();
      // The mask keeps only tag 5 and skips other nested descriptors by their size. At the end of
      // the body it returns -1, so data stays null.
      if(this.readType(1 << 5) != -1) {
         // Stream type 3 gets a SliceHeader, and type 4 with object type 0x20 gets a ChannelData.
         // Anything else is kept as a plain DataBox.
         this.data = this.type == 3 ? new SliceHeader(this.stream)
               : this.type == 4 && this.codecId == 0x20 ? new ChannelData(this.stream) : new DataBox(this.stream);
      }
   }

   public void writeData() {
      this.stream.writeBits(this.codecId, 8);
      this.stream.writeBits(this.type << 2 | 1, 8);
      this.stream.writeBits(this.bufferSize, 24);
      this.stream.writeInt(this.maxBitrate);
      this.stream.writeInt(this.avgBitrate);
      if(this.data != null) {
         this.data.write(this.stream);
      }
   }

   public int size() {
      // 13 is 1 + 1 + 3 + 4 + 4 bytes of fixed fields; totalSize of data adds its own tag and size
      // bytes.
      return 13 + (this.data == null ? 0 : this.data.totalSize());
   }
}

/*
 * Holds one elementary stream's ES descriptor and reads or writes its body over a BitStream: a
 * 16-bit id, a flags byte, an optional OCR stream id, then the decoder config and sync config
 * sub-descriptors. Two constructors build the descriptor in code, and the four-argument one also
 * marks it linked.
 */
package unnamed;

/** ES descriptor (tag 3): one elementary stream with its decoder and sync configuration. */
public class ChannelDescriptor extends BoxBase {

   public int id;
   /** the stream runs on the clock of stream linkedId (OCR stream) */
   public boolean linked;
   public int linkedId;
   public DecoderConfig payload;
   public SyncConfig config;

   public ChannelDescriptor(int id, DecoderConfig payload, SyncConfig config) {
      super(3);
      this.id = id;
      this.payload = payload;
      this.config = config;
   }

   public ChannelDescriptor(int id, DecoderConfig payload, SyncConfig config, int linkedId) {
      this(id, payload, config);
      this.linked = true;
      this.linkedId = linkedId;
   }

   public ChannelDescriptor(BitStream st) throws ParseException {
      super(st, 3);
   }

   public int getType() {
      return this.payload.type;
   }

   /**
    * The flags are stream dependence, URL and OCR stream, followed by 5 priority bits that are
    * read past. A dependence id (2 bytes) is skipped. A URL is skipped by its length byte.
    */
   public void readData() throws ParseException {
      this.id = this.stream.readBits(16);
      boolean dependent = this.stream.readBoolean();
      boolean url = this.stream.readBoolean();
      this.linked = this.stream.readBoolean();
      this.stream.readBits(5);
      if(dependent) {
         this.stream.skip(2);
      }
      if(url) {
         this.stream.skip(this.stream.readBits(8));
      }
      if(this.linked) {
         this.linkedId = this.stream.readBits(16);
      }
      // The mask admits tags 4 and 6. Any tag other than 4 is read as the sync config.
      for(int t; (t = this.readType(1 << 4 | 1 << 6)) != -1; ) {
         if(t == 4) {
            this.payload = new DecoderConfig(this.stream);
         } else {
            this.config = new SyncConfig(this.stream);
         }
      }
   }

   public void writeData() {
      this.stream.writeBits(this.id, 16);
      // 0x20 sets only the OCR stream flag, so dependence and URL flags and the priority are
      // written as zero.
      this.stream.writeBits(this.linked ? 0x20 : 0, 8);
      if(this.linked) {
         this.stream.writeBits(this.linkedId, 16);
      }
      this.payload.write(this.stream);
      this.config.write(this.stream);
   }

   /**
    * Counts 2 id bytes plus 1 flags byte, 2 more for an OCR id, and each sub-descriptor's total
    * size, matching what writeData emits.
    */
   public int size() {
      return 3 + (this.linked ? 2 : 0) + this.payload.totalSize() + this.config.totalSize();
   }
}

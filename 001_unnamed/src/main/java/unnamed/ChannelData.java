package unnamed;

/** Decoder specific info of an MPEG-4 Visual stream: its sequence header. */
public class ChannelData extends DataBox {

   public SequenceHeader sequenceHeader;

   public ChannelData(BitStream st) throws ParseException {
      super(st);
   }

   public void readHeader() {
      byte[] b = new byte[this.size];
      this.stream.readBytes(b, 0, b.length);
      this.sequenceHeader = new SequenceHeader(b);
   }
}

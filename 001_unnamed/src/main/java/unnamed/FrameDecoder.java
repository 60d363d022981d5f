/*
 * Builds an initial object descriptor for writing, or parses one from the first len bytes; toBytes
 * serialises it.
 */
package unnamed;

/** The initial object descriptor (tag 2) that opens a presentation. */
public class FrameDecoder extends Descriptor {

   public FrameDecoder(int id, ChannelDescriptor scene, ChannelDescriptor od) {
      super(id, scene);
      // The tag is set after super so that size and writeData add the five profile bytes; the
      // channels stay in order, scene then od.
      this.tag = 2;
      this.addChannel(od);
   }

   public FrameDecoder(byte[] src, int len) throws ParseException {
      super(src, 0, len);
   }

   public byte[] toBytes() {
      // The buffer is exactly totalSize bytes, tag and size prefix included.
      BitStream st = new BitStream(this.totalSize());
      this.write(st);
      return st.buffer;
   }
}

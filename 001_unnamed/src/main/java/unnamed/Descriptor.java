/*
 * Parses and writes an object descriptor body: a 10-bit id, a URL flag and five more bits, five
 * profile bytes when the tag is 2, then nested ES descriptors kept in a Vector. One constructor
 * builds a descriptor from an id and a channel for writing; the others parse through Element from
 * a BitStream or a byte range. size mirrors writeData byte for byte.
 */
package unnamed;

import java.util.Vector;

/**
 * Object descriptor (tag 1; tag 2 is the initial object descriptor, FrameDecoder):
 * a 10-bit id and ES descriptors.
 */
public class Descriptor extends BoxBase {

   public int id;
   private Vector channels;

   public Descriptor(int id, ChannelDescriptor channel) {
      super(1);
      this.id = id;
      this.channels = new Vector();
      this.channels.addElement(channel);
   }

   public Descriptor(BitStream st) throws ParseException {
      super(st, 1);
   }

   public Descriptor(byte[] src, int pos, int len) throws ParseException {
      super(src, pos, len);
   }

   public void readData() throws ParseException {
      this.channels = new Vector();
      this.id = this.stream.readBits(10);
      // With the URL flag set the descriptor keeps no channels; Element.parse skips the rest of
      // the body up to end.
      boolean url = this.stream.readBoolean();
      this.stream.readBits(5);
      if(url) {
         return;
      }
      // The byte-range constructor takes the tag from the data, so an initial object descriptor
      // read that way arrives here with tag 2.
      if(this.tag == 2) {
         this.stream.skip(5); // profile and level indications
      }
      // Only tag 3 descriptors become channels; any other tag is skipped by its size.
      while(this.readType(1 << 3) != -1) {
         this.channels.addElement(new ChannelDescriptor(this.stream));
      }
   }

   public void writeData() {
      // The id fills the top ten bits and the URL flag is written as 0. The low bits are 0x1F, or
      // 0x0F for tag 2, which also clears the next bit; for id 1 and tag 1 this gives 0x005F.
      this.stream.writeBits(this.id << 6 | (this.tag == 2 ? 0x0F : 0x1F), 16);
      if(this.tag == 2) {
         for(int i = 0; i < 5; ++i) {
            this.stream.writeBits(0xFF, 8); // no profile and level given
         }
      }
      for(int i = 0; i < this.getChannelCount(); ++i) {
         this.getChannel(i).write(this.stream);
      }
   }

   public int size() {
      // Two bytes hold the id and flags; tag 2 adds the five profile bytes, for 7.
      int n = this.tag == 2 ? 7 : 2;
      for(int i = 0; i < this.getChannelCount(); ++i) {
         n += this.getChannel(i).totalSize();
      }
      return n;
   }

   public int getChannelCount() {
      return this.channels.size();
   }

   public ChannelDescriptor getChannel(int i) {
      return (ChannelDescriptor)this.channels.elementAt(i);
   }

   public void addChannel(ChannelDescriptor channel) {
      this.channels.addElement(channel);
   }
}

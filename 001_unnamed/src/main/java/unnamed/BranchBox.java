/*
 * Box holding an ordered list of child boxes. Parsing reads children with readBox until none is
 * left and then aligns the stream. Writing sizes a fresh stream by the children's total sizes and
 * writes each child into it in list order.
 */
package unnamed;

import java.util.Vector;

public class BranchBox extends Box {

   private long timestamp;
   public Vector children = new Vector(8, 16);

   /**
    * The first child sets the stamp, and later children are accepted only with that same stamp.
    * For example, after stamp 5 is stored, stamp 6 is refused and false is returned.
    */
   public boolean addChild(long stamp, Box child) {
      if(!this.children.isEmpty() && stamp != this.timestamp) {
         return false;
      } else {
         this.timestamp = stamp;
         this.children.addElement(child);
         return true;
      }
   }

   public void parse(BitStream t) throws ParseException {
      this.stream = t;
      this.end = this.stream.position() + super.size;
      this.readData();
      this.stream.align();
   }

   /**
    * Clears the current children first, so a reparse replaces them instead of appending.
    */
   public void parse(BitStream t, int size) throws ParseException {
      this.children.removeAllElements();
      this.stream = t;
      super.size = size;
      this.end = this.stream.position() + super.size;
      this.readData();
      this.stream.align();
   }

   public void readData() throws ParseException {
      Box child;
      while((child = this.readBox()) != null) {
         this.children.addElement(child);
      }

   }

   public byte[] toBytes() {
      this.stream = new BitStream(this.size());
      this.writeData();
      return this.stream.buffer;
   }

   public void writeData() {
      for(int i = 0; i < this.children.size(); ++i) {
         ((Box)this.children.elementAt(i)).write(this.stream);
      }

   }

   public Box getChild(int index) {
      return (Box)this.children.elementAt(index);
   }

   public int childCount() {
      return this.children.size();
   }

   /**
    * Sum of each child's totalSize, which toBytes uses as the buffer length.
    */
   public int size() {
      int size = 0;

      for(int i = 0; i < this.children.size(); ++i) {
         size += ((Box)this.children.elementAt(i)).totalSize();
      }

      return size;
   }
}

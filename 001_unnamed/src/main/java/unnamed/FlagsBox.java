/*
 * An update command that carries object descriptors. readData collects every nested tag 1
 * descriptor and skips other tags, then stores the array and its count. writeData and size walk
 * the first count entries, so count must not exceed the array length when set by hand.
 */
package unnamed;

import java.util.Vector;

/** OD update command (tag 1): a list of object descriptors. */
public class FlagsBox extends Box {

   public int count;
   public Descriptor[] descriptors;

   public FlagsBox(BitStream st) throws ParseException {
      super(st, 1);
   }

   public FlagsBox(Descriptor d) {
      super(1);
      this.count = 1;
      this.descriptors = new Descriptor[]{d};
   }

   public void readData() throws ParseException {
      Vector v = new Vector();
      while(this.readType(1 << 1) != -1) {
         v.addElement(new Descriptor(this.stream));
      }
      // Sets count and sizes the array in one step.
      this.descriptors = new Descriptor[this.count = v.size()];
      v.copyInto(this.descriptors);
   }

   public void writeData() {
      for(int i = 0; i < this.count; ++i) {
         this.descriptors[i].write(this.stream);
      }
   }

   public int size() {
      int n = 0;
      for(int i = 0; i < this.count; ++i) {
         n += this.descriptors[i].totalSize();
      }
      return n;
   }
}

package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** The routes of a scene: a flag for list form, then each route followed by a more-routes flag, or a counted vector. */
public class InfoBlock {

   public int count;
   public InfoEntry[] entries;

   public InfoBlock(BitStream st, SliceHeader sh, Hashtable registry) {
      Vector v = new Vector();
      if(st.readBoolean()) {
         do {
            v.addElement(new InfoEntry(st, sh, registry));
         } while(st.readBoolean());
      } else {
         for(int n = st.readBits(st.readBits(5)); n > 0; --n) {
            v.addElement(new InfoEntry(st, sh, registry));
         }
      }
      this.entries = new InfoEntry[this.count = v.size()];
      v.copyInto(this.entries);
   }

   public void write(BitStream st, SliceHeader sh, Hashtable registry) {
      st.writeBoolean(this.count > 0);
      if(this.count == 0) {
         st.writeBits(0, 5);
      }
      for(int i = 0; i < this.count; ++i) {
         this.entries[i].write(st, sh, registry);
         st.writeBoolean(i < this.count - 1);
      }
   }
}

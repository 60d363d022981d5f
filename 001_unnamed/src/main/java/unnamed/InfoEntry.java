package unnamed;

import java.util.Hashtable;

/**
 * A route: from field y (an OUT id) of node x to field height (an IN id) of
 * node width; payload is the route id when hasPayload.
 */
public class InfoEntry {

   public int x;
   public int y;
   public int width;
   public int height;
   public boolean hasPayload;
   public int payload;

   public InfoEntry(int x, int y, int width, int height, int payload) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.hasPayload = true;
      this.payload = payload;
   }

   public InfoEntry(BitStream st, SliceHeader sh, Hashtable registry) {
      this.hasPayload = st.readBoolean();
      if(this.hasPayload) {
         this.payload = st.readBits(sh.heightBits);
      }
      this.read(st, sh, registry);
   }

   /** Reads the two ends. */
   public void read(BitStream st, SliceHeader sh, Hashtable registry) {
      this.x = st.readBits(sh.widthBits);
      this.y = TreeCodec.readField(st, typeOf(this.x, registry), 2);
      this.width = st.readBits(sh.widthBits);
      this.height = TreeCodec.readField(st, typeOf(this.width, registry), 1);
   }

   public void write(BitStream st, SliceHeader sh, Hashtable registry) {
      st.writeBoolean(this.hasPayload);
      if(this.hasPayload) {
         st.writeBits(this.payload, sh.heightBits);
      }
      this.writeEnds(st, sh, registry);
   }

   /** Writes the two ends, as read() reads them. */
   public void writeEnds(BitStream st, SliceHeader sh, Hashtable registry) {
      st.writeBits(this.x, sh.widthBits);
      st.writeBits(this.y, BitMath.fieldBits(typeOf(this.x, registry), 2));
      st.writeBits(this.width, sh.widthBits);
      st.writeBits(this.height, BitMath.fieldBits(typeOf(this.width, registry), 1));
   }

   private static int typeOf(int node, Hashtable registry) {
      TreeNode n = (TreeNode)registry.get(new Integer(node));
      if(n == null) {
         throw new FormatException();
      }
      return n.typeId;
   }
}

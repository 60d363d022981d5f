/*
 * Section that attaches a coded tree node to a parent found by id in a shared table. Both
 * directions code the id in the header's widthBits, then a 2-bit mode and, for mode 0 only, an
 * 8-bit index. They look the id up in refs, and a missing parent or one that is not an IndexedNode
 * throws FormatException. The slot width comes from the parent's type and current slot.
 */
package unnamed;

import java.util.Hashtable;

public class NodeReference extends Section {

   public int nodeId;
   public TreeNode node;
   public int mode;
   public int index;

   public NodeReference() {
      super(0, 0);
   }

   public void writeBody(BitStream bs, SliceHeader fieldbits, Hashtable refs) throws FormatException {
      bs.writeBits(this.nodeId, fieldbits.widthBits);
      bs.writeBits(this.mode, 2);
      if(this.mode == 0) {
         bs.writeBits(this.index, 8);
      }

      TreeNode p = (TreeNode)refs.get(new Integer(this.nodeId));
      if(p == null) {
         throw new FormatException();
      } else if(!(p instanceof IndexedNode)) {
         throw new FormatException();
      } else {
         int w = TreeCodec.slotWidthAt(p.typeId, ((IndexedNode)p).slot);
         this.node.setParent(p, w);
         this.node.write(bs);
      }
   }

   public void readBody(BitStream bs, SliceHeader fieldbits, Hashtable refs) throws FormatException {
      this.nodeId = bs.readBits(fieldbits.widthBits);
      this.mode = bs.readBits(2);
      if(this.mode == 0) {
         this.index = bs.readBits(8);
      }

      TreeNode p = (TreeNode)refs.get(new Integer(this.nodeId));
      if(p == null) {
         throw new FormatException();
      } else if(!(p instanceof IndexedNode)) {
         throw new FormatException();
      } else {
         this.node = TreeNode.readNode(bs, fieldbits, refs, p, TreeCodec.slotWidthAt(p.typeId, ((IndexedNode)p).slot));
      }
   }
}

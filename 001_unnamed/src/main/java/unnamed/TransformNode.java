/*
 * Tree node with code 46 and three slots whose defaults hold two true flags. The id constructor
 * stores a value list with that id and sets both flags false.
 */
package unnamed;

public class TransformNode extends TreeNode {

   private static final Property[] defaults5 = new Property[]{null, new BoolField(true), new BoolField(true)};

   public TransformNode() {
      super(46, defaults5);
   }

   public TransformNode(int nodeId) {
      super(46, defaults5);
      this.slots[0] = new ValueList(new FlexibleValue(nodeId));
      this.slots[1] = new BoolField(false);
      this.slots[2] = new BoolField(false);
   }
}

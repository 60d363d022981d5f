/*
 * Tree node with code 80 and two child slots. The two-child constructor fills slots 0 and 1 and
 * gives each non-null child this parent.
 */
package unnamed;

public class PairNode extends TreeNode {

   private static final Property[] defaults2 = new Property[]{null, null};

   public PairNode() {
      super(80, defaults2);
   }

   public PairNode(TreeNode left, TreeNode right) {
      super(80, defaults2);
      this.slots[0] = left;
      this.slots[1] = right;
      if(left != null) {
         left.setParent(this, 2);
      }

      if(right != null) {
         right.setParent(this, 18);
      }

   }
}

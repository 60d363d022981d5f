/*
 * Tree node with code 82 and four slots. The child constructor stores the child in slot 2 and, if
 * it is non-null, gives it this parent.
 */
package unnamed;

public class ViewNode extends TreeNode {

   private static final Property[] defaults4 = new Property[]{new FloatValue(1.0F), new Vector2(0.0F, 0.0F), null, new BoolField(true)};

   public ViewNode() {
      super(82, defaults4);
   }

   public ViewNode(TreeNode view) {
      super(82, defaults4);
      this.slots[2] = view;
      if(view != null) {
         view.setParent(this, 3);
      }

   }
}

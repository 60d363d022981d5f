/*
 * A layer that points at one scene node, set through setTarget; apply binds a non-null property,
 * which must be a TreeNode, and process copies nothing.
 */
package unnamed;

public final class SceneLink extends Layer {
  private BaseNode target;

  public SceneLink(BaseNode node, int accessor, int flags, int aggregatorId, String name) {
    super(node, accessor, flags, aggregatorId, name);
  }

  public void apply(Property property) {
    if (property != null) {
      bind((TreeNode) property);
    }
  }
  
  public BaseNode getTarget(){
    return target;
  }
  
  public void process(Source source) {
    // nothing to copy
  }
  
  public void setTarget(BaseNode node){
    target = node;
  }
}

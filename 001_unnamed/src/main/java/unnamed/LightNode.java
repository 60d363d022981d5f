/*
 * A Layer that points at one Container2 object, either resolved from its TreeNode record in apply
 * or set directly. process does nothing, and a value of another type fails the cast.
 */
package unnamed;

public final class LightNode
    extends Layer
{
    private Container2 lightSource;

    public LightNode(BaseNode baseNode, int i, int j, int k, String string)
    {
        super(baseNode, i, j, k, string);
    }

    public void apply(Property in) {
        lightSource = (Container2) resolve((TreeNode) in);
    }

    public BaseNode getTarget() {
        return (BaseNode)lightSource;
    }
    
    public void process(Source v) {
    }
    
    public void setTarget(BaseNode node) {
    	lightSource = (Container2)node;
    }
}

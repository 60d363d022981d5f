/*
 * A Layer bound to one Resource, either resolved from its TreeNode in apply or set directly, and
 * returned as a BaseNode; process is empty.
 */
package unnamed;

public final class ParamBinding extends Layer{
    private Resource target;

    public ParamBinding(StreamGroup g) {
        super(g);
    }

    public void apply(Property in) {
        target = (Resource) resolve((TreeNode) in);
    }

    public BaseNode getTarget()
    {
        return (BaseNode)target;
    }
    
    public void process(Source v) {
    }
    
	public void setTarget(BaseNode node) 
	{
		target = (Resource)node;
	}    
}

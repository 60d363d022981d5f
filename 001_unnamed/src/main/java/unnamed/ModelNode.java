/*
 * A Layer bound to one Selectable target, either resolved from a TreeNode in apply or set through
 * setTarget. getTarget returns it as a BaseNode, and process does nothing.
 */
package unnamed;

public final class ModelNode extends Layer{
	private Selectable mesh;

    public ModelNode(StreamGroup g) {
        super(g);
    }
    
	public ModelNode(BaseNode baseNode, int i, int j, int k, String string)
	{
		super(baseNode, i, j, k, string);
	}	

    public void apply(Property in) {
        mesh = (Selectable) resolve((TreeNode) in);
    }

    public BaseNode getTarget()
    {
        return (BaseNode)mesh;
    }
    
    public void process(Source v) {
    }
    
    public void setTarget(BaseNode node) 
    {
	mesh = (Selectable)node;
    }
}

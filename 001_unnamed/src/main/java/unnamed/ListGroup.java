/*
 * Node with three Vector2Node properties and one FloatProperty, numbered 0 to 3; actions only mark
 * the listener's selection dirty. footer alone starts at (1,1).
 */
package unnamed;

public final class ListGroup extends BaseNode
{
	public final Vector2Node header=new Vector2Node(this,0,0,0,null);
	public final FloatProperty icon=new FloatProperty(this,1,1,1,null);
	public final Vector2Node footer=new Vector2Node(this,2,2,2,null,new Point2F(1f,1f));
	public final Vector2Node cell=new Vector2Node(this,3,3,3,null);

	public boolean handleAction(int role,ProcessingNode action)
	{
		if(super.listener!=null) super.listener.markSelectionDirty();
		return true;
	}
}

package unnamed;

public final class ListGroup extends BaseNode
{
	public final Point2Property header=new Point2Property(this,0,0,0,null);
	public final FloatProperty icon=new FloatProperty(this,1,1,1,null);
	public final Point2Property footer=new Point2Property(this,2,2,2,null,new Point2F(1f,1f));
	public final Point2Property cell=new Point2Property(this,3,3,3,null);

	public boolean handleAction(int role,ProcessingNode action)
	{
		if(super.listener!=null) super.listener.markSelectionDirty();
		return true;
	}
}

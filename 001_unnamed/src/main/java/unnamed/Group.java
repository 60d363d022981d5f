/*
 * Node with three properties numbered 0 to 2; handleAction only marks the listener's selection
 * dirty, when a listener is set, and reports every action handled.
 */
package unnamed;

public final class Group extends BaseNode
{
	public final ColorOutput background=new ColorOutput(this,0,0,0,null);
	public final IntProperty border=new IntProperty(this,1,1,1,null);
	public final FloatProperty label=new FloatProperty(this,2,2,2,null,1.0f);

	public boolean handleAction(int role,ProcessingNode action)
	{
		if(super.listener!=null) super.listener.markSelectionDirty();
		return true;
	}
}

/*
 * Node with four properties numbered 0 to 3, one of them a Layer of Group nodes; handleAction only
 * marks the listener's selection dirty, when a listener is set.
 */
package unnamed;

public final class LayerGroup extends Callback
{
	public final ColorOutput background=new ColorOutput(this,0,0,0,null,0.8f,0.8f,0.8f);
	public final ToggleAttribute border=new ToggleAttribute(this,1,1,1,null);
	public final Layer<Group> content=new Layer<Group>(this,2,2,2,null);
	public final FloatProperty label=new FloatProperty(this,3,3,3,null);

	public boolean handleAction(int role,ProcessingNode action)
	{
		if(super.listener!=null) super.listener.markSelectionDirty();
		return true;
	}

	/**
	 * The base pass runs first, then the content layer gets the very same arguments, so its
	 * children use this node's position, z-index and transform.
	 */
	public void renderUpdate(RenderSink dest,int x,int y,int zindex,ViewTransform transform,boolean rebuild,SceneListener listener,long time,Callback callback)
	{
		super.renderUpdate(dest,x,y,zindex,transform,rebuild,listener,time,callback);
		content.renderUpdate(dest,x,y,zindex,transform,rebuild,listener,time,callback);
	}
}

/*
 * A BaseNode holding ten typed property fields, each registered with this node as owner and a set
 * of index arguments, some of them -1. It reacts to no child action, and it forwards two change
 * bits of each render update as events to the render sink.
 */
package unnamed;

public final class ControlGroup
    extends BaseNode
    implements Stateful
{
	public final ToggleAttribute background;
	public final FloatProperty border;
	public final DoubleParameter leftIcon;
	public final DoubleParameter rightIcon;
	public final ElementVectorHolder label;
	public final IntProperty slider;
	public final ChannelList progress;
	public final FloatProperty shadow;
	public final DoubleParameter overlay;
	public final ToggleAttribute cursor;

	public ControlGroup()
	{
		background = new ToggleAttribute(this, 0, 0, 0, null);
		border = new FloatProperty(this, 1, 1, 1, null);
		leftIcon = new DoubleParameter(this, 2, 2, 2, null);
		rightIcon = new DoubleParameter(this, 3, 3, 3, null);
		label = new ElementVectorHolder(this, 4, 4, 4, null);
		slider = new IntProperty(this, 5, 5, 5, null);
		progress = new ChannelList(this, 6, 6, 6, null);
		shadow = new FloatProperty(this, 7, -1, -1, null);
		overlay = new DoubleParameter(this, -1, -1, 7, null);
		cursor = new ToggleAttribute(this, -1, -1, 8, null);
	}

	/**
	 * The switch has no cases, so every action is accepted with true and no state changes.
	 */
	public boolean handleAction(int propertyID, ProcessingNode childProcessingNode)
	{
		switch(childProcessingNode.priority)
		{
		}
		return true;
	}

	public void renderUpdate(RenderSink c, int changeFlags, int eventFlags, int viewDepth, Viewport.ViewTransform viewTransform, boolean isViewportEvent, SceneListener canvasTransform, long eventTime, Callback proxy)
	{
		super.renderUpdate(c, changeFlags, eventFlags, viewDepth, viewTransform, isViewportEvent, canvasTransform, eventTime, proxy);
		// Each bit is checked on its own after the super call and dispatched with its own value as
		// the event code. For example, changeFlags 0x120 sends 32 and then 256.
		if((changeFlags & 0x20) != 0)
			c.dispatchEvent(this, 32, viewDepth, viewTransform, isViewportEvent, proxy);
		if((changeFlags & 0x100) != 0)
			c.dispatchEvent(this, 256, viewDepth, viewTransform, isViewportEvent, proxy);
	}
}

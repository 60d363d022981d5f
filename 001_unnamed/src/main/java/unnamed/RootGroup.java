/*
 * A Callback at the root of a layer tree whose children are the HoverLayers stored in content.
 * Layers arrive through onLayerEvent and are inserted into content, and renderUpdate passes each
 * render pass on to all of them in content order. When an action with priority 6 arrives and timer
 * is set, the first entry of layout is delivered as input.
 */
package unnamed;

import java.util.Enumeration;

public final class RootGroup
    extends Callback
    implements Selectable, Tracked, ChildContainer
{
	public final TrackList titleBar;
	public final TrackList footer;
	public final TrackList content;
	public final StringNode sidebar;
	public final StringListNode scrollPane;
	public final ZoomTool layout;
	public final ToggleAttribute timer;

	public RootGroup()
	{
		titleBar = new TrackList(this, -1, 0, -1, null);
		footer = new TrackList(this, -1, 1, -1, null);
		content = new TrackList(this, 0, 2, 0, null);
		sidebar = new StringNode(this, 1, 3, 1, null);
		scrollPane = new StringListNode(this, 2, 4, 2, null);
		layout = new ZoomTool(this, 3, 5, 3, null);
		timer = new ToggleAttribute(this, -1, 6, -1, null);
	}

	public void selectFirst()
	{
		// Entries of layout must be AnchorEvents; when there are none, nothing is delivered.
		AnchorEvent event = layout.getEntries().isEmpty() ? null : (AnchorEvent)layout.getEntries().firstElement();
		if(event != null)
			deliverInput(event);
	}

	public void onEnter()
	{
	}

	public boolean handleAction(int priorityIdx, ProcessingNode processingNode)
	{
		switch(processingNode.priority)
		{
		case 6: // '\006'
			if(timer.isSet())
				selectFirst();
			break;
		}
		return true;
	}

	public Enumeration children()
	{
		return content.getItems().elements();
	}

	public void onLayerEvent(int selectedIndex, int siblingIndex, Layer comp)
	{
		// The layer is given content as its container before insertion; it must be a HoverLayer or
		// the cast throws.
		comp.container = content;
		content.insertItem(selectedIndex, siblingIndex, (HoverLayer)comp);
	}

	public boolean canClose()
	{
		return true;
	}

	public void onStart()
	{
	}

	public void onStop()
	{
	}

	public void setGeometry(float customWidth, float customHeight, float width, float height)
	{
	}

	public void renderUpdate(RenderSink canvas, int changeFlags, int eventFlags, int depth, Viewport.ViewTransform viewTransform, boolean isViewportEvent, SceneListener canvasTransform, long eventTime, Callback proxy)
	{
		super.renderUpdate(canvas, changeFlags, eventFlags, depth, viewTransform, isViewportEvent, canvasTransform, eventTime, proxy);
		// Event flag 0x40 makes this node the proxy for its own dispatch and for every child,
		// replacing the proxy passed in.
		if((eventFlags & 0x40) != 0)
			proxy = this;
		if((changeFlags & 0x800) != 0)
			canvas.dispatchEvent(this, 2048, depth, viewTransform, isViewportEvent, proxy);
		Enumeration children = children();
		// Children are updated after this node's own dispatch, each with the same flags and depth;
		// every item in content must be a Layer.
		do
		{
			if(!children.hasMoreElements())
				break;
			Layer object = (Layer)children.nextElement();
			object.renderUpdate(canvas, changeFlags, eventFlags, depth, viewTransform, isViewportEvent, canvasTransform, eventTime, proxy);
		} while(true);
	}
}

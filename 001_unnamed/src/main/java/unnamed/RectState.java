/*
 * init copies nodeId, slot, mode and constant from an InterBlockCoderB section into x, y, width
 * and height; handle passes them to applyAction.
 */
package unnamed;

public class RectState extends HandlerRegistry
{
// state
	private int x,y,width,height;

// public API
	public void handle(StreamControl control)
	{
		control.applyAction(x,y,width,height);
	}

	public void init(Section section,long timestamp)
	{
		super.init(section,timestamp);
		InterBlockCoderB coder=(InterBlockCoderB)section;
		x=coder.nodeId;
		y=coder.slot;
		width=coder.mode;
		height=coder.constant;
	}
}

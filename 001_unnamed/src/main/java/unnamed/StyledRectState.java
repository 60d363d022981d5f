/*
 * init copies nodeId, slot, mode, constant and value from an InterBlockCoderA section into x, y,
 * width, height and paint; handle passes them with the timestamp to applyWithArgs.
 */
package unnamed;

public class StyledRectState extends HandlerRegistry
{
// state
	private int x,y,width,height;
	private Property paint;

// public API
	public void handle(StreamControl control)
	{
		control.applyWithArgs(x,y,width,height,paint,timestamp);
	}

	public void init(Section section,long timestamp)
	{
		super.init(section,timestamp);
		InterBlockCoderA coder=(InterBlockCoderA)section;
		x=coder.nodeId;
		y=coder.slot;
		width=coder.mode;
		height=coder.constant;
		paint=coder.value;
	}
}

package unnamed;

public class StyledRectState extends HandlerRegistry
{
// state
	private int x,y,width,height;
	private Property paint;

// public API
	public void handle(StreamControl control)
	{
		control.fillRect(x,y,width,height,paint,timestamp);
	}

	public void init(Section section,long timestamp)
	{
		super.init(section,timestamp);
		InterBlockCoderA coder=(InterBlockCoderA)section;
		x=coder.x;
		y=coder.y;
		width=coder.width;
		height=coder.height;
		paint=coder.paint;
	}
}

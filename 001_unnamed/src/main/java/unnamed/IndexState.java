/*
 * init keeps the value of an IntraCoderA section, and handle later passes it to clearChannel, so
 * init must run first.
 */
package unnamed;

public class IndexState extends HandlerRegistry
{
// state
	private int index;

// public API
	public void handle(StreamControl control)
	{
		control.clearChannel(index);
	}

	public void init(Section section,long timestamp)
	{
		super.init(section,timestamp);
		IntraCoderA block=(IntraCoderA)section;
		index=block.value;
	}
}

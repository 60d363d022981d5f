/*
 * Binds a fixed id to a sample target, so that release and writeTo forward to the target with that
 * id.
 */
package unnamed;

import java.io.IOException;

public class DeferredCommand implements SampleOutput
{
	private int id;
	private SampleTarget target;

	public DeferredCommand(int id, SampleTarget target)
	{
		this.id = id;
		this.target = target;
	}

	public void release() throws IOException
	{
		target.release(id);
	}

	public void writeTo(SampleSink sink)
	{
		target.writeTo(id, sink);
	}
}

/*
 * Shows whole images taken from an ImageFrame: flip takes the current image and notes any size
 * change, and getImage returns it once a flip has happened. A flip requested while paused is held
 * back until resume.
 */
package unnamed;

import java.awt.Image;

public class SingleBufferRenderer extends RendererBase
{

	private Image image;
	private int lastWidth, lastHeight;
	private boolean changed;
	
	private ImageFrame source;
	private boolean paused = false;
	private boolean pending = false;
	private boolean ready = false;

	public synchronized void flip()
	{
		if (paused)
		{
			pending = true;
		}
		else
		{
			image = source.getImage();
			changed = false;
			// changed is true only on a flip where the frame's width or height differs from the
			// previous flip's.
			if (lastWidth != (source.getWidth()) || lastHeight != (source.getHeight())) {
				changed =true;
				lastWidth = source.getWidth(); 
				lastHeight = source.getHeight();
			}
				
			ready = true;
			adjustQueued(true);
		}
	}

	public synchronized void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
		if (pending)
		{
			flip();
			pending = false;
		}
	}

	public Image getImage()
	{
		if (ready) {
			// Once ready is set, every call lowers the queued count.
			adjustQueued(false);
			return image;
			
		} else {
			return super.getImage();
		}
	}

	public boolean isAvailable()
	{
		return source.isOpaque();
	}

	public boolean isComplete()
	{
		return source.isAnimated();
	}

	public void setup(Object rect, Object source)
	{
		// The rect argument is ignored, and a source that is not an ImageFrame keeps the previous
		// one.
		if (source instanceof ImageFrame)
		{
			this.source = (ImageFrame) source;
		}
	}
}

/*
 * Renders decoded frames into two offscreen buffers that alternate. prepareFrame fills the buffer
 * at currentIndex, flip marks it for display and switches to the other one, and getImage hands out
 * the buffer that is not current. Each buffer moves through states 0 free, 1 rendered and 2
 * flipped, and queued counts flipped frames not yet taken. A static initializer picks the image
 * class and the pixel converter by reflection once, and setup must store positive top and left
 * before any frame is drawn.
 */
package unnamed;

import java.awt.Image;
import java.awt.Insets;

public class DoubleBufferRenderer extends RendererBase
{
	
	/**
	 * Taken from the setup Insets; top and left gate rendering, and a zero or negative bottom or
	 * right falls back to them, so Insets(240, 320, 0, 0) gives bottom 240 and right 320.
	 */
	private int top, left, bottom, right;
	private FrameSource source;
	
	private final int frameData[][];
	private final FrameCanvas frameRenderers[];
	private final Image frameImages[];
	// 0 = free, 1 = rendered, 2 = flipped and waiting to be shown
	private final int frameStates[];
	private int currentIndex;

	private boolean paused = false;
	private boolean pendingFlip = false;
	private boolean flipped = false;

	public int queued;

	private static Class rendererClass = null;
	private static PixelConverter renderEngine = null;
	private static boolean loaded = false;
	static {loadClasses();}

	public DoubleBufferRenderer()
	{
		int n = 2;
		this.frameData = new int[n][];
		this.frameRenderers = new FrameCanvas[n];
		this.frameImages = new Image[n];
		this.frameStates = new int[n];
	}

	public synchronized void flip()
	{
		int vn = currentIndex;
		
		// Only a rendered buffer can be flipped; a call on a free or already flipped buffer does
		// nothing.
		if (frameStates[vn] != 1)
		{
            return;
		}
		if (paused)
		{
			// Only one flip is remembered while paused, however many calls arrive.
			pendingFlip = true;
		}
		else
		{
			frameStates[vn] = 2;
			currentIndex = 1 - vn;
			adjustQueued(true);
			flipped = true;
		}
	}

	public synchronized void pause()
	{
		paused = true;
	}

	public synchronized void resume()
	{
		paused = false;
		if (pendingFlip)
		{
			// The monitor is reentrant, so this nested synchronized call does not block.
			flip();
			pendingFlip = false;
		}
	}

	public synchronized Image getImage()
	{
		if (flipped) {
			if (hasQueued()) {
				// A frame is consumed only when the buffer opposite current is flipped; otherwise
				// the same image is returned again.
				if ((frameStates[1-currentIndex]==2)) {
					//if there are available frames then use them
					if ((queued > 1) && (frameStates[currentIndex]==2)) { // if there are frames left behind then move last frame to be delivered
						adjustQueued(false);
						frameStates[1-currentIndex] = 0;
						currentIndex = 1 - currentIndex;
					}
					adjustQueued(false);
					frameStates[1-currentIndex] = 0;
				}	
			}

			return frameImages[1-currentIndex]; // return last used buffer
		} else {
			return super.getImage();
		}
	}

	public boolean isAvailable()
	{
		return source.isReady();
	 }


	public boolean hasQueued()
	{
		return queued>0;
	}
	

	public boolean isComplete()
	{
		return source.isSkipped();
	}

	private final void renderPart(FrameBuffers frameBuffers, int[] intBuffer)
	{
		// Uses the plane buffers when present and the table buffers otherwise; with neither set,
		// the pixel buffer is left as it is.
		if (frameBuffers.plane0 != null)
		{
			renderEngine.convert(top, left, bottom, right, frameBuffers.plane0,
                frameBuffers.plane1, frameBuffers.plane2, intBuffer);
		}
		else if (frameBuffers.table0 != null)
		{
			renderEngine.convert(top, left, bottom, right, frameBuffers.table0,
                frameBuffers.table1, frameBuffers.table2, intBuffer);
		}
	}

	public void prepareFrame()
	{
		// Skips all work until setup has stored positive top and left.
		if (top <= 0 || left <= 0){return;}
			
		synchronized(this)
		{
			if (frameStates[currentIndex]==2)	{
				return;
			}
		}
		
    	// Waits in 5 ms steps while the current buffer is rendered but not yet flipped, and
    	// returns after seven sleeps, about 35 ms.
    	if (isCurrentRendered()) {
    		int cnt =0;
    		while (isCurrentRendered()) {
    			try{Thread.sleep(5);} catch (InterruptedException e) {}
    			if (cnt>5) {
    				return;
    			}
    			cnt++;
    		}	
    	}
		int idx;
		synchronized(this)
		{
			// Rechecked under the lock, since a flip may have changed the index during the wait.
			idx = currentIndex;
			if (frameStates[idx] != 0) {
				return;
			}
		}
		int[] intBuffer = frameData[idx];
		
		// When decodeInto returns false, the converter fills the buffer from the source's buffers.
		if (!source.decodeInto(intBuffer))
		{
			renderPart(source.getBuffers(), intBuffer);
		}
		
		frameRenderers[idx].refresh();
		
		setFrameReady(true);
		synchronized(this)
		{
			// The state turns to 1 only after the canvas is refreshed, so flip cannot act on a
			// half-drawn buffer.
			frameStates[idx] = 1;
		}
	}

	private synchronized boolean isCurrentRendered()
	{
		return frameStates[currentIndex]==1;
	}

	public void adjustQueued(boolean b)
	{
		// Not synchronized itself; flip and getImage call it while they hold the lock.
		queued = queued+ (b? 1:-1);
	}
	
	public void setup(Object rect, Object source)
	{
		if (rendererClass != null)
		{
			if ((rect instanceof Insets) && (source instanceof FrameSource))
			{
				top = ((Insets) rect).top;
				left = ((Insets) rect).left;
				bottom = ((Insets) rect).bottom;
				right = ((Insets) rect).right;

				if (bottom <= 0)
				{
					bottom = top;
				}

				if (right <= 0)
				{
					right = left;
				}

				this.source = (FrameSource) source;

				currentIndex = 0;
				try
				{
					// Both buffers get the same size, and frameData and frameImages point at each
					// canvas's own pixels and image.
					for (int i = 0; i < 2; i++)
					{
						frameRenderers[i] = (FrameCanvas) rendererClass.newInstance();
						frameRenderers[i].setSize(bottom, right);
						frameData[i] = frameRenderers[i].pixels;
						frameImages[i] = frameRenderers[i].image;
					}

					return;
				}
				catch (Exception e)
				{
				}

				// Any failure while creating the buffers zeroes top and left, which keeps
				// prepareFrame from running.
				left = 0;
				top = 0;
			}
		}
	}

	public static void loadClasses()
	{
		if (loaded)
		{
			return;
		}

		// Set before the attempts, so a failed load is not tried again.
		loaded = true;

		// Tries ArgbImage when Graphics2D is available, with a 10 by 10 test size to prove it
		// works, and falls back to MemoryImage if it is unavailable.
		if (rendererClass == null && ClassAvailability.isGraphics2DAvailable())
		{
			try
			{

				rendererClass = Class.forName("unnamed.ArgbImage");
				((FrameCanvas) rendererClass.newInstance()).setSize(10, 10);
			}

			catch (Throwable e)
			{
				rendererClass = null;
			}
		}

		if (rendererClass == null)
		{
			try
			{
				rendererClass = Class.forName("unnamed.MemoryImage");
			}
			catch (Exception e)
			{
				rendererClass = null;
			}
		}

		if (renderEngine == null)
		{
			try
			{
				renderEngine = (PixelConverter) Class.forName("unnamed.YuvConverter").newInstance();
				// If the converter cannot be created, renderEngine stays null.
				renderEngine.init();
			}
			catch (Exception e)
			{
			}
		}
	}
}

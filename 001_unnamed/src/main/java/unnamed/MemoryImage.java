/*
 * Shows the inherited pixel array as an AWT image through an animated MemoryImageSource that sends
 * full-buffer updates. setSize creates the source, so it must run before refresh, which pushes
 * changed pixels to the image's consumers.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;

public class MemoryImage extends FrameCanvas implements ImageObserver
{
	private MemoryImageSource source;
	private boolean loaded;

	public boolean imageUpdate(Image img,int infoflags,int x,int y,int w,int h)
	{
		// ALLBITS marks the image loaded and returns false to stop updates; a finished frame alone
		// marks it loaded but keeps updates coming.
		if((infoflags&ALLBITS)==ALLBITS)
		{
			loaded=true;
			return false;
		}
		if((infoflags&FRAMEBITS)==FRAMEBITS)
		{
			loaded=true;
		}
		return true;
	}

	public void setSize(int width,int height)
	{
		super.setSize(width,height);
		source=new MemoryImageSource(width,height,pixels,0,width);
		source.setAnimated(true);
		source.setFullBufferUpdates(true);
		image=Toolkit.getDefaultToolkit().createImage(source);
	}

	public void refresh()
	{
		source.newPixels();
	}
}

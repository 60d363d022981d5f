/*
 * Decodes a JPEG byte range with the com.sun JPEGCodec decoder into a BufferedImage and keeps its
 * size and an opacity flag for the getters. Width and height read -1 until a decode succeeds. The
 * image is never multi-frame, and setObserver ignores its argument.
 */
package unnamed;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/*
 * Works with Sun's version of JPEG
 */
public class JpegDecoder extends ImageCodec
{
	private int width=-1,height=-1;
	private boolean opaque;
	private BufferedImage image;

	public Image decode(byte[] data,int off,int len) throws IOException
	{
		ByteArrayInputStream in=new ByteArrayInputStream(data,off,len);
		JPEGImageDecoder decoder=JPEGCodec.createJPEGDecoder(in);
		image=decoder.decodeAsBufferedImage();
		width=image.getWidth();
		height=image.getHeight();
		// Gray and binary image types set opaque to false; every other type sets it to true.
		switch(image.getType())
		{
			default:
				opaque=true;
				break;
			case BufferedImage.TYPE_BYTE_GRAY:
			case BufferedImage.TYPE_USHORT_GRAY:
			case BufferedImage.TYPE_BYTE_BINARY:
				opaque=false;
				break;
		}
		return image;
	}

	public int getHeight() { return height; }
	public int getWidth() { return width; }
	public boolean isMultiFrame() { return false; }
	public boolean isOpaque() { return opaque; }
	public boolean isSupported() { return ClassAvailability.isJpegAvailable(); }
	public void setObserver(DataBox observer) { }
}

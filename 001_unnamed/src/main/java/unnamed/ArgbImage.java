package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/*
 * Packed 0xAARRGGBB image whose raster is backed directly by the pixel array
 */
public class ArgbImage extends FrameCanvas
{
	public static int[] channelMasks=
						{
							/* R */0x00ff0000,
							/* G */0x0000ff00,
							/* B */0x000000ff,
							/* A */0xff000000
						};

	public void setSize(int width,int height)
	{
		super.setSize(width,height);
		// The raster wraps pixels directly, and its masks match the colour model's, so each int in
		// pixels is one 0xAARRGGBB pixel.
		WritableRaster raster=Raster.createPackedRaster(
					new DataBufferInt(pixels,width*height),
					width,
					height,
					width,
					channelMasks,
					null
				);
		DirectColorModel dcm=new DirectColorModel(
					32,
					0x00ff0000,// Red
					0x0000ff00,// Green
					0x000000ff,// Blue
					0xff000000 // Alpha
				);
		image=new BufferedImage(dcm,raster,false,null); 
	}

	public void refresh()
	{
		// This code contains nothing since the image data changes automatically
	}
}

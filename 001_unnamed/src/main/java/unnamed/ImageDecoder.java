package unnamed;

import java.awt.Image;
import java.io.IOException;

public class ImageDecoder extends StreamDecoder implements ImageFrame
{
    /**
     * Width and height stay -1 until the first decode.
     */
    private int height = -1;
    private int width = -1;
    private boolean opaque;
    private boolean animated;
    private Image image;
    private ImageCodec codec;
    private ComponentContext context;
    private static Class codecClass = null;
    private static boolean codecLoaded = false;

    static
    {
        loadCodecClass();
    }




    public ImageDecoder(Channel info, StreamManager decoder, ComponentContext ctx) {
        super(info, decoder, ctx);

        this.context = ctx;
        this.context.setup(null, this);

        // If no codec class was found, codecClass is null, codec stays null, and decode does
        // nothing.
        try
        {
            this.codec = (ImageCodec)codecClass.newInstance();
            this.codec.init();
            this.codec.setObserver(null);
        }
        catch (Throwable ex)
        {
        }

        start((String)null);
    }



    public void decode(MediaPacket packet)
    {
        if (codec == null)
            return;
        try
        {
            image = codec.decode(packet.data, 0, packet.data.length);
        }
        catch (IOException ex)
	{
        }
        width = codec.getWidth();
        height = codec.getHeight();
        opaque = codec.isOpaque();
        animated = codec.isMultiFrame();
    }



    public int getWidth()
    {
        return width;
    }



    public Image getImage()
    {
        return image;
    }




    public int getHeight()
    {
        return height;
    }




    public boolean isOpaque()
    {
        return opaque;
    }




    public boolean isAnimated()
    {
        return animated;
    }



    /**
     * Takes the first codec that reports support, in order JPEG, ImageIO, Java2D, then the last
     * fallback. codecLoaded is set before trying, so a failed search is never repeated.
     */
    public static void loadCodecClass()
    {
        if (codecLoaded)
            return;
        codecLoaded = true;

        Class codec;
        if (codecClass == null && ClassAvailability.isJpegAvailable())
        {
            try
            {
                                                           codec = Class.forName("unnamed.JpegDecoder");
                                                           if (((ImageCodec)codec.newInstance()).isSupported())
                                                               codecClass = codec;
            }
            catch (Exception ex)
            {
            }
        }
        if (codecClass == null && ClassAvailability.isImageIoAvailable())
        {
            try
            {
                                                           codec = Class.forName("unnamed.ImageIoDecoder");
                                                           if (((ImageCodec)codec.newInstance()).isSupported())
                                                               codecClass = codec;
            }
            catch (Exception ex)
            {
            }
        }
        if (codecClass == null && ClassAvailability.isGraphics2DAvailable())
        {
            try
            {
                                                           codec = Class.forName("media.image.JpegFrameDecoderJava2D");
                                                           if (((ImageCodec)codec.newInstance()).isSupported())
                                                               codecClass = codec;
            }
            catch (Exception ex)
            {
            }
        }
        if (codecClass == null)
        {
            try
            {
                                                           codec = Class.forName("if");
                                                           if (((ImageCodec)codec.newInstance()).isSupported())
                                                               codecClass = codec;
            }
            catch (Exception ex)
            {
            }
        }
    }
}

/*
 * Turns strings carrying packed image bytes into AWT images and cuts them into equal-width frames.
 * decodeImage unpacks the string and builds an image through a lazily fetched default Toolkit, and
 * splitImage crops that image with CropImageFilter. Both may poll until AWT reports a width,
 * because images load asynchronously and getWidth returns -1 until then.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

public class ImageUtil {
    /**
     * Filled by getToolkit on first use; because it is public, other code can set it before that.
     */
    public static Toolkit t = null;

    private final static Image createImage3(ImageProducer imageproducer) {
        return getToolkit().createImage(imageproducer);
    }

    private final static Image createImage2(byte bytes[]) {
        return getToolkit().createImage(bytes);
    }

    private final static Toolkit getToolkit() {
        if(t == null)
            t = Toolkit.getDefaultToolkit();
        return t;
    }

    /**
     * prepareImage starts loading. With wait true the calling thread sleeps in 5 ms steps until
     * the width is known, with no time limit.
     */
    private final static void waitForImage(Image image, boolean wait) {
        getToolkit().prepareImage(image, -1, -1, null);
        if(wait)
            while (image.getWidth(null) == -1) {
                try {
                    Thread.sleep(5L);
                } catch(Exception exception) { }
            }
    }

    /**
     * The last char holds the byte count, and the char before it must be its bitwise complement,
     * or null is returned. Each other char below 0x7F yields one byte; any other yields its high
     * byte then its low byte, and the low byte is dropped once the count is reached. For example,
     * 'A' gives 0x41, and char 0x1234 gives 0x12 then 0x34.
     */
    public static Image decodeImage(String str, boolean wait) {
        Image image = null;

        int byteCount = str.length();
        if(byteCount > 2) {
            char cCount = str.charAt(byteCount - 1);
            if((cCount ^ str.charAt(byteCount - 2)) == 65535) {
                // If the chars produce fewer bytes than the count, the rest of the array stays
                // zero.
                byte bytes[] = new byte[cCount];

                int index = 0;
                for(int i = 0; i < byteCount - 2; i++) {
                    char c = str.charAt(i);
                    if(c < '\177')
                        bytes[index++] = (byte)c;
                    else {
                        bytes[index++] = (byte)(c >> 8 & 255);
                        if(index < cCount)
                            bytes[index++] = (byte)(c & 255);
                    }
                }

                image = createImage2(bytes);
                if(wait) {
                    waitForImage(image, true);
                }
            }
        }

        return image;
    }
	
	
    /**
     * width is the frame width in pixels. The frame count is the image width divided by it,
     * rounded down, so leftover columns are dropped and an image narrower than one frame gives
     * null.
     */
    public static Image[] splitImage(String str, boolean wait, int width) {
        Image images[] = null;

        // The source is always fully loaded first, whatever wait says, because the frame count and
        // crop height come from its size.
        Image image = decodeImage(str, true);
        int imageWidth = image.getWidth(null) / width;
        int imageHeight = image.getHeight(null);
        if(imageWidth > 0) {
            images = new Image[imageWidth];
            for(int i = 0; i < imageWidth; i++) {
                CropImageFilter cropimagefilter = new CropImageFilter(i * width, 0, width, imageHeight);
                images[i] = createImage3(new FilteredImageSource(image.getSource(), cropimagefilter));
                // Every frame starts loading here and the second loop then awaits each one, so no
                // frame waits for another to finish before starting.
                if(wait) {
                    waitForImage(images[i], false);
                }
            }

            if(wait) {
                for(int i = 0; i < imageWidth; i++) {
                    while(images[i].getWidth(null) == -1)  {
                        try {
                            Thread.sleep(5L);
                        } catch(Exception exception) { }
                    }
                }
            }
        }

        return images;
    }	
}

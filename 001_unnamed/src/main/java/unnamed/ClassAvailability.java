/*
 * Answers whether four platform classes can be loaded: image I/O, Java 2D graphics, sampled sound
 * and a JPEG codec. Each check sets its own checked flag before probing with Class.forName, so it
 * runs at most once. Later calls return the cached answer without retrying, even when the first
 * probe failed.
 */
package unnamed;

public class ClassAvailability {
    private static int probeCount = 0;
    private static boolean probed = false;
    private static boolean graphics2DAvailable = false;
    private static boolean graphics2DChecked = false;
    private static boolean soundAvailable = false;
    private static boolean soundChecked = false;
    private static boolean jpegAvailable = false;
    private static boolean jpegChecked = false;
    private static boolean imageIoAvailable = false;
    private static boolean imageIoChecked = false;

    public static boolean isImageIoAvailable() {
        if (!imageIoChecked) {
            // Set before the probe so a failed lookup is not repeated on the next call.
            imageIoChecked = true;
            try {
                // Loading the class is the whole test; any Exception from it leaves the available
                // flag false.
                Class.forName("javax.imageio.ImageReader");
                imageIoAvailable = true;
            } catch (Exception ex) {
                // not available
            }
        }
        return imageIoAvailable;
    }

    public static boolean isGraphics2DAvailable() {
        if (!graphics2DChecked) {
            graphics2DChecked = true;
            try {
                Class.forName("java.awt.Graphics2D");
                graphics2DAvailable = true;
            } catch (Exception ex) {
                // not available
            }
        }
        return graphics2DAvailable;
    }

    public static boolean isSoundAvailable() {
        if (!soundChecked) {
            soundChecked = true;
            try {
                Class.forName("javax.sound.sampled.DataLine");
                soundAvailable = true;
            } catch (Exception ex) {
                // not available
            }
        }
        return soundAvailable;
    }

    public static boolean isJpegAvailable() {
        if (!jpegChecked) {
            jpegChecked = true;
            try {
                // Names a vendor-specific class, so this probe may fail where the other three
                // succeed.
                Class.forName("com.sun.image.codec.jpeg.JPEGImageDecoder");
                jpegAvailable = true;
            } catch (Exception ex) {
                // not available
            }
        }
        return jpegAvailable;
    }
}

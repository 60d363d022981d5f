package unnamed;

import java.awt.Image;
import java.io.IOException;

/** A still-image codec of the visual streams (JPEG, PNG): decodes one access unit into an image. */
public abstract class ImageCodec extends ResourceBase {

   public abstract Image decode(byte[] data, int off, int len) throws IOException;

   public abstract int getWidth();

   public abstract int getHeight();

   /** The decoder specific info of the stream, if any. */
   public abstract void setObserver(DataBox config);

   public abstract boolean isOpaque();

   public abstract boolean isMultiFrame();

   /** The codec can run here. */
   public abstract boolean isSupported();
}

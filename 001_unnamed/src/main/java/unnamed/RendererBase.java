package unnamed;

import java.awt.Image;

/**
 * Takes the decoded frames of a visual stream to the texture that shows
 * them: the decoder prepares a frame, then flips it in at its time; the
 * compositor takes the image. isAvailable: the frames are opaque;
 * isComplete: the frames change over time.
 */
public abstract class RendererBase implements CachedData {

   private boolean frameReady;

   public abstract void flip();

   public abstract void pause();

   public abstract void resume();

   public abstract boolean isAvailable();

   public abstract boolean isComplete();

   public abstract void setup(Object rect, Object source);

   /** Decodes the next frame into a free buffer, before flip. */
   public void prepareFrame() {
   }

   /** The frame to show; none until one is ready. */
   public Image getImage() {
      return null;
   }

   /** A frame was flipped in (true) or taken (false). */
   public void adjustQueued(boolean queued) {
      this.setFrameReady(queued);
   }

   public void setFrameReady(boolean ready) {
      this.frameReady = ready;
   }

   /** A frame waits to be shown. */
   public boolean isFrameReady() {
      return this.frameReady;
   }

   /** Frames are flipped in by the decoder at their time, not by the frame cycle: nothing to bring out. */
   public void flush() {
   }

   /** Nothing is kept per frame cycle. */
   public void reset() {
   }
}

package unnamed;

/**
 * The base of the audio renderer: the decoder hands it itself as the source of
 * samples (setup) and starts the output at its first frame's time (flip).
 */
public abstract class BaseComponent implements CachedData {

   public abstract void bindHandlerObject(Object config, Object source);

   /** Starts the output playing. */
   public abstract void stopBackend();

   public void setup(Object config, Object source) {
      this.bindHandlerObject(config, source);
   }

   public void setListener(Output output) {
   }

   public void prepareFrame() {
   }

   public void flip() {
      this.stopBackend();
   }

   /** The output plays on its own thread: nothing to bring out per frame cycle. */
   public void flush() {
   }

   public void reset() {
   }
}

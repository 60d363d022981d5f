package unnamed;

/**
 * What the compositor keeps for a sound node: whether the sound took part in
 * the last frame (a sound outside the drawn scene is silent) and whether
 * sound is on at all.
 */
public class TextLayer implements Style {

   private boolean active = true;
   private boolean seen;
   private boolean audible;

   /** Starts a frame. */
   public void prepare() {
      this.seen = false;
   }

   /** The sound is in the frame (enabled) or not. */
   public void setEnabled(boolean enabled) {
      this.seen |= enabled;
   }

   /** Ends a frame. */
   public void finish() {
      this.audible = this.active && this.seen;
   }

   public void setActive(boolean active) {
      this.active = active;
      this.audible &= active;
   }

   public void dispose() {
      this.active = false;
      this.audible = false;
   }

   public boolean isAudible() {
      return this.audible;
   }
}

package unnamed;

/**
 * A pointer sensor: the compositor enables it while the pointer is over its
 * sibling shapes, starts and stops it on press and release, and gives it the
 * pointer position (x, y, z) and the time.
 */
public interface InteractionHandler {

   boolean isActive();

   void enable();

   void disable();

   void onStart();

   void onStop();

   void applyFrame(float x, float y, float z, float time);
}

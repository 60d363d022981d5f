package unnamed;

/** What the player keeps for an object descriptor (a renderer, a command queue), found by its id and run with the frame cycle. */
public interface CachedData {

   /** Brings out what is due, before a frame is composed. */
   void flush();

   /** After the frame: what was brought out is done. */
   void reset();
}

package unnamed;

/** What the player keeps for an object descriptor (a renderer, a command queue), found by its id. */
public interface CachedData {

   /** Brings out what is due. */
   void flush();

   /** Drops what is pending, the stream stops. */
   void reset();
}

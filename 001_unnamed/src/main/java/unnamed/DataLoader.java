package unnamed;

/** Finds what the player keeps for an object descriptor id, for the nodes that use it. */
public interface DataLoader {

   CachedData get(int objectDescriptorId);

   /** Flushes all; true if there is any. */
   boolean flushAll();

   /** Resets all. */
   void resetAll();
}

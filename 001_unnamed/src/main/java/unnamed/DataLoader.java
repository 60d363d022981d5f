package unnamed;

/** Loads the data of an object descriptor for a node. */
public interface DataLoader {

   CachedData load(int objectDescriptorId) throws java.io.IOException;

   boolean isLoaded();

   void release();
}

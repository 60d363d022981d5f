package unnamed;

/** Loads the data of an object descriptor for a node. */
public interface DataLoader {
}

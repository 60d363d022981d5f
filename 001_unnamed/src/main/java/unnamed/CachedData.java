package unnamed;

/** Data loaded for a node, kept until released. */
public interface CachedData {
}

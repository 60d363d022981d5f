package unnamed;

/** Marker of nodes whose state the scene tracks between frames. */
public interface Tracked {
}

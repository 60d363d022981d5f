package unnamed;

/** Marker of nodes that can be children of grouping nodes. */
public interface Selectable {
}

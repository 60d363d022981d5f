package unnamed;

/** Marker of grouping nodes whose children the user can follow (anchors). */
public interface ChildContainer {
}

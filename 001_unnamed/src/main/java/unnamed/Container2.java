package unnamed;

/** Marker of grouping nodes that can be the root of a scene. */
public interface Container2 {
}

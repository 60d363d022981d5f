package unnamed;

/** Marker of runtime nodes (a DEF name may be attached). */
public interface Named {
}

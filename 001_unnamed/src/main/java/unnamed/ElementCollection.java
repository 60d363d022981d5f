package unnamed;

/** An MF field of nodes. */
public interface ElementCollection {
}

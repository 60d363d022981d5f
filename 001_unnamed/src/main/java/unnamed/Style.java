package unnamed;

/** The drawing state the compositor keeps for a node. */
public interface Style {
}

package unnamed;

/** Receives the anchors the user activates. */
public interface Attributes {
}

package unnamed;

/** The source of a value notification. */
public interface ValueEvent {
}

package unnamed;

/** An MF field of values. */
public interface ItemProvider {
}

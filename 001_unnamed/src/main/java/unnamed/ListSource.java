package unnamed;

/** An MF field value that routes carry. */
public interface ListSource extends Source {
}

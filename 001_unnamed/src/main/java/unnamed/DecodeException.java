package unnamed;

/** A coded stream cannot be decoded: bad syntax or data missing. */
public class DecodeException extends RuntimeException {
}

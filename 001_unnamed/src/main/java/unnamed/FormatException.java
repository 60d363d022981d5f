package unnamed;

/** An error in the syntax of a coded stream. */
public class FormatException extends DecodeException {
}

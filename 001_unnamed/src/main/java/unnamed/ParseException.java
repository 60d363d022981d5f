package unnamed;

/** An error in the syntax of a coded stream. */
public class ParseException extends DecodeException {
}

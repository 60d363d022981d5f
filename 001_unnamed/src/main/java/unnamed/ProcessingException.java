/*
 * Checked exception with no members of its own; ValidationException extends it.
 */
package unnamed;

public class ProcessingException extends Exception {
}

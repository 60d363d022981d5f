/*
 * Checked subtype of ProcessingException with no members of its own.
 */
package unnamed;

public class ValidationException extends ProcessingException {
}

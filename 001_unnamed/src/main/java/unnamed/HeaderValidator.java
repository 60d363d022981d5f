/*
 * Reads one bit and throws FormatException when that bit is set.
 */
package unnamed;

public class HeaderValidator {
	public HeaderValidator(final BitStream bitStream,
			final SliceHeader sliceHeader) throws FormatException {
		if (bitStream.readBoolean()) {
			throw new FormatException();
		}
	}
}

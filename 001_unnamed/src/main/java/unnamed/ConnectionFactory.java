/*
 * Opens a DmifService from a string and an integer, and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ConnectionFactory {
	DmifService open(String s, int n) throws IOException;
}

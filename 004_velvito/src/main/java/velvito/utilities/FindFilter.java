package velvito.utilities;

import java.io.File;

/**
 * An implementation decides for each file whether it matches and may report progress through the
 * callback it is given.
 */
interface FindFilter 
{
	/**
	 * Checks a file against the filter conditions.
	 *
	 * @param	f	File to check
	 * @param	fpc	callback for reporting progress
	 */
	public boolean accept(File f, FindProgressCallback fpc);

}

package velvito.utilities;

import java.io.File;

/**
 * Receives progress information from a file find process.
 */
interface FindProgressCallback
{
	/**
	 * Reports the current progress of the file find process.
	 *
	 * @param	fileFilter	the filter in use
	 * @param 	file		the file being processed
	 * @param	files		number of files searched so far
	 * @param	matchedFiles	number of files found so far
	 */
	public boolean reportProgress(FindFilter fileFilter,
					File file,
					long files,
					long matchedFiles);
}

package velvito.utilities;

/**
 * Supplies FindFilter instances, so each search can work with a filter of its own.
 */
interface FindFilterFactory 
{
	/**
	 * Creates a FindFilter.
	 */
	public FindFilter createFindFilter();

}

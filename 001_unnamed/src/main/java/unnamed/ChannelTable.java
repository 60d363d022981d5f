/*
 * Maps integer source ids to cached data entries, with every method locking the table. A counter
 * rises on each put, createEntry and remove; flushAll records it as a snapshot, and resetAll
 * subtracts that snapshot.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class ChannelTable implements DataLoader
{

	private Hashtable entries = new Hashtable(89);
	private int count = 0;
	private int lastCount = 0;

	
	
	public synchronized void put(int sourceID, CachedData handler)
	{
		entries.put(new Integer(sourceID), handler);
		count++;
	}

	
	
	public synchronized CachedData get(int id)
	{
		// Returns null when no entry has the id.
		return (CachedData) entries.get(new Integer(id));
	}

	public synchronized boolean flushAll()
	{
		Enumeration en = entries.elements();
		while (en.hasMoreElements())
		{
			 ((CachedData) en.nextElement()).flush();
		}
		lastCount = count;
		// Reports true whenever the counter is non-zero, whatever the entries hold.
		return count != 0;
	}

	public synchronized Scheduler createEntry(int sourceID)
	{
		Scheduler holder = new Scheduler();
		entries.put(new Integer(sourceID), holder);
		count++;
		return holder;
	}

	public synchronized void remove(int sourceID){
	     entries.remove(new Integer(sourceID));
	     count++;
	}  
	  
	public synchronized void resetAll()
	{
		Enumeration en = entries.elements();
		while (en.hasMoreElements())
		{
			 ((CachedData) en.nextElement()).reset();
		}
		count -= lastCount;
	}

}

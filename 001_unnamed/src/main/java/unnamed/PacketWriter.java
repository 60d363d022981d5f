package unnamed;

import java.util.Vector;

/**
 * Runs queued blocks on its own thread, each one once the output has reached its time.
 */
public class PacketWriter implements Runnable
{

    /**
     * The dispatcher the queued packets are handed back to.
     */
	private PacketDispatcher owner;
	
  	/**
     * Used to wait until a queued block is due.
     */
	private StreamManager output;

	private int bufferSize;

    /**
     * True if the stop() method has been called to stop the worker.
     */
	private volatile boolean stopped;

    /**
     * The queued blocks, each ending with the time to wait for before dispatching it.
     */
	private Vector queue;

    /**
     * The thread on which this worker is running.
     */
	private Thread worker;

    /**
     * True once finish() has been called.
     */
	private volatile boolean finishing;
	
		
	/**
     * Creates the writer and starts its worker thread.
     * @param owner the dispatcher the queued packets are handed to.
     * @param output used to wait until a queued block is due.
     * @param bufferSize passed along with each wait.
     */
	public PacketWriter(PacketDispatcher owner,StreamManager output, int bufferSize)
	{
		this.owner = owner;
		this.output = output;
		this.bufferSize = bufferSize;
		this.queue = new Vector();

        // start the worker
		worker = new Thread(this);
		worker.start();
	}

    /**
     * Queues a block until its time is reached.
     * @param v the block to enqueue.
     * @param y the time to wait for when executing this block.
     */
	public void enqueue(Vector v, long y)
	{
		// Changes the caller's vector: the time becomes its last element, and run removes it again
		// before dispatching.
		v.addElement(new Long(y));  // add the time at the end of block
		queue.addElement(v);
	}
	
	public void run()
	{
		try
		{
			Vector v;
			while (true)
			{
				if (stopped) break;
				
				// Polls every 50 ms while the queue is empty.
				while (queue.isEmpty() && !stopped && !finishing)
				 Thread.sleep(50);
				 
				// Once finish is called, the worker exits at this check, even if blocks are still
				// queued.
				if (stopped || finishing)
					break;
				
				v = (Vector)queue.firstElement();
				queue.removeElementAt(0);
				
				int idx = v.size()-1;
				long y = ((Long)v.elementAt(idx)).longValue();
				v.removeElementAt(idx); // remove the time when going to execute packets
				
				// Blocks until the output reaches this time; stop() wakes it with markReady.
				output.startTrack(y, bufferSize);
				
				if (stopped)
					break;
				
				owner.dispatchAll(v);
			}
    		}
			catch (Exception e)
			{
			}
			finally 
			{
		
				worker = null;
			}
		}

	public void finish()
	{
		finishing = true;
	}

    /**
     * Tells the worker to stop running and waits for it to end.
     */
	public void stop()
	{
		// worker is read before stopped is set, because run clears the field when it exits.
		Thread t = worker;
		stopped = true;
		
		if (t != null)
		{
			while (t.isAlive())
			{
				output.markReady(bufferSize);
				  try
				  {
				  	t.join(50L);
				  }
				    catch (InterruptedException ie) {}
			}
		}
	}
}

/*
 * Runs a worker thread that polls a channel, reads each packet and passes it to the subclass's
 * decode. When syncing, it then prepares a frame, waits on the stream manager for the packet's
 * timestamp and flips. start launches the thread. stop closes the channel, sets the stop flag and
 * keeps marking the manager ready until the thread ends, then releases the track. The channel is
 * closed when the loop ends for any reason.
 */
package unnamed;

public abstract class StreamDecoder extends DecoderBase implements Runnable
{

	/**
	 * The time to sleep between polls while the channel reports nothing available.
	 */
	public long idleSleepMs = 50L;

	private boolean firstRun = true;

	/**
	 * Own copies of the constructor arguments, because the fields in DecoderBase are private.
	 */
	private final Channel source2;
	private final StreamManager sink2;
	private final ComponentContext controller2;
	private final int bufferSize2;

	public volatile boolean stopRequested;
	private int lateCount, onTimeCount;
	private Thread worker;

	public StreamDecoder(Channel source, StreamManager sink, ComponentContext controller)
	{
		super(source,sink,controller);

		this.source2 = source;
		this.sink2 = sink;
		this.controller2 = controller;
		bufferSize2 = source.bufferSize;
	}

	public abstract void decode(MediaPacket mp) throws DecodeException;

	public boolean shouldSync() {return true;}
	
	
	public void run()
	{
		
		MediaPacket mp = null;

		try
		{
			int status;
			while (true) {
				// available() returning 0 means sleep and poll again, and -1 means end of input,
				// which ends the loop.
				status = source2.available();
				if ( status== 0 && !stopRequested)
				{
					Thread.sleep(idleSleepMs);
					continue;
				}

				if (stopRequested || status== -1)
				{
					break;
				}

				mp = source2.readPacket();
				// Checked again after the blocking read, because stop closes the channel to wake
				// it.
				if (stopRequested)
				{
					break;
				}
	
				// A DecodeException skips only that packet; any other exception ends the loop, and
				// the channel is then closed.
				try {
					decode(mp);
					
					if(shouldSync()) {
						controller2.prepareFrame();
						// Blocks until the timestamp is due; the markReady calls in stop release
						// it early, which is why the flag is checked before the flip.
						sink2.startTrack(mp.timestamp, bufferSize2);
						if (stopRequested) break;
						controller2.flip();
					}
				
					if (firstRun) {firstRun = false;}				
					
				} catch (DecodeException e) {
					
				} finally {
					// now it is time to de-allocate array when it is no more needed
					mp = null;
				}
			}
			
		}
		catch (Exception e)
		{

		}
		finally
		{
			try
			{
				source2.close();
			}
			catch (Exception e2)
			{
			}

			worker = null;
		}

		if (0 != 0 && lateCount > 0)
		{
			System.out.println(hashCode() + " AUStreamDecoder: Late AUs now " + lateCount + ", AUs on time "
					+ onTimeCount + " (" + (onTimeCount * 100 / (lateCount + onTimeCount)) + "%)");
		}
	}

    public final void start(String unused)
    {
        // The flag is cleared before the thread starts, so run does not exit at once.
        stopRequested = false;
        worker = new Thread(this);
        worker.start();
    }

	public void stop()
	{
        // close the input data connection so that the run()
        // method of the processor wakes up
        try
        {
            source2.close();
        }
        catch (Exception ioe)
        {
        }

        Thread t = worker;
        // Set after the channel is closed, so a worker woken by the close sees the flag.
        stopRequested = true;

        if (t != null)
        {
            // keep interrupting the sink's wait until the worker has ended
            while (t.isAlive())
            {
                // Each pass marks the manager ready to wake a waiting startTrack, then waits up to
                // 50 ms for the thread to end.
                sink2.markReady(bufferSize2);

                try
                {
                    t.join(50L);
                }
                catch (InterruptedException ie)
                {
                }
            }

            // The track is released only when a worker thread was set.
            sink2.releaseTrack(bufferSize2);
        }
	}
}

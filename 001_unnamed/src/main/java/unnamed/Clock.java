/*
 * Reports playback time by passing the wall-clock millisecond count through a ViewTransform;
 * reset, clear, seek and every rate change re-anchor its bounds and range at the current moment.
 * Each rate change notifies all registered observers under their own monitors, and TrackClock
 * observers also receive the new rate. clampTime separately freezes one time value that all
 * callers share. reset and clear drop the parent and empty the observer list, so observers must be
 * added again after either.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class Clock
{
	private Viewport.ViewTransform source;
	public double rate;
	public StreamManager parent;

	private Vector observers=new Vector();

	private long frozenTime;
	private boolean frozen;
	private long limit;

	public Clock()
	{
		source=new Viewport.ViewTransform();
		reset();
	}

	private void wakeObservers()
	{
		Enumeration e=observers.elements();
		while(e.hasMoreElements())
		{
			Object o=e.nextElement();
			synchronized(o)
			{
				if(o instanceof TrackClock)
					((TrackClock)o).notifyAll();
			}
		}
	}

	public long getTime() { return (long)source.clamp(now()); }
	public double getRate() { return source.getLower(); }
	public long getParentTime()
	{
		if(parent!=null)
			return parent.getElapsedTime();
		else return 0;
	}

	private long now() { return System.currentTimeMillis(); }

	/**
	 * Leaves the stored rate field untouched, so reapplyRate resumes at that rate.
	 */
	public void pause() { applyRate(0.0); }

	public void addObserver(Object o)
	{
		observers.addElement(o);
	}

	public void reset()
	{
		long now=now();
		source.setBounds(now,0.0);
		rate=1.0;
		source.setRange(now,rate);
		parent=null;
		frozen=false;
		limit=0;
		observers.removeAllElements();
	}

	public void reapplyRate()
	{
		applyRate(rate);
	}

	public void seek(long when)
	{
		pause();
		source.setBounds(now(),when);
	}

	/**
	 * Once frozen, calls without reset return the same frozenTime. The wait releases the monitor,
	 * so a call arriving meanwhile is capped at limit and may freeze first: with ideal 40 waiting,
	 * a later ideal 90 freezes 40, and the first call then returns 40.
	 */
	public synchronized long clampTime(long ideal,boolean reset)
	{
		if(!frozen||reset)
		{
			if(!reset&&ideal>0)
			{
				// the first positive request sets the limit and waits briefly; later ones are capped at it
				if(limit==0)
				{
					limit=ideal;
					try { wait(500); } catch(InterruptedException ex) { }
				}
				else if(ideal>limit)
					ideal=limit;
			}
			if(!frozen||reset)
			{
				frozen=true;
				frozenTime=ideal;
			}
			notifyAll();
		}
		return frozenTime;
	}

	public void setRate(double rate)
	{
		this.rate=rate;
		applyRate(rate);
	}

	private void applyRate(double rate)
	{
		source.setRange(now(),rate);
		Enumeration e=observers.elements();
		while(e.hasMoreElements())
		{
			Object o=e.nextElement();
			synchronized(o)
			{
				o.notifyAll();
				if(o instanceof TrackClock)
					((TrackClock)o).notifyRate(rate);
			}
		}
	}

	public void clear()
	{
		source.setBounds(now(),0.0);
		source.setRange(now(),rate);
		parent=null;
		frozen=false;
		limit=0;
		observers.removeAllElements();
	}

	public void onUpdate() { }

	public void stop()
	{
		applyRate(0.0);
		wakeObservers();
	}
}

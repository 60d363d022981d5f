/*
 * Per-track timeline derived from the shared clock: the track's time is the StreamManager clock
 * time plus an offset minus the moment the track started, and position() passes that time through
 * an Adjustable. A track starts once, either explicitly via startAt or implicitly in timeUntil for
 * a disabled track, and after that correctDrift may shift the offset. Ready markers and listeners
 * are kept per id, while the owner id uses a separate flag. waitUntilReady sleeps on this object's
 * monitor, and markReady, the start methods, drift changes and advanceTo call notifyAll to wake
 * it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class TrackClock
{
  private final Adjustable clock;
  private final StreamManager owner;
  private final int ownTrackId;
  public int trackId;
  public boolean enabled;
  private final Hashtable readyIds=new Hashtable(16);
  private final Hashtable listeners=new Hashtable(16);
  private boolean started;
  private long offset;
  private long startTime;
  private boolean pendingReady;

  public TrackClock(StreamManager owner,int trackId,int ownTrackId,boolean isOwner)
  {
    this.owner=owner;
    this.trackId=trackId;
    this.ownTrackId=ownTrackId;
    enabled=isOwner;

    startTime=0;
    offset=0;

    clock=new Viewport.ViewTransform();
    // Runs before any start, when offset and startTime are both 0, so the lower bound is the raw
    // clock time.
    clock.setLower(currentTime());
  }

  public final synchronized void markReady(int trackId)
  {
    if(isOwnTrack(trackId))
    {
      pendingReady=true;
    }
    else
    {
      Integer trackid=new Integer(trackId);
      readyIds.put(trackid,trackid);
    }
    notifyAll();
  }

  public final synchronized void correctDrift(long drift,long errorAllowed)
  {
    if(started)
    {
      long error=currentTime()-drift;
      if(Math.abs(error)>errorAllowed)
      {
        // Shifting the offset by the error makes currentTime equal drift again; e.g. currentTime
        // 1500, drift 1200 and allowance 100 give error 300, and the new currentTime is 1200.
        offset-=error;
        clock.setBounds(offset,offset);
        notifyAll();
      }
    }
  }

  public final synchronized void markNotReady(int trackId)
  {
    if(isOwnTrack(trackId))
    {
      pendingReady=false;
    }
    else
    {
      Integer trackid=new Integer(trackId);
      readyIds.remove(trackid);
      // Linked ids also lose their rate listener.
      listeners.remove(trackid);
    }
  }

  private double rate()
  {
    return owner.getClockRate()*clock.getLower();
  }

  private synchronized long currentTime(){
    return owner.getClockTime()+offset-startTime;
  }

  public synchronized long position()
  {
    return (long)clock.clamp(currentTime());
  }

  public final boolean isOwnTrack(int trackId){
    return trackId==ownTrackId;
  }

  public long timeUntil(long limitTime)
  {
    // A disabled track has no explicit start, so the first limit it is asked about starts it.
    if(!enabled && !started)
    {
      startOnce(limitTime);
    }

    long delayForScene;
    if(enabled && !started)
    {
      // An enabled track returns a large fixed delay until startAt has started it.
      delayForScene=1000000L;
    }
    else
    {
      double rate=rate();
      // E.g. limit 5000, position 4000 and rate 1.0 give 1000; a zero rate returns the large fixed
      // delay instead of dividing, and a limit already passed gives a negative result.
      delayForScene=(rate==0.0D)?1000000L:(long)((limitTime-position())/rate);
    }
    return delayForScene;
  }

  public void addListener(RateListener rateListener,int trackId)
  {
    Integer trackid=new Integer(trackId);
    // One listener per id; adding again for the same id replaces the earlier one.
    listeners.put(trackid,rateListener);
  }

  private synchronized void startOnce(long time)
  {
    if(!started)
    {
      long currentTime=owner.getClockTime();
      long delay=owner.clampTime(time-currentTime,false);
      started=true;
      startTime=currentTime;
      // E.g. with the clock at 200, a limit of 5000 and preroll 1000, if clampTime returns 4800
      // unchanged, offset becomes 4000 and currentTime starts at 4000, a preroll short of the
      // limit.
      offset=(currentTime+delay)-owner.preroll;
      clock.setBounds(offset,offset);
      notifyAll();
    }
  }

  public final synchronized void startAt(long delay)
  {
    if(!started)
    {
      started=true;
      startTime=owner.getClockTime();
      // currentTime then begins at delay minus preroll, e.g. -1000 for a delay of 0 with preroll
      // 1000.
      offset=delay-owner.preroll;
      clock.setBounds(offset,offset);
      notifyAll();
    }
  }

  public final void setTrackState(int _trackId,boolean isReady)
  {
    trackId=_trackId;
    enabled=isReady;
  }

  public void notifyRate(double currentRate)
  {
    Enumeration enumeration=listeners.elements();
    while(enumeration.hasMoreElements())
    {
      RateListener rateListener=(RateListener)enumeration.nextElement();
      rateListener.onRate(currentRate);
    }
  }

  public synchronized void advanceTo(Adjustable adjustable)
  {
    clock.setRange(currentTime(),adjustable.getLower());
    notifyAll();
  }

  private synchronized boolean waitReady(long delay,int trackId)
  {
    boolean ready=(pendingReady && isOwnTrack(trackId)) || readyIds.containsKey(new Integer(trackId));

    if(!ready)
    {
      try
      {
        // waitUntilReady never passes a delay below 5, so wait never receives 0, which would wait
        // indefinitely.
        wait(delay);
      }
      catch(InterruptedException interruptedexception)
      {
      }

      ready=(pendingReady && isOwnTrack(trackId)) || readyIds.containsKey(new Integer(trackId));
    }
    return ready;
  }

  public boolean waitUntilReady(long timeOutTime,int trackId)
  {
    long elapsedTime=0L;
    long deiredTime=timeUntil(timeOutTime);
    // The result reflects only whether the first delay was positive, not whether readiness was
    // signalled. Each round waits up to the remaining delay and then recomputes it, stopping when
    // readiness arrives or under 5 remain.
    boolean ready=deiredTime>0L;
    while(deiredTime>=5L && !waitReady(deiredTime,trackId))
      deiredTime=timeUntil(timeOutTime);
    return ready;
  }
}

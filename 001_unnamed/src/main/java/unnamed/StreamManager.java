/*
 * Maps track ids to TrackClock objects driven by one shared Clock, and answers timing questions
 * per track. ChannelBuilder registers each channel through updateTrack. A linked channel is mapped
 * to the same TrackClock as the id it links to, so several ids can share one clock, and the
 * clock's owner id decides which id may start it or correct its drift. One track is marked
 * current, and its position supplies the elapsed time once startTrack has run for it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/** Sync manager for the tracks. */
public class StreamManager implements TimeSource
{
  private Clock clock;
  private Hashtable tracks=new Hashtable();
  private Integer currentTrackId=new Integer(-1);
  private TrackClock currentTrack;
  private long startTime;
  private boolean started;
  /** how long before their first access unit the tracks start (none after a seek) */
  public long preroll=0x3e8L;

  public StreamManager(Clock clock)
  {
    this.clock=clock;
    // Links the clock back to this manager, which implements TimeSource.
    clock.parent=this;
  }

  public void markReady(int ownTrackId)
  {
    TrackClock track=getTrack(ownTrackId);
    if(track!=null)
      track.markReady(ownTrackId);
  }

  public synchronized void updateTrack(int trackId,int streamId,boolean enabled,boolean ownTrackDisable,int ownTrackId)
  {
    TrackClock track=null;
    // E.g. updateTrack(5, 1, false, true, 3) with no track 3 creates an enabled clock owned by id
    // 3 and stores it under both 3 and 5; a later updateTrack for 3 then updates that shared
    // clock.
    if(ownTrackDisable)
    {
      if(hasTrack(ownTrackId))
        putTrack(trackId,getTrack(ownTrackId));
      else
      {
        track=new TrackClock(this,-1,ownTrackId,true);
        putTrack(ownTrackId,track);
      }
    }
    else if(hasTrack(trackId))
      getTrack(trackId).setTrackState(streamId,enabled);
    else
      track=new TrackClock(this,streamId,trackId,enabled);

    // Only newly created clocks are added as observers, so a clock is registered with the Clock
    // once, not once per id mapped to it.
    if(track!=null)
    {
      clock.addObserver(track);
      putTrack(trackId,track);
    }
  }

  private final void putTrack(int trackId,TrackClock track){
    tracks.put(new Integer(trackId),track);
  }

  public void correctTrackDrift(int trackId,long drift,long errorAllowed)
  {
    TrackClock track=getTrack(trackId);
    // The id must already be registered; only the owning id may shift the clock, and a linked id
    // is ignored.
    if(track.isOwnTrack(trackId))
      track.correctDrift(drift,errorAllowed);
  }

  private final TrackClock removeTrack(int trackId){
    return (TrackClock)tracks.remove(new Integer(trackId));
  }

  private final boolean hasTrack(int trackId){
    return tracks.containsKey(new Integer(trackId));
  }

  public long getClockTime(){
    return clock.getTime();
  }

  public long getCurrentTrackTime()
  {
    // The cached reference is re-resolved when null, e.g. after releaseTrack cleared it or when
    // setCurrentTrack ran before the track existed; an unresolved track yields 0.
    if(currentTrack==null)
      currentTrack=findTrack(currentTrackId);

    if(currentTrack!=null)
      return currentTrack.position();
    else
      return 0;
  }

  public long getElapsedTime()
  {
    // startTime is the value passed to the first startTrack call for the current track, so this
    // returns 0 until that call.
    if(started)
      return getCurrentTrackTime()-startTime;
    else
      return 0;
  }

  public double getClockRate(){
    return clock.getRate();
  }

  private final TrackClock getTrack(int trackId){
    return findTrack(new Integer(trackId));
  }

  private final TrackClock findTrack(Integer trackId){
    return (TrackClock)tracks.get(trackId);
  }

  public void setCurrentTrack(int trackId)
  {
    currentTrackId=new Integer(trackId);
    currentTrack=findTrack(currentTrackId);
  }

  public boolean isTrackReady(int trackId)
  {
    TrackClock track=getTrack(trackId);
    // Linked ids always report false, because they are not the clock's owner id.
    return track.isOwnTrack(trackId)&&track.enabled;
  }

  public long timeUntil(long temporalLimit,int trackId)
  {
    TrackClock track=getTrack(trackId);
    return track!=null?track.timeUntil(temporalLimit):0;
  }

  public boolean waitReady(long timeOutTime,int trackId){
    // E.g. waitReady(5000, id) calls startTrack(4000, id), so the track waits until its position
    // reaches 4000.
    return startTrack(timeOutTime-1000,trackId);
  }

  public void addRateListener(RateListener rateListener,int trackId)
  {
    TrackClock track=getTrack(trackId);
    if(track!=null)
      track.addListener(rateListener,trackId);
  }

  public void releaseTrack(int trackId)
  {
    if(trackId==currentTrackId.intValue())
      currentTrack=null;

    TrackClock track=getTrack(trackId);
    if(track!=null)
    {
      // Only this id's mapping is removed; a clock shared with other ids stays reachable through
      // them.
      track.markNotReady(trackId);
      removeTrack(trackId);
    }
  }

  public long clampTime(long _ptstime,boolean direction){
    return clock.clampTime(_ptstime,direction);
  }

  public void startTrackAt(int trackId,long timeOffset)
  {
    TrackClock track=getTrack(trackId);
    if(track.isOwnTrack(trackId))
      track.startAt(timeOffset);
  }

  public void seekTracks(Adjustable adjustable,int trackId)
  {
    for(Enumeration en=tracks.elements();en.hasMoreElements();)
    {
      TrackClock track=(TrackClock)en.nextElement();
      // Matches on the stream id stored in each clock, not on the table key.
      if(track.trackId==trackId)
        track.advanceTo(adjustable);
    }
  }

  public boolean startTrack(long startTime,int trackId)
  {
    boolean isReadySet=false;
    TrackClock track=getTrack(trackId);
    if(track!=null)
    {
      isReadySet=track.waitUntilReady(startTime,trackId);

      // Happens once, on the first call for the current track, whether or not readiness was
      // reached; an unknown id returns false.
      if(!started && (trackId==currentTrackId.intValue()))
      {
        started=true;
        this.startTime=startTime;
      }
    }
    return isReadySet;
  }
}

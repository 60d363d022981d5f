package unnamed;

/**
 * Registered per track id on a TrackClock. notifyRate passes the current rate and ignores the
 * returned value.
 */
public interface RateListener
{
  boolean onRate(double rate);
}

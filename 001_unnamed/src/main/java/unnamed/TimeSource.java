package unnamed;

/** Interface representing clock's time source. */
public interface TimeSource
{
  /** Retrive the current track's time.
    * @return Current track's time.
    */
  long getCurrentTrackTime();
}

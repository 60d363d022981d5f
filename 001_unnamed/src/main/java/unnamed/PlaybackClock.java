package unnamed;

/** The clock of a scene. */
public interface PlaybackClock {
}

package unnamed;

/** Marker of the player as the control of playback that the scene reports to. */
public interface PlaybackControl {
}

package player;

/** Player listener. */
public interface PlayerListener
{
  /** Notification about a change of the player state. */
  void changedState(int oldState);
  /** Notification about change in a time position of the playback. */
  void playerTime(long currentTime);
  /** Notification about a change of speed scaling.
    * @param enable Boolean property representing the state of speed scaling
    */
  void speedScalingChanged(boolean enable);
  /** Notification about scaling change of playback.
    * @param scale Boolean property to determine if tne player is in scale mode.
    */
  void scalingChanged(boolean scale);
  /** Notification about changing of FPS playback.
    * @param value New FPS value
    */
  void fpsChanged(float value);
  /** Notification about change in the Frames Per Second playback rate. */
  void actualFPS(float value);
  /** Notification about enabling of metrics value on the player.
    * @param value Boolean property
    */
  void usingMetrics(boolean value);
  /** Notification about change of the URL.
    * @param url String value with the new url change.
    */
  void urlChanged(String url);
  /** Notification about a changed size of the player.
    * @param width Width of the player.
    * @param height Height of the player.
    */
  void playerSize(int width,int height);
  /** Notification about preferable size of the player.
    * @param width Prefered width of the player.
    * @param height Prefered height of the player.
    */
  void preferSize(int width,int height);
  /** Notification of changed mute property.
    * @param mute Boolean property.
    */
  void muteChanged(boolean mute);
  /** Notification about changed volume.
    * @param volume New volume value.
    */
  void volumeChanged(double volume);
  /** Notification about a playback request while the player is closed.*/
  void playRequestWhenClosed();
  /** Notification about a change of the playback speed.
    * @param speed Playback speed modifier.
    */
  void speedChanged(double speed);
}

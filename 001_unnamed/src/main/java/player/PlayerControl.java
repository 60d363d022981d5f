package player;

import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

/**
 * Control surface of a player. getState() returns one of CLOSED, STOPPED, PLAYING or PAUSED, and
 * setPlayerEndAction() takes one of the END_ACTION values. The playback calls open, start, resume,
 * pause, stop, step and seek declare both IOException and IllegalStateException, so callers must
 * handle both. close only declares IOException. Notifications go to registered PlayerListener
 * objects, and PlayerAdapter lets a listener pick only the ones it needs.
 */
public interface PlayerControl
{
  /** The player is not open. (getState() return value) */
  public static final int CLOSED = 0;
  /** The player is open, stopped, ready to start playback. (getState() return value) */
  public static final int STOPPED = 1;
  /** The player is playing. (getState() return value) */
  public static final int PLAYING = 2;
  /** The player is paused while playing media. (getState() return value) */
  public static final int PAUSED = 3;

  /** Player will continue at end. (setPlayerEndAction() parameter) */
  public static final int END_ACTION_CONTINUE = 0;
  /** Player will stop at end. (setPlayerEndAction() parameter) */
  public static final int END_ACTION_STOP = 1;
  /** Player will repeat at end. (setPlayerEndAction() parameter) */
  public static final int END_ACTION_REPEAT = 2;

  /** Obtain the preferred scene size requested from the media presentation. */
  Dimension getPreferredSceneSize();
  /** Test if the media presentation requests a preferred scene size. */
  boolean hasPreferredSceneSize();

  /** Set the visual size of the player to a give Width and Height. */
  public void setSize(int width,int height);
  /** Retrive the curretn size of the player as a Dimension. */
  public Dimension getSize();

  /** Set the property to scale the content to fit the size of the player. */
  void setScaling(boolean value);
  /** Retrive the propery to scale the content to fit the size of the player. */
  boolean getScaling();

  /** Set the maximum playback frame rate per second. */
  void setFPS(float fps);
  /** Obtain the actual fps rate. */
  public float getActualFPS();
  /** Obtain the fps from the current scene. */
  float getFPS();

  /** Obtain the state of the playr as defined in PlayerControl Object. */
  public int getState();

  /** Test if player is capable of using metrics */
  boolean getMetrics();

  /** Obtain the volume of the player. */
  double getVolume();
  /** Set the volume of the player. */
  void setVolume(double volume);
  /** Set the mute state of a player. */
  void setMute(boolean mute);
  /** Obtain the mute state of the player. */
  boolean getMute();
  /** Boolean value if can change volume. */
  public boolean canSetVolume();
  /** Boolean peroperty to determine of player can be set on different time. */
  public boolean canSeek();
  /** Boolean peroperty to determine of player can be paused, or requires a stop. */
  public boolean canPause();

  /** Set the speed scaling property. */
  void setSpeedScaling(boolean value);
  /** Obtain the speed scaling property. */
  public boolean getSpeedScaling();

  /** Boolean property to determine if the player has a time duration. */
  public boolean hasDuration();

  /** Set a new playback speed */
  void setSpeed(double speed);
  /** Get the current playback speed. */
  public double getSpeed();
  /** Retrive the length of the playback. */
  public long getDuration();
  /** Retrive the current position of the time. */
  public long getTime();
  /** Retrive the what the player is upon end to do. */
  int getPlayerEndAction();

  /** Perform action based on an URL. */
  boolean playUrl(String url);
  /** Stop performing an action based on an URL. */
  boolean stopUrl();

  /** Open a video presentation at the specified URL. */
  void open(String url) throws IOException, IllegalStateException;
  /** Start the playback. */
  void start() throws IOException, IllegalStateException;
  /** Resume the playback. */
  void resume() throws IOException, IllegalStateException;
  /** Pause the playback. */
  void pause() throws IOException, IllegalStateException;
  /** Stop the playback. */
  void stop() throws IOException, IllegalStateException;
  /** Close the player. */
  void close() throws IOException;
  /** Step the playback. */
  void step(long frameCount) throws IOException,IllegalStateException;
  /** Jump to the specified time. */
  void seek(long gmtime) throws IOException,IllegalStateException;

  /** Add a listener for the playback notifications. */
  void addListener(PlayerListener listener);
  /** Remove a listener. */
  void removeListener(PlayerListener listener);
  /** Test if the listener is registered. */
  boolean isListener(PlayerListener listener);

  /** Retrive the a component to use for rendering.*/
  public Component getRendererComponent();

  /** Retrive the string representation of a player, i.e. Playing, Paused, Stopped. */
  public String getStateName();
  /** Retrive the property to size the player according to the presentation. */
  public boolean getAutoSize();
  /** A boolean property to set player sized according to presentation. */
  public void setAutoSize(boolean value);

  /** Set player end action, i.e. to what to do upon end of the presentation. */
  public void setPlayerEndAction(int action);

}

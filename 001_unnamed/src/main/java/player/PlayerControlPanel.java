/*
 * Base AWT panel that drives a PlayerControl: init must run first, then attachToPlayer registers
 * the subclass's listener, and detachFromPlayer removes that same listener before running the
 * onDetach hook.
 */
package player;

import java.awt.Panel;

public abstract class PlayerControlPanel extends Panel
{
  public PlayerControl control;
  public boolean playInClosed;
  private PlayerListener listener;

  public PlayerControlPanel(){}

  public void init(PlayerControl control,boolean playInClosed)
  {
    this.control=control;
    this.playInClosed=playInClosed;
  }

  public final void attachToPlayer()
  {
    listener=createListener();
    control.addListener(listener);
  }

  public abstract PlayerListener createListener();

  public final void detachFromPlayer()
  {
    control.removeListener(listener);
    onDetach();
  }

  public void onDetach() {}

  /**
   * Returns the previous value; the hook runs after the field is already updated.
   */
  public final boolean setPlayInClosed(boolean _playInClosed)
  {
    boolean oldValue=playInClosed;
    playInClosed=_playInClosed;
    onPlayInClosedChanged();
    return oldValue;
  }

  public abstract void onPlayInClosedChanged();
}

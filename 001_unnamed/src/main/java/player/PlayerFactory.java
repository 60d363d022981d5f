/*
 * Static factory that returns a new MpegPlayer as the PlayerControl.
 */
package player;

import unnamed.MpegPlayer;

public class PlayerFactory
{

  public static PlayerControl createMPEG4Player()
  {
    return new MpegPlayer();
  }
}

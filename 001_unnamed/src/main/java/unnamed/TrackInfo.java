/*
 * Per-track record; Mp4Reader reads width as each track's id.
 */
package unnamed;

public class TrackInfo
{
  public int width;
  public int height;
  public int type;
  public int duration;
  public byte[] config;
  public Marker2 trackData;

  public TrackInfo(){}
}

/*
 * Channel output that can be stopped or seeked via an Adjustable.
 */
package unnamed;

public interface Output
{
  void stop();
  void seekTo(Adjustable adjustable,int trackId);
}

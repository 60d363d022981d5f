/*
 * Supplies an empty body for every PlayerListener notification, so a listener can extend this
 * class and override only the callbacks it needs; being abstract, it must be subclassed before
 * use.
 */
package player;

public abstract class PlayerAdapter implements PlayerListener
{
  public void changedState(int i)   {}
  public void playerTime(long l)   {}

  public void speedScalingChanged(boolean enable){}
  public void scalingChanged(boolean scale){}

  public void fpsChanged(float value){}
  public void actualFPS(float value){}

  public void usingMetrics(boolean value){}
  public void urlChanged(String url){}

  public void playerSize(int width,int height){}
  public void preferSize(int width,int height){}

  public void muteChanged(boolean isMute){}
  public void volumeChanged(double value){}

  public void playRequestWhenClosed(){}

  public void speedChanged(double value){}
}

package unnamed;

public class PairBlock
  extends HandlerRegistry
{
  private int left;
  private int top;
  private Property value;
  
  public void handle(StreamControl control)
  {
    control.applyPair(this.left, this.top, this.value, this.timestamp);
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    InterCoderC coder = (InterCoderC)section;
    this.left = coder.left;
    this.top = coder.top;
    this.value = coder.value;
  }
}

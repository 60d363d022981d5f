/*
 * Block that reads the node id, slot and property from an InterCoderC section in init and replays
 * them through updateEntry with the inherited timestamp.
 */
package unnamed;

public class PairBlock
  extends HandlerRegistry
{
  private int left;
  private int top;
  private Property value;
  
  public void handle(StreamControl control)
  {
    control.updateEntry(this.left, this.top, this.value, this.timestamp);
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    InterCoderC coder = (InterCoderC)section;
    this.left = coder.nodeId;
    this.top = coder.slot;
    this.value = coder.property;
  }
}

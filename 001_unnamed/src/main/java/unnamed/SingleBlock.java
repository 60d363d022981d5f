/*
 * Block that keeps the value of an IntraCoderB section and passes it to revertSwitch.
 */
package unnamed;

public class SingleBlock
  extends HandlerRegistry
{
  private int index;
  
  public void handle(StreamControl control)
  {
    control.revertSwitch(this.index);
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    IntraCoderB coder = (IntraCoderB)section;
    this.index = coder.value;
  }
}

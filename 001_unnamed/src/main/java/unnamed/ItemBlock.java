/*
 * Block that copies a node id and node from a MacroCoderA section in init and passes them, with
 * the inherited timestamp, to attachSurface.
 */
package unnamed;

public class ItemBlock
  extends HandlerRegistry
{
  private int index;
  private TreeNode target;
  
  public void handle(StreamControl control)
  {
    control.attachSurface(this.index, this.target, this.timestamp);
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    MacroCoderA coder = (MacroCoderA)section;
    this.index = coder.nodeId;
    this.target = coder.node;
  }
}

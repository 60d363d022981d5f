/*
 * Block that copies three ints from a NodeReference section and builds a source node from it in
 * init, then passes them to insertStream with the inherited timestamp.
 */
package unnamed;

public class RangeBlock
  extends HandlerRegistry
{
  private int startPos;
  private int endPos;
  private int length;
  private Layer source;
  
  public void handle(StreamControl control)
  {
    control.insertStream(this.startPos, this.endPos, this.length, this.source, this.timestamp);
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    NodeReference rangeSection = (NodeReference)section;
    this.startPos = rangeSection.nodeId;
    this.endPos = rangeSection.mode;
    this.length = rangeSection.index;
    
    // ClassFactory creates a new node on every init, not at handle time.
    this.source = ClassFactory.createNode(rangeSection.node);
  }
}

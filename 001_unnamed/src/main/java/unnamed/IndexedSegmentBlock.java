/*
 * Block that, once init has copied an info entry and node id from a SplitBlockCoderB section,
 * passes them to StreamControl.resetAndLink.
 */
package unnamed;

public class IndexedSegmentBlock
  extends HandlerRegistry
{
  private InfoEntry segment;
  private int index;
  
  public void handle(StreamControl control)
  {
    control.resetAndLink(this.index, this.segment.x, this.segment.y, this.segment.width, this.segment.height);
  }
  
  /**
   * init must run before handle, or segment is still null.
   */
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    SplitBlockCoderB coder = (SplitBlockCoderB)section;
    this.segment = coder.info;
    this.index = coder.nodeId;
  }
}

/*
 * Block that applies one InfoEntry to a StreamControl: entries with a payload are linked and the
 * others are swapped, using the entry's x, y, width and height.
 */
package unnamed;

public class SegmentBlock
  extends HandlerRegistry
{
  private InfoEntry segment;
  
  public SegmentBlock() {}
  
  /**
   * Lets SegmentListBlock build a ready block without a section, skipping init.
   */
  public SegmentBlock(InfoEntry segment)
  {
    this.segment = segment;
  }
  
  public void handle(StreamControl control)
  {
    if (this.segment.hasPayload) {
      control.linkStreams(this.segment.x, this.segment.y, this.segment.width, this.segment.height, this.segment.payload);
    } else {
      control.swapStreams(this.segment.x, this.segment.y, this.segment.width, this.segment.height);
    }
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    SplitBlockCoderA coder = (SplitBlockCoderA)section;
    this.segment = coder.info;
  }
}

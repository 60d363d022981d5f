/*
 * Block that opens a stream for an owner node and then applies each of its info entries as a
 * SegmentBlock.
 */
package unnamed;

public class SegmentListBlock
  extends HandlerRegistry
{
  private Layer owner;
  private int count;
  private InfoEntry[] segments;
  
  public void handle(StreamControl control)
  {
    control.openStream(this.owner, this.timestamp);
    // openStream runs first so the segments apply to that stream; the loop uses count, which must
    // not exceed the array length.
    for (int i = 0; i < this.count; i++) {
      new SegmentBlock(this.segments[i]).handle(control);
    }
  }
  
  public void init(Section section, long time)
  {
    super.init(section, time);
    
    bs rootSection = (bs)section;
    this.owner = ClassFactory.createNode(rootSection.body);
    this.count = rootSection.getInfoCount();
    this.segments = rootSection.getInfoEntries();
  }
}

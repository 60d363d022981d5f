/*
 * Draws a framed horizontal bar that fills in proportion to progress over maximum. setProgress and
 * setMaximum both go through updateFill, which turns the ratio into a pixel width and repaints
 * only when that width changes. paint then draws the frame, the filled part in barColor and the
 * rest in the background colour. The overridden setSize records the size that paint and updateFill
 * work from.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class ProgressBar
  extends Component
{
  /**
   * Used for both the frame and the filled part.
   */
  private Color barColor;
  private int width;
  private int height;
  private int innerWidth;
  private int innerHeight;
  /**
   * -1 means no maximum is known; in that state only the frame is drawn.
   */
  private long maximum = -1L;
  private long progress;
  private int filledWidth;
  
  public ProgressBar()
  {
    // Default size is 101 by 4 pixels, which leaves an interior 99 pixels wide.
    this(-16777216, 101, 4);
  }
  
  public ProgressBar(int frameColor, int width, int height)
  {
    this.barColor = new Color(frameColor);
    
    this.width = width;
    this.height = height;
    
    setSize(width, height);
  }
  
  public Dimension getMinimumSize()
  {
    return new Dimension(3, 4);
  }
  
  public Dimension getPreferredSize()
  {
    return new Dimension(this.width, this.height);
  }
  
  public void paint(Graphics graphics)
  {
    graphics.setColor(this.barColor);
    
    graphics.drawRect(0, 0, this.innerWidth - 1, this.innerHeight - 1);
    if (this.maximum != -1L)
    {
      // The filled part starts inside the frame at x 1; the remainder is painted with the
      // background colour, so a smaller value clears the old fill.
      graphics.fillRect(1, 1, this.filledWidth, this.innerHeight - 2);
      
      graphics.setColor(getBackground());
      graphics.fillRect(this.filledWidth + 1, 1, this.innerWidth - 3 - this.filledWidth, this.innerHeight - 2);
    }
  }
  
  public void setMaximum(long maximum)
  {
    this.maximum = maximum;
    updateFill();
  }
  
  private void updateFill()
  {
    if (this.maximum != -1L)
    {
      // Progress at or beyond maximum fills the whole interior, which also avoids dividing when
      // maximum and progress are both 0. Example: width 101 with progress 50 of 200 gives 99 * 50
      // / 200 = 24 pixels.
      int filledWidth = this.innerWidth - 2;
      if (this.progress < this.maximum) {
        filledWidth = (int)((this.innerWidth - 2) * this.progress / this.maximum);
      }
      if (filledWidth != this.filledWidth)
      {
        this.filledWidth = filledWidth;
        repaint();
      }
    }
  }
  
  public void setSize(int width, int height)
  {
    super.setSize(width, height);
    
    // The interior sizes follow whatever size is set here, including the call from the
    // constructor.
    this.innerWidth = getSize().width;
    this.innerHeight = getSize().height;
  }
  
  public void setProgress(long progress)
  {
    this.progress = progress;
    updateFill();
  }
  
  public void update(Graphics graphics)
  {
    paint(graphics);
  }
}

/*
 * Draws an elapsed-time readout as a row of small bitmap glyphs on an AWT component. The
 * constructor turns each glyph byte table into a 12-pixel-high image once, with createGlyphImage
 * doing the pixel work. setElapsedTime converts milliseconds into six indices in digits and calls
 * repaint. paint then composes the matching images, separators and margins into an off-screen
 * buffer before copying it to the screen, while setPlaceholders fills every position with one of
 * two marker glyphs instead. The component's size is fixed by getPreferredSize, which depends only
 * on showHours.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

public class ClockDisplay
  extends Component
{
  public static final byte[] ZERO_GLYPH = { 14, 17, 17, 17, 17, 17, 17, 14 };
  public static final byte[] ONE_GLYPH = { 4, 12, 4, 4, 4, 4, 4, 14 };
  public static final byte[] TWO_GLYPH = { 14, 17, 1, 2, 4, 8, 16, 31 };
  public static final byte[] THREE_GLYPH = { 14, 17, 1, 6, 1, 1, 17, 14 };
  public static final byte[] FOUR_GLYPH = { 2, 6, 10, 18, 31, 2, 2, 2 };
  public static final byte[] FIVE_GLYPH = { 31, 16, 16, 30, 1, 1, 17, 14 };
  public static final byte[] SIX_GLYPH = { 6, 8, 16, 30, 17, 17, 17, 14 };
  public static final byte[] SEVEN_GLYPH = { 31, 1, 2, 2, 4, 4, 8, 8 };
  public static final byte[] EIGHT_GLYPH = { 14, 17, 17, 14, 17, 17, 17, 14 };
  public static final byte[] NINE_GLYPH = { 14, 17, 17, 17, 15, 1, 2, 12 };
  public static final byte[] BLANK_GLYPH = { 0, 0, 0, 0, 0, 0, 0, 0 };
  public static final byte[] DASH_GLYPH = { 0, 0, 0, 0, 31, 0, 0, 0 };
  public static final byte[] ALT_GLYPH = { 14, 17, 17, 2, 4, 4, 0, 4 };
  public static final byte[] DOT_GLYPH = { 0, 0, 2, 2, 0, 2, 2, 0 };
  /**
   * Indexed by the values stored in digits: 0 to 9 hold the digit glyphs, 10 the blank, 11 the
   * dash and 12 ALT_GLYPH, in the order the constructor fills them.
   */
  public Image[] digitImages = new Image[13];
  public Image separatorImage;
  public Color color;
  /**
   * Six image indices: hour tens, hour units, minute tens, minute units, second tens, second
   * units; paint uses each one as an index into digitImages, so every value must lie in 0 to 12.
   */
  public int[] digits = new int[6];
  /**
   * When false, leading zero positions show the blank glyph (10) instead of 0.
   */
  public boolean zeroPadding = true;
  /**
   * When false, the two hour positions are neither drawn nor counted in the width, so the readout
   * shows only minutes within the hour and seconds.
   */
  public boolean showHours = true;
  /**
   * Whole seconds last shown; -1 can't come from a non-negative time, so the first setElapsedTime
   * after construction or setPlaceholders always redraws.
   */
  public long lastSeconds = -1L;
  /**
   * Off-screen image that paint creates on first use and draws into before copying it to the
   * screen.
   */
  public Image buffer;
  
  public ClockDisplay()
  {
    this(true, true);
  }
  
  public ClockDisplay(boolean showHours, boolean zeroPadding)
  {
    // Passes default background and foreground pixel values.
    this(-16777216, -256, showHours, zeroPadding);
  }
  
  public ClockDisplay(int background, int foreground, boolean showHours, boolean zeroPadding)
  {
    this.digitImages[0] = createGlyphImage(ZERO_GLYPH, 6, background, foreground);
    this.digitImages[1] = createGlyphImage(ONE_GLYPH, 6, background, foreground);
    this.digitImages[2] = createGlyphImage(TWO_GLYPH, 6, background, foreground);
    this.digitImages[3] = createGlyphImage(THREE_GLYPH, 6, background, foreground);
    this.digitImages[4] = createGlyphImage(FOUR_GLYPH, 6, background, foreground);
    this.digitImages[5] = createGlyphImage(FIVE_GLYPH, 6, background, foreground);
    this.digitImages[6] = createGlyphImage(SIX_GLYPH, 6, background, foreground);
    this.digitImages[7] = createGlyphImage(SEVEN_GLYPH, 6, background, foreground);
    this.digitImages[8] = createGlyphImage(EIGHT_GLYPH, 6, background, foreground);
    this.digitImages[9] = createGlyphImage(NINE_GLYPH, 6, background, foreground);
    this.digitImages[10] = createGlyphImage(BLANK_GLYPH, 6, background, foreground);
    this.digitImages[11] = createGlyphImage(DASH_GLYPH, 6, background, foreground);
    this.digitImages[12] = createGlyphImage(ALT_GLYPH, 6, background, foreground);
    // The separator is 4 pixels wide instead of 6, which is why paint advances by 4 after it.
    this.separatorImage = createGlyphImage(DOT_GLYPH, 4, background, foreground);
    
    this.color = new Color(background);
    
    this.showHours = showHours;
    this.zeroPadding = zeroPadding;
    
    // showHours must already be set here, because getPreferredSize reads it to choose a width of
    // 49 or 33 pixels.
    setSize(getPreferredSize().width, getPreferredSize().height);
  }
  
  // Each glyph row is a bit mask; two background rows are added above and below the glyph.
  public static final Image createGlyphImage(byte[] glyph, int width, int background, int foreground)
  {
    int[] pixels = new int[(width + 2 + 2) * glyph.length];
    // Tests the leftmost of the width columns: 32 for width 6, 8 for width 4; each column shifts
    // the row left so the next bit moves under the mask, so only the low width bits of a row are
    // ever drawn. A row value of 1 lights only the last column, after 5 shifts, for width 6.
    int mask = 1 << width - 1;
    int pos = 0;
    
    for (int row = 0; row < 2; row++)
    {
      for (int col = 0; col < width; col++) {
        pixels[(pos++)] = background;
      }
    }
    for (int row = 0; row < glyph.length; row++)
    {
      byte bits = glyph[row];
      
      for (int col = 0; col < width; col++)
      {
        pixels[(pos++)] = ((bits & mask) != 0 ? foreground : background);
        bits <<= 1;
      }
    }
    for (int row = 0; row < 2; row++)
    {
      for (int col = 0; col < width; col++) {
        pixels[(pos++)] = background;
      }
    }
    // Height is fixed at 12 = 2 top rows + 8 glyph rows + 2 bottom rows, so each glyph table is
    // expected to have 8 rows; the scanline length equals width because rows are packed with no
    // gap.
    MemoryImageSource imageSource = new MemoryImageSource(width, 12, pixels, 0, width);
    Image image = Toolkit.getDefaultToolkit().createImage(imageSource);
    
    // Starts producing the image at its natural size now, so the pixels are ready before the first
    // paint.
    Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, null);
    
    return image;
  }
  
  /**
   * Minimum, preferred and maximum sizes are all the same, so layouts can't stretch or shrink the
   * readout.
   */
  public Dimension getMaximumSize()
  {
    return getPreferredSize();
  }
  
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }
  
  public Dimension getPreferredSize()
  {
    return new Dimension(computeContentWidth(), 12);
  }
  
  private final int computeContentWidth()
  {
    // Left margin 2 + 6 pixels per digit + 4 per separator + right margin 3: with hours 2 + 36 + 8
    // + 3 = 49, without hours 2 + 24 + 4 + 3 = 33.
    return 2 + 6 * (this.showHours ? 6 : 4) + 4 * (this.showHours ? 2 : 1) + 3;
  }
  
  public void paint(Graphics graphics)
  {
    // createImage can return null while the component is not displayable, so creation is retried
    // on each paint until it succeeds.
    if (this.buffer == null) {
      this.buffer = createImage(getPreferredSize().width, getPreferredSize().height);
    }
    if (this.buffer != null)
    {
      Graphics bufferGraphics = this.buffer.getGraphics();
      if (bufferGraphics != null)
      {
        // i is the running x position; every glyph is drawn at y 0.
        int i = 0;
        
        // Clears the left margin; it is 3 wide but i advances only 2, so the first glyph
        // overwrites its last column.
        bufferGraphics.fillRect(i, 0, 3, 13);
        i += 2;
        if (this.showHours)
        {
          bufferGraphics.drawImage(this.digitImages[this.digits[0]], i, 0, this);
          i += 6;
          
          bufferGraphics.drawImage(this.digitImages[this.digits[1]], i, 0, this);
          i += 6;
          // When the hour units are blank, as setElapsedTime makes them for zero hours without
          // padding, the separator cell is filled over so no separator precedes the minutes.
          if (this.digits[1] != 10) {
            bufferGraphics.drawImage(this.separatorImage, i, 0, this);
          } else {
            bufferGraphics.fillRect(i, 0, 5, 13);
          }
          i += 4;
        }
        bufferGraphics.drawImage(this.digitImages[this.digits[2]], i, 0, this);
        i += 6;
        
        bufferGraphics.drawImage(this.digitImages[this.digits[3]], i, 0, this);
        i += 6;
        
        bufferGraphics.drawImage(this.separatorImage, i, 0, this);
        i += 4;
        bufferGraphics.drawImage(this.digitImages[this.digits[4]], i, 0, this);
        i += 6;
        bufferGraphics.drawImage(this.digitImages[this.digits[5]], i, 0, this);
        i += 6;
        
        // Clears the right margin after the last seconds glyph; with hours this starts at x 46.
        bufferGraphics.fillRect(i, 0, 4, 13);
        
        // The finished frame is copied in one drawImage, so the screen never shows a partly drawn
        // readout.
        graphics.drawImage(this.buffer, 0, 0, this);
        
        bufferGraphics.dispose();
      }
    }
  }
  
  /**
   * Expects a non-negative time; a call that falls in the same whole second as the last one
   * returns without touching digits or repainting.
   */
  public void setElapsedTime(long milliseconds)
  {
    long seconds = milliseconds / 1000L;
    if (seconds != this.lastSeconds)
    {
      this.lastSeconds = seconds;
      
      // Holds whole hours, capped at 99 because only two hour positions exist; minutes and seconds
      // still come from the full count, so 360,300 s (100 h 5 min) shows 99 hours with 05 minutes.
      int hoursFirstDigit = (int)(seconds / 3600L);
      if (hoursFirstDigit > 99) {
        hoursFirstDigit = 99;
      }
      long remaining = (int)seconds % 3600;
      // minutesFirstDigit holds minutes within the hour (0 to 59) and secondsFirstDigit holds
      // seconds within the minute.
      int minutesFirstDigit = (int)remaining / 60;
      int secondsFirstDigit = (int)remaining % 60;
      // Example 3,725,000 ms: 3725 s gives 1 h, 2 min and 5 s, so digits becomes 0,1,0,2,0,5 with
      // padding and 10,1,0,2,0,5 without.
      if (hoursFirstDigit >= 10)
      {
        this.digits[0] = (hoursFirstDigit / 10);
        hoursFirstDigit %= 10;
      }
      else
      {
        this.digits[0] = (this.zeroPadding ? 0 : 10);
      }
      // Without padding, leading zero positions become blank (10) up to the minute units, while
      // the minute units and both seconds positions are always shown; for 65,000 ms without
      // padding, digits becomes 10,10,10,1,0,5.
      if ((this.digits[0] != 10) || (hoursFirstDigit > 0)) {
        this.digits[1] = hoursFirstDigit;
      } else {
        this.digits[1] = (this.zeroPadding ? 0 : 10);
      }
      // Minute tens is blank only when the hour units are blank and fewer than 10 minutes have
      // passed.
      if ((this.digits[1] != 10) || (minutesFirstDigit >= 10))
      {
        this.digits[2] = (minutesFirstDigit / 10);
        minutesFirstDigit %= 10;
      }
      else
      {
        this.digits[2] = (this.zeroPadding ? 0 : 10);
      }
      this.digits[3] = minutesFirstDigit;
      
      this.digits[4] = (secondsFirstDigit / 10);
      this.digits[5] = (secondsFirstDigit % 10);
      
      repaint();
    }
  }
  
  /**
   * Shows a marker in every position, 12 (ALT_GLYPH) when alternateDigits is true and 11
   * (DASH_GLYPH) otherwise; resetting lastSeconds makes the next setElapsedTime redraw real digits
   * even within the same second.
   */
  public void setPlaceholders(boolean alternateDigits)
  {
    this.lastSeconds = -1L;
    for (int i = 0; i < this.digits.length; i++) {
      this.digits[i] = (alternateDigits ? 12 : 11);
    }
    repaint();
  }
  
  /**
   * Sends repaint requests straight to paint, which redraws the whole readout from the buffer.
   */
  public void update(Graphics graphics)
  {
    paint(graphics);
  }
}

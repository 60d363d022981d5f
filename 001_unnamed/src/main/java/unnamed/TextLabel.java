/*
 * Draws one or more lines of text from a LabelData block. refresh reads the lines and a
 * LabelStyle, falling back to a default style, and turns its family, justify and style strings
 * into a font family, alignment codes and an AWT font style. layout runs from the four bounds
 * getters while layoutValid is false; it builds the Font at a camera-dependent size and measures
 * each line, the widest line and the block height. The offset getters also store offsetX and
 * offsetY, which draw and hitTest use in the rotation pivot. draw takes either a Graphics2D path
 * with antialiasing, alpha, rotation and image-filled glyphs or an opaque plain Graphics path.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
   <code>TextLabel</code> draws text using a <code>LabelData</code> data
   list as input.
*/
public final class TextLabel extends Painter
{

   /**
    * Height of the block: fontSize for the first line plus fontSize * leading for each further
    * line, all times cameraScale.
    */
   public float getBoundsHeight(float cameraScale) {
      layout(cameraScale);

      return textHeight;
   }

   /**
    * FIRST and BEGIN place the block center textWidth / 2 to the right, MIDDLE leaves it centered
    * and END places it to the left. The result is also kept in offsetX for the rotation pivot.
    */
   public float getOffsetX(float cameraScale) {
      layout(cameraScale);

      if (horizontalAlignment == horizontalAlignmentFirst) offsetX = textWidth / 2.0f;
      else if (horizontalAlignment == horizontalAlignmentBegin) offsetX = textWidth / 2.0f;
      else if (horizontalAlignment == horizontalAlignmentMiddle) offsetX = 0.0f;
      else if (horizontalAlignment == horizontalAlignmentEnd) offsetX = -(textWidth / 2.0f);

      return offsetX;
   }

   /**
    * FIRST subtracts the font's maximum ascent from half the height; textHeight 160 and a max
    * ascent of 37 give 43. BEGIN, MIDDLE and END give half the height, zero and minus half.
    */
   public float getOffsetY(float cameraScale) {
      layout(cameraScale);

      if (verticalAlignment == verticalAlignmentFirst) offsetY = textHeight / 2.0f - fontMetrics.getMaxAscent();
      else if (verticalAlignment == verticalAlignmentBegin) offsetY = textHeight / 2.0f;
      else if (verticalAlignment == verticalAlignmentMiddle) offsetY = 0.0f;
      else if (verticalAlignment == verticalAlignmentEnd) offsetY = -(textHeight / 2.0f);

      return offsetY;
   }

   public float getBoundsWidth(float cameraScale) {
      layout(cameraScale);

      return textWidth;
   }

   /**
    * Plain Graphics defers to the inherited test. For Graphics2D the label box is rebuilt in the
    * same scaled and rotated space as draw, and Graphics2D.hit checks it against the 1 by 1
    * rectangle at the mouse, so rotated labels are hit by their turned outline.
    */
   public boolean hitTest(int mouseX, int mouseY, Graphics g)
   {
      boolean hit;

      if (!graphics2D) hit = super.hitTest(mouseX, mouseY, g);
      else
      {
         // originX and originY are divided by the scale so the g2.scale below maps them back to
         // their device position.
         int px = (int)(originX / scaleX);
         int py = (int)(originY / scaleY);

         Graphics2D g2 = (Graphics2D)g;

         AffineTransform transform = g2.getTransform();

         g2.scale(scaleX, scaleY);
         // The pivot is the box center corrected by the offsets last stored by getOffsetX and
         // getOffsetY.
         if (rotation != 0.0f)
            g2.rotate(-rotation, (float)(px + width / 2) - offsetX + pivotX, (float)(py + height / 2) - offsetY - pivotY);

         Rectangle r = new Rectangle(mouseX, mouseY, 1, 1);

         hit = g2.hit(r, new Rectangle2D.Float(px, py, width, height), false);

         // restore the coordinate system
         if (transform != null) g2.setTransform(transform);
      }

      return hit;
   }

   /**
    * Lines go down from the first baseline at the top edge plus the max ascent, each lineHeight
    * below the previous; with topToBottom false the array is walked backwards so the last line is
    * on top.
    */
   public void draw(Graphics g)
   {
      if (graphics2D)
      {
         int px = (int)(originX / scaleX);
         int py = (int)(originY / scaleY);

         Graphics2D g2 = (Graphics2D)g;

         // save the old antialiasing hint for this graphics context
         Object antiAlias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

         // try to set antialiasing on
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
         // Text antialiasing and fractional metrics match the FontRenderContext layout measures
         // lineWidths with, so drawn lines keep the measured widths.
         g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                             RenderingHints.VALUE_FRACTIONALMETRICS_ON);

         // set the transparency
         g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opaque ? 1.0f : 1.0f - transparency));

         AffineTransform transform = g2.getTransform();

         g2.scale(scaleX, scaleY);
         if (rotation != 0.0f)
            g2.rotate(-rotation, (float)(px + width / 2) - offsetX + pivotX, (float)(py + height / 2) - offsetY - pivotY);

         g2.setFont(font);
         g2.setColor(color);

         int y = py + ascent;
         int length = lines.length;
         for (int i = 0; i < length; ++i)
         {
            int j = topToBottom ? i : length - 1 - i;

            int x = px;
            // MIDDLE centers a line within the widest line and END right-aligns it; FIRST and
            // BEGIN leave it flush left. A 60 pixel line in a 100 pixel block moves 20 for MIDDLE
            // and 40 for END.
            if (horizontalAlignment == horizontalAlignmentMiddle)
               x += (textWidth - lineWidths[j]) / 2;
            if (horizontalAlignment == horizontalAlignmentEnd)
               x += (textWidth - lineWidths[j]);

            // With an image, this line's glyph outlines are intersected with the current clip and
            // the image is stretched over the whole label box, showing through only the letters;
            // the old clip is restored before the next line.
            if (image != null)
            {
               // fill the glyphs with the image by clipping to their outline
               Shape clip = g2.getClip();
               GlyphVector gv = font.createGlyphVector(g2.getFontRenderContext(), lines[j]);
               g2.clip(gv.getOutline(x, y));
               g2.drawImage(image, px, py, width, height, null);
               g2.setClip(clip);
            }
            else g2.drawString(lines[j], x, y);

            y += lineHeight;
         }

         // restore the coordinate system
         if (transform != null) g2.setTransform(transform);
         // restore the old antialiasing hint
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlias);
      }
      else
      {
         // no alpha blending is supported by the Graphics context, so we will have to draw opaque or don't draw at all.
         if (transparency < 0.5f)
         {
            // Plain Graphics: no scaling, rotation or image; lines start at the unscaled origin
            // and are drawn only when less than half transparent.
            g.setFont(font);
            g.setColor(color);

            int y = originY + ascent;
            int length = lines.length;
            for (int i = 0; i < length; ++i)
            {
               int j = topToBottom ? i : length - 1 - i;

               int x = originX;
               if (horizontalAlignment == horizontalAlignmentMiddle)
                  x += (textWidth - lineWidths[j]) / 2;
               if (horizontalAlignment == horizontalAlignmentEnd)
                  x += (textWidth - lineWidths[j]);
               g.drawString(lines[j], x, y);

               y += lineHeight;
            }
         }
      }
   }

   /**
    * Rereads the LabelData on the node's second port and its style strings; clearing layoutValid
    * first makes the next bounds getter rebuild font and measurements.
    */
   public void refresh(boolean visible)
   {
      super.refresh(visible);
      layoutValid = false;

      LabelData labeldata = (LabelData)node.secondPort.value;

      // if there is no data, go into hiding
      if (labeldata == null)
      {
         setVisible(false);
      }
      else
      {
         // update our text content
         lines = labeldata.lines.getValues();
         glyphAdvances = labeldata.advances.getValues();
         lineSpacing = labeldata.spacing.getValue();

         // get a good set of styles for our text content
         LabelStyle labelstyle = labeldata.styles.value;
         // A missing style block is replaced by a new LabelStyle, so the reads below always have a
         // source.
         if (labelstyle == null)
         {
            labelstyle = new LabelStyle();
         }
 
         // update our font style descriptions, using a valid set of styles to work with
         families = labelstyle.family.getValues();
         horizontal = labelstyle.horizontal.isSet();
         justify = labelstyle.justify.getValues();
         language = labelstyle.language.getText();
         leftToRight = labelstyle.leftToRight.isSet();
         fontSize = labelstyle.fontSize.getValue();
         leading = labelstyle.leading.getValue();
         fontStyleName = labelstyle.style.getText();
         topToBottom = labelstyle.topToBottom.isSet();

         // default font family
         fontFamily = "Serif";

         // Takes the first recognised name: SERIF, SANS and TYPEWRITER, in any case, map to Java's
         // logical Serif, SansSerif and Monospaced; other names must match an available family
         // exactly. {"Foo", "SANS"} gives SansSerif when Foo is not available; if nothing matches,
         // Serif stays.
         if (families != null)
         {
            if (families.length > 0)
            {
               // testing for a valid font family name to use for rendering
               boolean fontOk = false;
               for (int i = 0; i < families.length && !fontOk; i++)
               {
                  fontOk = true;

                  String name = families[i];

                  if (name.equalsIgnoreCase("SERIF"))       fontFamily = "Serif";
                  else if (name.equalsIgnoreCase("SANS"))   fontFamily = "SansSerif";
                  else if (name.equalsIgnoreCase("TYPEWRITER")) fontFamily = "Monospaced";
                  else fontOk = false;

                  if (!fontOk)
                  {
                     for (int j = 0; j < availableFonts.length; j++)
                     {
                        if (name.equals(availableFonts[j]))
                        {
                           fontFamily = name;
                           fontOk = true;
                        }
                     }
                  }
               }
            }
         }

         /////////////////////////////////////////////////
         // testing for valid alignment settings for drawing
         /////////////////////////////////////////////////

         horizontalAlignment = horizontalAlignmentBegin;
         // Defaults are BEGIN horizontally and FIRST vertically; justify[0] sets the horizontal
         // and justify[1] the vertical alignment, and unrecognised words keep the default.
         verticalAlignment = verticalAlignmentFirst;

         if (justify != null)
         {
            if (justify.length > 0)
            {
               if (justify[0].equalsIgnoreCase("FIRST")) horizontalAlignment = horizontalAlignmentFirst;
               else if (justify[0].equalsIgnoreCase("BEGIN")) horizontalAlignment = horizontalAlignmentBegin;
               else if (justify[0].equalsIgnoreCase("MIDDLE")) horizontalAlignment = horizontalAlignmentMiddle;
               else if (justify[0].equalsIgnoreCase("END")) horizontalAlignment = horizontalAlignmentEnd;

               if (justify.length > 1)
               {
                  if (justify[1].equalsIgnoreCase("FIRST")) verticalAlignment = verticalAlignmentFirst;
                  else if (justify[1].equalsIgnoreCase("BEGIN")) verticalAlignment = verticalAlignmentBegin;
                  else if (justify[1].equalsIgnoreCase("MIDDLE")) verticalAlignment = verticalAlignmentMiddle;
                  else if (justify[1].equalsIgnoreCase("END")) verticalAlignment = verticalAlignmentEnd;
               }
            }
         }

         // testing for supported font styles

         fontStyle = Font.PLAIN;

         // Unknown style names leave PLAIN; BOLDITALIC combines both flags.
         if (fontStyleName != null)
         {
            if (fontStyleName.equalsIgnoreCase("PLAIN")) fontStyle = Font.PLAIN;
            else if (fontStyleName.equalsIgnoreCase("BOLD")) fontStyle = Font.BOLD;
            else if (fontStyleName.equalsIgnoreCase("ITALIC")) fontStyle = Font.ITALIC;
            else if (fontStyleName.equalsIgnoreCase("BOLDITALIC")) fontStyle = Font.BOLD | Font.ITALIC;
         }
      }
   }

   /**
    * Makes the next bounds getter rebuild the font and measurements.
    */
   public void invalidate()
   {
      layoutValid = false;
   }

   private void layout(float cameraScale)
   {
      if (!layoutValid)
      {
         // fontSize * cameraScale is divided by screen dpi / 72; at 144 dpi, fontSize 1 and
         // cameraScale 40 give a font size of 20. A result truncated to 0 is raised to 1.
         float fontScale = screenResolution / 72.0f;
         // NOTE: a scaled text length of 0 is not printable, in that case one is used
         int fontLength = (int)(fontSize * cameraScale / fontScale);
         if (fontLength == 0) fontLength = 1;

         // create a font object to work with in a simple way
         font = new Font(fontFamily, fontStyle, fontLength);

         // get some important font measurements
         fontMetrics = toolkit.getFontMetrics(font);

         // build a set of string line drawing widths
         lineWidths = new int[lines.length];
         int width = 0;
         for (int i = 0; i < lines.length; ++i)
         {
            int lineWidth = 0;

            // Plain Graphics measures with FontMetrics; Graphics2D measures with an antialiased,
            // fractional-metrics context matching draw's hints, truncated to whole pixels.
            if (!graphics2D) lineWidth = fontMetrics.stringWidth(lines[i]);
            else lineWidth = (int)font.getStringBounds(lines[i], new FontRenderContext(null,
                                  true, // AntiAliasedTextUsed
                                  true)).getWidth(); // UseFractionalMetrics

            lineWidths[i] = lineWidth;
            if (lineWidth > width) width = lineWidth;
         }

         // compute the size of the text area
         textWidth = width;
         // Height is not taken from font metrics: fontSize 1, cameraScale 40, leading 1.5 and 3
         // lines give 40 + 2 * 60 = 160, and lineHeight 60.
         textHeight = fontSize * cameraScale;
         if (lines.length > 1)
            textHeight += (lines.length - 1) * fontSize * leading * cameraScale;

         lineHeight = (int)(fontSize * leading * cameraScale);
         ascent = fontMetrics.getMaxAscent();

         layoutValid = true;
      }
   }

   /**
    * Shared by all labels: the font list and screen resolution are read once when the class loads.
    */
   private static Toolkit toolkit   = Toolkit.getDefaultToolkit();
   private static String availableFonts[] = toolkit.getFontList();
   private static float screenResolution = toolkit.getScreenResolution();

   /**
    * With Graphics2D the family list is replaced by the local GraphicsEnvironment's family names,
    * which refresh matches names against.
    */
   static
   {
      if (graphics2D)
      {
         // update the available font list with the properties of the current graphics environment
         GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
         availableFonts = ge.getAvailableFontFamilyNames();
      }
   }

   private Font font;
   private FontMetrics fontMetrics;
   private boolean layoutValid;
   /**
    * Public and written by the offset getters; draw and hitTest read them for the rotation pivot.
    */
   public float offsetX = 0.0f, offsetY = 0.0f;
   
   private int[] lineWidths;
   private int lineHeight, ascent;
   private float textWidth, textHeight;

   private String[] lines, families, justify;
   private float[] glyphAdvances;
   private float lineSpacing, fontSize, leading;
   private String fontStyleName, language;
   private String fontFamily;
   private int fontStyle;

   private boolean horizontal, leftToRight, topToBottom;

   /**
    * FIRST and BEGIN give the same horizontal offset and both draw flush left.
    */
   private final static int horizontalAlignmentFirst   = 0;
   private final static int horizontalAlignmentBegin   = 1;
   private final static int horizontalAlignmentMiddle  = 2;
   private final static int horizontalAlignmentEnd     = 3;

   private final static int verticalAlignmentFirst     = 0;
   private final static int verticalAlignmentBegin     = 1;
   private final static int verticalAlignmentMiddle    = 2;
   private final static int verticalAlignmentEnd       = 3;

   private int horizontalAlignment, verticalAlignment;
}

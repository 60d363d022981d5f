/*
 * Draws a set of polylines from points, colors and index lists read from a ControlBlock. refresh
 * copies the colors, points, point indices, color indices and fill flag out of the block, checks
 * the index list and falls back to one line through every point in order when it is unusable, then
 * decides how colors are picked. layout is reached through the four bounds getters; it computes
 * the bounding box and the camera-scaled copies of the points that draw reads, and sets dirty to
 * true to mark itself current; refresh and invalidate clear it again. draw uses either plain
 * Graphics calls or a Graphics2D path with antialiasing, stroke, alpha and rotation.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
   <code>PolylineShape</code> is a processing node that draws
   lines between a set of points and colors based on an indices
   lookup system. Indices are used to determine drawing
   positions and which colors to use in those positions.
*/
public final class PolylineShape extends Painter
{

   /**
    * Height of the bounding box after layout, already multiplied by cameraScale; y values from 1
    * to 4 with cameraScale 10 give 30.
    */
   public float getBoundsHeight(float cameraScale)
   {
      layout(cameraScale);

      return boundsHeight;
   }

   /**
    * Returns the midpoint of the x extent in point units, not multiplied by cameraScale; x from -2
    * to 6 gives 2.
    */
   public float getOffsetX(float cameraScale)
   {
      layout(cameraScale);

      return (maxX + minX) / 2.0f;
   }

   /**
    * Midpoint of the y extent as layout stores it, with y negated: points with y 1 and 5 give minY
    * -5, maxY -1 and an offset of -3.
    */
   public float getOffsetY(float cameraScale)
   {
      layout(cameraScale);

      return (maxY + minY) / 2.0f;
   }

   /**
    * Width counterpart of getBoundsHeight, (maxX - minX) * cameraScale.
    */
   public float getBoundsWidth(float cameraScale)
   {
      layout(cameraScale);

      return boundsWidth;
   }

   /**
    * Both branches read scaledPoints, which only layout fills, so a bounds getter must have run
    * since the points last changed. Plain Graphics coordinates are posX + x * scaleX and posY - y
    * * scaleY; the minus turns upward y into screen y.
    */
   public void draw(Graphics g)
   {
      if (!graphics2D)
      {
         // Plain Graphics has no alpha blending, so the shape is drawn fully opaque when less than
         // half transparent and skipped otherwise.
         if (transparency < 0.5f)
         {
            // Line mode: each of the indexCount runs separated by -1 is drawn in one color; k
            // carries over between runs so each run resumes where the previous one stopped.
            if (!filled)
            {
               g.setColor(lineColor);

               int k = 0;
               for (int i = 0; i < indexCount; i++)
               {
                  // With gradientColors, run i takes colors[colorIndices[i]]; otherwise run i
                  // takes colors[i]. Without color indices every run keeps lineColor.
                  if (useColorIndices)
                  {
                     if (gradientColors) g.setColor(colors[colorIndices[i]]);
                     else                g.setColor(colors[i]);
                  }

                  // Each pass draws one segment from indices[k] to indices[k + 1]. When the next
                  // entry is a -1 separator, k += 2 lands on the first index of the next run and
                  // the loop ends; for {0,1,2,-1,3,4}, run 0 stops with k at 4, where run 1
                  // starts.
                  while (k < indices.length - 1)
                  {
                     int previous = indices[k];
                     int current  = indices[++k];

                     g.drawLine((int)(posX + scaledPoints[previous].x * scaleX),
                                (int)(posY - scaledPoints[previous].y * scaleY),
                                (int)(posX + scaledPoints[current].x  * scaleX),
                                (int)(posY - scaledPoints[current].y  * scaleY));

                     if (k < indices.length - 1)
                        if (indices[k + 1] == -1)
                           {k += 2; break;}
                  }
               }
            }
            else {
               // Per-vertex mode: every segment is drawn on its own, colored by its two end
               // vertices.
               g.setColor(lineColor);

               for (int k = 0; k < indices.length - 1;)
               {
                  int previous = indices[k];
                  int current  = indices[k + 1];

                  int x1 = (int)(posX + scaledPoints[previous].x * scaleX);
                  int y1 = (int)(posY - scaledPoints[previous].y * scaleY);
                  int x2 = (int)(posX + scaledPoints[current].x  * scaleX);
                  int y2 = (int)(posY - scaledPoints[current].y  * scaleY);

                  // gradientColors reads colors through colorIndices, which refresh checked to run
                  // parallel to indices; otherwise the point index itself picks the color, which
                  // refresh allowed only when the largest index plus one equals colors.length.
                  if (useColorIndices)
                  {
                     Color c1, c2;
                     if (gradientColors)
                     {
                        c1 = colors[colorIndices[k]];
                        c2 = colors[colorIndices[k + 1]];
                     }
                     else {
                        c1 = colors[indices[k]];
                        c2 = colors[indices[k + 1]];
                     }
                     g.setColor(c1);

                     // Plain Graphics cannot blend, so differing end colors are shown by splitting
                     // the segment at its midpoint, the first half in c1 and the second in c2.
                     if (c1.equals(c2))
                     {
                        g.drawLine(x1, y1, x2, y2);
                     }
                     else {
                        int x3 = (int)(posX + (scaledPoints[current].x + scaledPoints[previous].x) * scaleX / 2.0f);
                        int y3 = (int)(posY - (scaledPoints[current].y + scaledPoints[previous].y) * scaleY / 2.0f);

                        g.drawLine(x1, y1, x3, y3);
                        g.setColor(c2);
                        g.drawLine(x3, y3, x2, y2);
                     }
                  }
                  else g.drawLine(x1, y1, x2, y2);

                  // k moves to the segment's end vertex; if a -1 follows it, k += 2 skips the
                  // separator so no segment joins two runs. For {0,1,-1,2,3}: after the first
                  // segment k is 1, indices[2] is -1, so k becomes 3.
                  k++;

                  // skip the separator
                  if (k < indices.length - 1)
                     if (indices[k + 1] == -1)
                        k += 2;
               }
            }
         }
      }
      else {
         // This branch changes antialiasing, stroke, composite and transform; the transform and
         // antialiasing hint are put back at the end.
         Graphics2D g2d = (Graphics2D)g;

         // save the old antialiasing hint for this graphics context
         Object antiAlias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

         // try to set antialiasing on
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                              RenderingHints.VALUE_ANTIALIAS_ON);

         // set the line width
         g2d.setStroke(createStroke());

         // set the transparency
         g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f - transparency));

         // Saved so the translate, rotate and scale below can be undone after drawing.
         AffineTransform transform = g2d.getTransform();

         // change the origin to the position and apply the angle so that
         // no further angle manipulation of the points is needed
         g2d.translate(posX, posY);
         // Rotates by -rotation about (pivotX, -pivotY) relative to the translated origin, the
         // pivot y negated like the point y values.
         if (rotation != 0.0f)
            g2d.rotate(-rotation, pivotX, -pivotY);
         // Only line mode folds scaleX and scaleY into the transform; per-vertex mode multiplies
         // the coordinates by hand below.
         if (!filled) g2d.scale(scaleX, scaleY); // go to scene scale

         if (!filled)
         {
            g2d.setColor(lineColor);

            // One path is reset before each run so a single object serves all runs; indices.length
            // is only its initial capacity.
            GeneralPath polyline = new GeneralPath(GeneralPath.WIND_EVEN_ODD,
                                                   indices.length);
            
            int k = 0;
            for (int i = 0; i < indexCount; i++)
            {
               if (useColorIndices)
               {
                  if (gradientColors) g2d.setColor(colors[colorIndices[i]]);
                  else                g2d.setColor(colors[i]);
               }

               polyline.reset();

               // start drawing from the first item
               int current = indices[k++];
               // scaledPoints values are cast to int before g2d.scale applies scaleX and scaleY,
               // so 2.7 becomes 2; y is negated for screen orientation.
               polyline.moveTo((int)scaledPoints[current].x,  (int)-scaledPoints[current].y);

               // draw more than 1 item in the polyline
               while (k < indices.length)
               {
                  current = indices[k++];
                  polyline.lineTo((int)scaledPoints[current].x, (int)-scaledPoints[current].y);

                  // test if we should jump to the next shape in the indices list
                  if (k < indices.length)
                     if (indices[k] == -1)
                        {k++; break;}
               }

               // draw the finished polyline
               g2d.draw(polyline);
            }
         }
         else {
            g2d.setColor(lineColor);

            // Same per-vertex walk as the plain branch, but coordinates are relative to the
            // translated, rotated origin and scaled here by hand.
            for (int k = 0; k < indices.length - 1;)
            {
               int previous = indices[k];
               int current  = indices[k + 1];

               int x1 = (int)(scaledPoints[previous].x * scaleX);
               int y1 = (int)-(scaledPoints[previous].y * scaleY);
               int x2 = (int)(scaledPoints[current].x  * scaleX);
               int y2 = (int)-(scaledPoints[current].y  * scaleY);

               if (useColorIndices)
               {
                  Color c1, c2;
                  if (gradientColors)
                  {
                     c1 = colors[colorIndices[k]];
                     c2 = colors[colorIndices[k + 1]];
                  }
                  else {
                     c1 = colors[indices[k]];
                     c2 = colors[indices[k + 1]];
                  }

                  if (c1.equals(c2))
                  {
                     g2d.setColor(c1);
                     g2d.drawLine(x1, y1, x2, y2);
                  }
                  else {
                     // GradientPaint blends from c1 at the first vertex to c2 at the second along
                     // the segment; a later setColor replaces this paint.
                     GradientPaint paint = new GradientPaint(x1, y1, c1, x2, y2, c2);
                     g2d.setPaint(paint);
                     g2d.drawLine(x1, y1, x2, y2);
                  }
               }
               else g2d.drawLine(x1, y1, x2, y2);

               k++;

               // skip the separator
               if (k < indices.length - 1)
                  if (indices[k + 1] == -1)
                     k += 2;
            }
         }

         // restore the coordinate system
         if (transform != null) g2d.setTransform(transform);
         // restore the old antialiasing hint
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlias);
      }
   }

   /**
    * Rereads the ControlBlock on the node's second port and recomputes everything derived from it.
    * Clearing dirty makes the next bounds getter rerun layout.
    */
   public void refresh(boolean visible)
   {
      super.refresh(visible);
      dirty = false;

      ControlBlock controlData = (ControlBlock)node.secondPort.value;

      // if there is no data, go into hiding
      if (controlData == null)
      {
         setVisible(false);
      }
      else {
         // build a list of colors out of the input vertices, default to none
         hasColors = (controlData.startPoints.value != null);
         if (hasColors)
         {
            // Each rgb row supplies red, green and blue as floats; the java.awt.Color float
            // constructor expects each in 0.0 to 1.0.
            float[][] rgb = controlData.startPoints.value.child.getValues();
            colors = new Color[rgb.length];
            for (int i = 0; i < rgb.length; ++i)
               colors[i] = new Color(rgb[i][0], rgb[i][1], rgb[i][2]);
         }

         // build a list of input points used for drawing
         hasPoints = (controlData.endPoints.value != null);
         if (hasPoints)
         {
            float[][] xy = controlData.endPoints.value.forwardTrack.getValues();
            points = new Point2F[xy.length];
            for (int i = 0; i < xy.length; ++i)
               points[i] = new Point2F(xy[i][0], xy[i][1]);
         }
         else points = new Point2F[0];

         // build a list of indices to use for determining what points to use for drawing
         indices = controlData.curveAnchor.getIndices();
         // read the fill flag
         filled = controlData.labelNode.isSet();

         // build a list of indices to use for determining what colors to use for drawing
         colorIndices = controlData.cornerAnchor.getIndices();

         // test for length or no input
         boolean hasInvalid = false;
         // indexCount ends as the number of runs to draw; an index list is a sequence of runs of
         // point indices separated by -1.
         indexCount = 0;

         // Empty index list with at least two points: one run through all points in order, so 3
         // points give {0,1,2}. With fewer than two points and no indices, indexCount stays 0 and
         // nothing is drawn.
         if (indices.length == 0 && points.length >= 2)
         {
            // draw through the list, with a 2 item minimum
            indexCount = 1;
            indices = new int[points.length];
            for (int i = 0; i < indices.length; ++i)
               indices[i] = i;
         }
         else {
            // length counts entries in the current run. A run closes at a -1 or at the last entry
            // and must hold at least two indices; an index outside 0 to points.length - 1 or a
            // short run sets hasInvalid and stops the scan. With 4 points, {0,1,2,-1,2,3} gives
            // indexCount 2, while {0,-1,1,2} is invalid.
            int length = 0;

            // test for valid index lists
            for (int i = 0; i < indices.length && !hasInvalid; ++i)
            {
               if (indices[i] != -1)
               {
                  if (indices[i] <= points.length - 1 && indices[i] >= -1) ++length;
                  else {
                     hasInvalid = true;
                     continue;
                  }

                  if (i == indices.length - 1)
                  {
                     if (length >= 2) ++indexCount;
                     else hasInvalid = true;
                  }
               }
               else // separator
               {
                  if (length >= 2)
                  {
                     ++indexCount;
                     length = 0;
                  }
                  else hasInvalid = true;
               }
            }
         }

         // default to a simple line should the lists not be suitable
         if (hasInvalid)
         {
            // Fallback to a single run through every point, or no run when there are no points.
            indexCount = (points.length > 0) ? 1 : 0;
            indices = new int[points.length];
            for (int i = 0; i < indices.length; ++i)
               indices[i] = i;
         }

         // decide whether and how colors are taken from the color list
         useColorIndices = false;
         gradientColors  = false;

         // Line mode colors whole runs: without color indices run i uses colors[i], so colors must
         // cover indexCount entries; with them, the first indexCount color indices must lie in 0
         // to colors.length - 1, else lineColor is used.
         if (!filled)
         {
            if (hasColors)
            {
               if (colorIndices.length == 0)
               {
                  if (indexCount <= colors.length)
                     useColorIndices = true;
               }
               else {
                  // quick check for count
                  if (indexCount <= colorIndices.length)
                  {
                     useColorIndices = true;
                     gradientColors  = true;

                     // index check against color list
                     for (int i = 0; i < indexCount; ++i)
                     {
                        if (colorIndices[i] > colors.length - 1 || colorIndices[i] < 0)
                        {
                           useColorIndices = false;
                           gradientColors  = false;
                           break;
                        }
                     }
                  }
               }
            }
         }
         else {
            // test gradient color drawing using lists
            if (hasColors)
            {
               // Per-vertex mode without color indices lets a point index pick its color, so the
               // largest point index plus one must equal colors.length; indices up to 4 need
               // exactly 5 colors.
               if (colorIndices.length == 0)
               {
                  int maxIndice = 0;
                  for (int i = 0; i < indices.length; ++i)
                     if (indices[i] > maxIndice) maxIndice = indices[i];

                  if (maxIndice + 1 == colors.length)
                     useColorIndices = true;
               }
               else {
                  // test index list length equality
                  if (indices.length <= colorIndices.length)
                  {
                     // colorIndices must run parallel to indices: -1 in exactly the same places,
                     // every other entry in range, and the largest entry plus one equal to
                     // colors.length. Any mismatch falls back to lineColor.
                     useColorIndices = true;
                     gradientColors  = true;

                     // index check against color list
                     for (int i = 0; i < indices.length; ++i)
                     {
                        if ((colorIndices[i] == -1 && indices[i] != -1) ||
                            (colorIndices[i] != -1 && indices[i] == -1) ||
                            colorIndices[i] > colors.length - 1 || colorIndices[i] < -1)
                        {
                           useColorIndices = false;
                           gradientColors  = false;
                           break;
                        }
                     }

                     if (useColorIndices)
                     {
                        int maxIndice = 0;
                        for (int i = 0; i < colorIndices.length; ++i)
                           if (colorIndices[i] > maxIndice) maxIndice = colorIndices[i];

                        if (maxIndice + 1 != colors.length)
                        {
                           useColorIndices = false;
                           gradientColors  = false;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Marks layout stale so the next bounds getter recomputes it.
    */
   public void invalidate()
   {
      dirty = false;
   }

   /**
    * Runs only when dirty is false, then sets it true, so repeated getter calls reuse the result.
    * The box is measured on unscaled points with y negated, and scaledPoints gets each point times
    * cameraScale. With no points the box stays all zero and scaledPoints is left unchanged.
    */
   private void layout(float cameraScale)
   {
      if (!dirty)
      {
         // prepare bounds data
         boundsWidth = 0.0f;
         boundsHeight = 0.0f;
         minX = 0.0f; maxX = 0.0f;
         minY = 0.0f; maxY = 0.0f;

         if (hasPoints)
         {
            // find bounding box
            minX = points[0].x;
            maxX = minX;
            minY = -points[0].y;
            maxY = minY;

            for (int i = 1; i < points.length; ++i)
            {
               if (points[i].x < minX) minX = points[i].x;
               if (points[i].x > maxX) maxX = points[i].x;

               if (-points[i].y < minY) minY = -points[i].y;
               if (-points[i].y > maxY) maxY = -points[i].y;
            }

            // init the point array to hold a converted set
            scaledPoints = new Point2F[points.length];
            for (int i = 0; i < points.length; ++i)
               scaledPoints[i] = new Point2F(points[i].x * cameraScale,
                                                   points[i].y * cameraScale);
         }
         // x from -2 to 6 with cameraScale 10 gives a width of 80.
         boundsWidth = (maxX - minX) * cameraScale;
         boundsHeight = (maxY - minY) * cameraScale;

         dirty = true;
      }
   }

   private boolean hasPoints, hasColors;
   private Point2F[] points, scaledPoints;
   private Color[] colors;
   private int[] indices, colorIndices;

   private float minX, maxX, minY, maxY;
   private float boundsWidth, boundsHeight;

   /**
    * dirty being true means layout's results are current; refresh and invalidate set it false.
    */
   private boolean dirty, filled;
   private int indexCount;
   /**
    * useColorIndices picks colors from the color list instead of lineColor; gradientColors routes
    * that lookup through colorIndices.
    */
   private boolean useColorIndices, gradientColors;
}

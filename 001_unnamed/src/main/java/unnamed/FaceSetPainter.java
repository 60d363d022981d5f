/*
 * Draws an indexed face set in three steps. refresh reads points, optional colours, coordIndex and
 * colorIndex from the node's fields, substitutes an identity index when coordIndex is empty, and
 * caches the points' bounding box. The bounds and offset getters read only that cache, so they and
 * draw reflect the geometry as of the last refresh. draw walks coordIndex, filling each face that
 * a -1 or an invalid index ends, with a colour chosen through faceColor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Draws an IndexedFaceSet2D: the faces of coordIndex (separated by -1; all
 * points make one face if it is empty), each in its colour when colours are
 * given per face, else in the material colour.
 */
public final class FaceSetPainter extends Painter {

   private float[][] points = new float[0][];
   private float[][] colors;
   private int[] coordIndex;
   private int[] colorIndex;
   private float minX;
   private float maxX;
   private float minY;
   private float maxY;

   public void refresh(boolean visible) {
      super.refresh(visible);
      PathGroup faces = (PathGroup)this.node.secondPort.value;
      ForwardNode coord = faces.secondChild.value;
      ToggleGroup color = faces.firstChild.value;
      this.points = coord == null ? new float[0][] : coord.forwardTrack.getValues();
      // No colours are kept without a colour node or when firstLink is set, so every face then
      // uses the material colour.
      this.colors = color == null || faces.firstLink.isSet() ? null : color.child.getValues();
      this.coordIndex = faces.secondAnchor.getIndices();
      this.colorIndex = faces.firstAnchor.getIndices();
      // Four points and an empty index give {0, 1, 2, 3}: one face, closed by the extra pass in
      // draw.
      if(this.coordIndex.length == 0) {
         this.coordIndex = new int[this.points.length];
         for(int i = 0; i < this.points.length; ++i) {
            this.coordIndex[i] = i;
         }
      }
      // Extreme starting values let the first point set both ends; with no points they stay
      // extreme, which the getters guard by checking the length.
      this.minX = this.minY = Float.MAX_VALUE;
      this.maxX = this.maxY = -Float.MAX_VALUE;
      for(int i = 0; i < this.points.length; ++i) {
         this.minX = Math.min(this.minX, this.points[i][0]);
         this.maxX = Math.max(this.maxX, this.points[i][0]);
         this.minY = Math.min(this.minY, this.points[i][1]);
         this.maxY = Math.max(this.maxY, this.points[i][1]);
      }
   }

   public float getBoundsWidth(float scale) {
      return this.points.length == 0 ? 0.0F : (this.maxX - this.minX) * scale;
   }

   public float getBoundsHeight(float scale) {
      return this.points.length == 0 ? 0.0F : (this.maxY - this.minY) * scale;
   }

   public float getOffsetX(float scale) {
      // The box centre times scale; minX -2 and maxX 4 give 1 × scale.
      return this.points.length == 0 ? 0.0F : (this.maxX + this.minX) / 2.0F * scale;
   }

   public float getOffsetY(float scale) {
      // Same centre as X but negated.
      return this.points.length == 0 ? 0.0F : -(this.maxY + this.minY) / 2.0F * scale;
   }

   public void draw(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      AffineTransform transform = this.enter(g2, true);
      GeneralPath face = new GeneralPath();
      int n = 0;
      // The loop runs one step past the end with p = -1, so a last face with no trailing -1 is
      // still filled.
      for(int i = 0; i <= this.coordIndex.length; ++i) {
         int p = i < this.coordIndex.length ? this.coordIndex[i] : -1;
         // An index outside the points acts like -1. {0, 1, 2, -1, 2, 3, 0} fills face 0 from
         // points 0, 1 and 2, then face 1 from 2, 3 and 0 at the extra step.
         if(p >= 0 && p < this.points.length) {
            if(face.getCurrentPoint() == null) {
               face.moveTo(this.points[p][0], this.points[p][1]);
            } else {
               face.lineTo(this.points[p][0], this.points[p][1]);
            }
         } else if(face.getCurrentPoint() != null) {
            face.closePath();
            g2.setColor(this.faceColor(n++));
            g2.fill(face);
            face.reset();
         }
      }
      // Restores the transform saved by enter.
      g2.setTransform(transform);
   }

   private Color faceColor(int face) {
      // A colorIndex too short for this face falls back to the face number: with {2}, face 0 uses
      // colour 2 and face 1 uses colour 1.
      int c = this.colorIndex.length > face ? this.colorIndex[face] : face;
      // Missing colours or an index outside them fall back to the material colour.
      if(this.colors == null || c < 0 || c >= this.colors.length) {
         return this.color;
      }
      return new Color(this.colors[c][0], this.colors[c][1], this.colors[c][2]);
   }
}

/*
 * Draws one of several bracket or frame styles, chosen by a type code, around a component in a
 * given colour and line thickness. getBorderInsets reserves side room for the brackets plus a
 * small gap at top and bottom, and paintBorder draws within those bounds. Type 0 reserves no side
 * room and draws nothing. Any type other than 0 to 4 draws the rounded rectangle.
 */
package velvito.xml.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The border drawn around a matrix (TableOfValues): 0 none,
 * 1 rounded matrix ( ), 2 angular matrix [ ], 3 determinant | |,
 * 4 rectangle, 5 rounded rectangle.
 */
public class MatrixBorder extends AbstractBorder {

  private final int type;
  private final Color color;
  private final int thickness;

  public MatrixBorder(int type, Color color, int thickness) {
    this.type = type;
    this.color = color;
    // A thickness below 1 becomes 1, so the stroke and insets never collapse.
    this.thickness = Math.max(1, thickness);
  }

  public Insets getBorderInsets(Component c) {
    // Example: thickness 2 gives side insets of 8 and top and bottom insets of 4.
    int d = type == 0 ? 0 : 4 + 2 * thickness;
    return new Insets(thickness + 2, d, thickness + 2, d);
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    if (type == 0)
      return;
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setColor(color);
    g2.setStroke(new BasicStroke(thickness));
    // t is half the stroke, which keeps the centred stroke inside the bounds. d is the bracket
    // depth, e.g. 6 for thickness 2.
    int t = thickness / 2, d = 4 + thickness;
    int x1 = x + t, y1 = y + t, x2 = x + w - 1 - t, y2 = y + h - 1 - t;
    switch (type) {
      case 1: // ( ): two arcs
        // Each arc's box is 2*d wide and spans the full height. Sweeping 180 degrees from 90 draws
        // the left half, which makes the opening bracket, and sweeping from 270 draws the right
        // half.
        g2.drawArc(x1, y1, 2 * d, y2 - y1, 90, 180);
        g2.drawArc(x2 - 2 * d, y1, 2 * d, y2 - y1, 270, 180);
        break;
      case 2: // [ ]
        g2.drawPolyline(new int[] {x1 + d, x1, x1, x1 + d}, new int[] {y1, y1, y2, y2}, 4);
        g2.drawPolyline(new int[] {x2 - d, x2, x2, x2 - d}, new int[] {y1, y1, y2, y2}, 4);
        break;
      case 3: // | |
        g2.drawLine(x1 + d / 2, y1, x1 + d / 2, y2);
        g2.drawLine(x2 - d / 2, y1, x2 - d / 2, y2);
        break;
      case 4:
        g2.drawRect(x1, y1, x2 - x1, y2 - y1);
        break;
      default:
        g2.drawRoundRect(x1, y1, x2 - x1, y2 - y1, 2 * d, 2 * d);
    }
    g2.dispose();
  }
}

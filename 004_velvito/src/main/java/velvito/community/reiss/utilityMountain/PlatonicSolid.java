/*
 * Builds the vertices of one of five platonic solids from sign combinations of ±1 and the golden
 * ratio, then takes as edges all vertex pairs at the smallest distance found. paint turns the
 * vertices by amat and draws them centred in a width×height area, scaled to the farthest vertex.
 */
package velvito.community.reiss.utilityMountain;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A wire-frame platonic solid turned by amat: model 0 tetrahedron, 1 cube,
 * 2 octahedron, 3 dodecahedron, 4 icosahedron. The edges join the vertices
 * at the least distance.
 */
public class PlatonicSolid {

  public Matrix3D amat = new Matrix3D();
  private final int width, height;
  /** the far edges in light grey */
  private final boolean depthCue;
  final float[][] vert;
  final int[][] edges;

  public PlatonicSolid(int model, int width, int height, boolean depthCue) {
    this.width = width;
    this.height = height;
    this.depthCue = depthCue;
    // p is the golden ratio (about 1.618) and q its reciprocal.
    float p = (float) ((1 + Math.sqrt(5)) / 2), q = 1 / p;
    java.util.List<float[]> v = new java.util.ArrayList<>();
    // The three bits of s choose the signs of a, b and c, giving the eight corners (±1,±1,±1).
    for (int s = 0; s < 8; s++) {
      float a = (s & 1) == 0 ? 1 : -1, b = (s & 2) == 0 ? 1 : -1, c = (s & 4) == 0 ? 1 : -1;
      switch (model) {
        // a*b*c > 0 keeps corners with zero or two minus signs: four alternate corners, a
        // tetrahedron.
        case 0: if (a * b * c > 0) v.add(new float[] {a, b, c}); break;
        case 1: v.add(new float[] {a, b, c}); break;
        // For s 0 to 5, s/2 picks the axis and a the sign: (1,0,0), (-1,0,0), (0,1,0), and so on.
        case 2: if (s < 6) v.add(new float[] {s / 2 == 0 ? a : 0, s / 2 == 1 ? a : 0, s / 2 == 2 ? a : 0}); break;
        case 3:
          v.add(new float[] {a, b, c});
          // The first four values of s cover every sign pair of a and b, adding twelve cyclic
          // points to the eight cube corners: 20 vertices.
          if (s < 4) {
            v.add(new float[] {0, a * q, b * p});
            v.add(new float[] {a * q, b * p, 0});
            v.add(new float[] {a * p, 0, b * q});
          }
          break;
        default:
          // Any other model number gives twelve points (0,±1,±p) and their cyclic shifts, an
          // icosahedron.
          if (s < 4) {
            v.add(new float[] {0, a, b * p});
            v.add(new float[] {a, b * p, 0});
            v.add(new float[] {a * p, 0, b});
          }
      }
    }
    vert = v.toArray(new float[0][]);
    double min = Double.MAX_VALUE;
    for (int i = 0; i < vert.length; i++)
      for (int j = i + 1; j < vert.length; j++)
        min = Math.min(min, dist(vert[i], vert[j]));
    java.util.List<int[]> e = new java.util.ArrayList<>();
    for (int i = 0; i < vert.length; i++)
      for (int j = i + 1; j < vert.length; j++)
        if (dist(vert[i], vert[j]) < min * 1.01)
          e.add(new int[] {i, j});
    edges = e.toArray(new int[0][]);
  }

  private static double dist(float[] a, float[] b) {
    return Math.hypot(Math.hypot(a[0] - b[0], a[1] - b[1]), a[2] - b[2]);
  }

  /** clears its area and draws the edges */
  public void paint(Graphics g) {
    g.setColor(Color.white);
    g.fillRect(0, 0, width, height);
    float r = 0;
    for (float[] x : vert)
      r = Math.max(r, (float) Math.hypot(Math.hypot(x[0], x[1]), x[2]));
    // For the cube, with a radius of about 1.73 in a 300×200 area, fac is 80 / 1.73 ≈ 46.2.
    float fac = 0.4f * Math.min(width, height) / r;
    float[][] t = new float[vert.length][];
    for (int i = 0; i < vert.length; i++)
      t[i] = amat.transform(vert[i][0], vert[i][1], vert[i][2]);
    for (int[] e : edges) {
      float[] a = t[e[0]], b = t[e[1]];
      // An edge whose mean depth lies behind the centre plane is drawn grey.
      g.setColor(depthCue && a[2] + b[2] < 0 ? Color.lightGray : Color.black);
      g.drawLine(Math.round(width / 2f + fac * a[0]), Math.round(height / 2f - fac * a[1]),
          Math.round(width / 2f + fac * b[0]), Math.round(height / 2f - fac * b[1]));
    }
  }
}

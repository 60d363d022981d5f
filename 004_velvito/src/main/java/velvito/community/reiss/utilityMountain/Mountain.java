package velvito.community.reiss.utilityMountain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A wire-frame utility mountain over the goods x, y with the utility as height:
 * the partial functions along x and along y, the contour lines of the given
 * utility values and the three axes. Subclasses give the utility F(x,y) and the
 * contour y = f(x,u) of the utility u; the model is turned by amat.
 */
public abstract class Mountain extends Component {

  public Matrix3D amat = new Matrix3D(), tmat = new Matrix3D();
  protected int width, height;
  protected double[] Utility;
  protected float xmin, xmax, ymin, ymax, zmin, zmax;
  protected float xw, yw, zw, xfac;
  /** vertices {x,y,z,...} and the lines between them as pairs of vertex numbers */
  float[] vert = new float[300];
  int nvert;
  int[] con = new int[200];
  protected int ncon;
  /** end of the axes, of the lines along x, of the lines along y; the contours follow */
  protected int nAxis, nUtilities, nPartiellX;
  /** the line of each contour that carries its utility label */
  protected int[] uLabPos;
  protected Color contourColor = Color.green, partialxColor = Color.red, partialyColor = Color.blue;

  public abstract float f(float x, float z);

  public abstract float F(float x, float y);

  public Mountain(int width, int height, double[] Utility, float xmin, float xmax,
      float ymin, float ymax, float zmin, float zmax) {
    this.width = width;
    this.height = height;
    this.Utility = Utility;
    this.xmin = xmin; this.xmax = xmax;
    this.ymin = ymin; this.ymax = ymax;
    this.zmin = zmin; this.zmax = zmax;
    xw = xmax - xmin;
    yw = ymax - ymin;
    zw = zmax - zmin;
    uLabPos = new int[Utility == null ? 0 : Utility.length];
    setBackground(Color.white);
  }

  /** @return the number of the new vertex */
  public int addVert(float x, float y, float z) {
    if (3 * nvert + 3 > vert.length)
      vert = java.util.Arrays.copyOf(vert, 2 * vert.length);
    vert[3 * nvert] = x;
    vert[3 * nvert + 1] = y;
    vert[3 * nvert + 2] = z;
    return nvert++;
  }

  /** a line from vertex p1 to vertex p2 */
  public void add(int p1, int p2) {
    if (2 * ncon + 2 > con.length)
      con = java.util.Arrays.copyOf(con, 2 * con.length);
    con[2 * ncon] = p1;
    con[2 * ncon + 1] = p2;
    ncon++;
  }

  public void constructMountainAxis() {
    int o = addVert(xmin, ymin, zmin);
    add(o, addVert(xmax, ymin, zmin));
    add(o, addVert(xmin, ymax, zmin));
    add(o, addVert(xmin, ymin, zmax));
    nAxis = ncon;
  }

  /** the partial functions along x and y (11 lines of 51 points each), then the contours of Utility, from F and f */
  public void constructUtilityMountain() {
    int n = 50;
    for (int j = 0; j <= n; j += 5) {
      float y = ymin + j * yw / n;
      int v = addVert(xmin, y, F(xmin, y));
      for (int i = 1; i <= n; i++)
        add(v, v = addVert(xmin + i * xw / n, y, F(xmin + i * xw / n, y)));
    }
    nUtilities = ncon;
    for (int i = 0; i <= n; i += 5) {
      float x = xmin + i * xw / n;
      int v = addVert(x, ymin, F(x, ymin));
      for (int j = 1; j <= n; j++)
        add(v, v = addVert(x, ymin + j * yw / n, F(x, ymin + j * yw / n)));
    }
    nPartiellX = ncon;
    for (int k = 0; k < uLabPos.length; k++) {
      float u = (float) Utility[k];
      int nstore = ncon, v = -1;
      for (int i = 0; i <= 2 * n; i++) {
        float x = xmin + i * xw / (2 * n), y = f(x, u);
        if (y >= ymin && y <= ymax) {
          int w = addVert(x, y, u);
          if (v >= 0)
            add(v, w);
          v = w;
        } else
          v = -1;
      }
      uLabPos[k] = nstore + ((ncon - nstore) >> 1);
    }
    if (yw > xw) xw = yw;
    if (zw > xw) xw = zw;
    float f1 = width / xw;
    float f2 = height / xw;
    xfac = .7f * (f1 < f2 ? f1 : f2);
  }

  /** screen points of all vertices, the centre of the model in the middle */
  int[] project() {
    int[] p = new int[2 * nvert];
    int w = getWidth() > 0 ? getWidth() : width, h = getHeight() > 0 ? getHeight() : height;
    for (int i = 0; i < nvert; i++) {
      float[] t = amat.transform(vert[3 * i] - (xmin + xmax) / 2,
          vert[3 * i + 1] - (ymin + ymax) / 2, vert[3 * i + 2] - (zmin + zmax) / 2);
      p[2 * i] = Math.round(w / 2f + xfac * t[0]);
      p[2 * i + 1] = Math.round(h / 2f - xfac * t[1]);
    }
    return p;
  }

  public void paint(Graphics g) {
    int[] p = project();
    for (int i = 0; i < ncon; i++) {
      g.setColor(i < nAxis ? Color.black : i < nUtilities ? partialxColor
          : i < nPartiellX ? partialyColor : contourColor);
      int a = 2 * con[2 * i], b = 2 * con[2 * i + 1];
      g.drawLine(p[a], p[a + 1], p[b], p[b + 1]);
    }
    g.setColor(Color.black);
    String[] axis = {"x", "y", "U"};
    for (int i = 0; i < nAxis; i++)
      g.drawString(axis[i], p[2 * con[2 * i + 1]] + 4, p[2 * con[2 * i + 1] + 1] - 4);
    for (int i = 0; i < uLabPos.length; i++)
      if (uLabPos[i] < ncon) {
        int a = 2 * con[2 * uLabPos[i]];
        g.drawString("" + (float) Utility[i], p[a] + 3, p[a + 1] - 3);
      }
  }
}

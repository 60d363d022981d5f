package velvito.community.reiss.utilityMountain;

/**
 * A 3x3 rotation matrix for the wire-frame models (Mountain, PlatonicSolid).
 * Each rotation is applied after the ones already in the matrix;
 * angles are in degrees.
 */
public class Matrix3D {

  final float[][] m = new float[3][3];

  public Matrix3D() {
    unit();
  }

  public void unit() {
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        m[i][j] = i == j ? 1 : 0;
  }

  /** rotation about the x axis: the z axis turns towards y (screen up) */
  public void xrot(double theta) {
    turn(1, 2, theta);
  }

  /** rotation about the y axis: the z axis turns towards x */
  public void yrot(double theta) {
    turn(0, 2, theta);
  }

  /** rotation about the z axis: the x axis turns towards y */
  public void zrot(double theta) {
    turn(1, 0, theta);
  }

  /** row a becomes a cos + b sin, row b becomes b cos - a sin */
  private void turn(int a, int b, double theta) {
    double c = Math.cos(Math.toRadians(theta)), s = Math.sin(Math.toRadians(theta));
    for (int j = 0; j < 3; j++) {
      float ra = m[a][j], rb = m[b][j];
      m[a][j] = (float) (ra * c + rb * s);
      m[b][j] = (float) (rb * c - ra * s);
    }
  }

  /** this = rhs * this: the rotation rhs is applied after this one */
  public void mult(Matrix3D rhs) {
    float[][] r = new float[3][3];
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        for (int k = 0; k < 3; k++)
          r[i][j] += rhs.m[i][k] * m[k][j];
    for (int i = 0; i < 3; i++)
      m[i] = r[i];
  }

  /** the rotated point {x,y,z} */
  float[] transform(float x, float y, float z) {
    float[] t = new float[3];
    for (int i = 0; i < 3; i++)
      t[i] = m[i][0] * x + m[i][1] * y + m[i][2] * z;
    return t;
  }
}

package unnamed;

/** An SFVec2f value. */
public interface PointSource extends Source {

   float[] getVector();
}

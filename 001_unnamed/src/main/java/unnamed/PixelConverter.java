package unnamed;

/**
 * The overloads differ in taking three byte arrays or three int arrays, like FrameBuffers' planes
 * and tables.
 */
public abstract class PixelConverter extends ResourceBase
{
    public abstract void convert(int i, int j, int k, int l,
                                 byte[] b1, byte[] b2, byte[] b3, int[] ai);

    public abstract void convert(int i, int j, int k, int l,
                                 int[] ai, int[] ai1, int[] ai2, int[] ai3);
}

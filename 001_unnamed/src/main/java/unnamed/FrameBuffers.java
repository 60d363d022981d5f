package unnamed;

public class FrameBuffers {
    public int[] table0;
    public int[] table1;
    public int[] table2;
    public byte[] plane0;
    public byte[] plane1;
    public byte[] plane2;





    /**
     * Keeps the given arrays as they are, without copying.
     */
    public void setPlanes(byte[] b1, byte[] b2, byte[] b3)
    {
        plane0 = b1;
        plane1 = b2;
        plane2 = b3;
    }
}

package unnamed;

public class AudioHeader
{
    private static boolean debugWrite = false;
    private static boolean debugRead = false;

    private int offset;
    public byte[] header;

    private int blockSize;
    private boolean stereo;
    private boolean hiRes;

    private String typeName = "Audio";





    public AudioHeader(int blockSize, boolean stereo, boolean hiRes)
    {
        this.blockSize = blockSize;
        this.stereo = stereo;
        this.hiRes = hiRes;
        offset = 0;
    }








    /**
     * Bytes per block, e.g. blockSize 1024 with hiRes and stereo gives 1024*2*2 = 4096.
     */
    public int getSize()
    {
        return blockSize * (hiRes ? 2 : 1) * (stereo ? 2 : 1);
    }



    public int getBlockSize()
    {
        return blockSize;
    }



    public boolean isStereo()
    {
        return stereo;
    }








    /**
     * A null header counts as already fully written.
     */
    public boolean isEnd()
    {
        if (header == null)
            return true;
        return offset >= header.length;
    }



    public boolean isHiRes()
    {
        return hiRes;
    }



    /**
     * Attempts to fill the buffer with partial or complete header data.
     */
    public int write2(byte[] buffer, int off, int len)
    {
        if (debugRead)
        {
            System.out.println(hashCode() + " AudioHeader: write() len=" +
                               len);
        }

        if (debugWrite)
        {
            System.out.println(hashCode() + " AudioHeader: headerLength = " +
                               header.length + " currentOffset = " + offset);
        }

        if (isEnd())
            return -1;

        /* write the argument buffer and return */
        int start = off;

        while (len > 0 && offset < header.length)
        {
            if (debugWrite)
                System.out.print(" " + Integer.toHexString(header[offset] & 0xFF));

            buffer[off++] = header[offset++];
            len--;
        }

        if (debugWrite)
            System.out.println();

        return off - start;
    }
}

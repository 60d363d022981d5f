package unnamed;

import java.awt.Image;

public abstract class FrameCanvas {
    private int width;
    private int height;
    public int[] pixels;
    public Image image;



    /**
     * Replaces pixels with a new width*height array, so earlier contents are lost.
     */
    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }



    public abstract void refresh();
}

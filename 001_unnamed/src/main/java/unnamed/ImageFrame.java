package unnamed;

import java.awt.Image;

/**
 * Read-only view of a decoded image and its properties.
 */
public interface ImageFrame
{
    public int getWidth();
    public Image getImage();
    public int getHeight();
    public boolean isOpaque();
    public boolean isAnimated();
}

/*
 * Animates a PlatonicSolid on a plain AWT canvas with double buffering, taking size, model and
 * rotations from the constructor. init has to run while the canvas is displayable, since
 * createImage returns null otherwise. It allocates a buffer sized to boundR, builds the solid and
 * applies the starting x and y rotations. start launches a thread that rotates the solid every 100
 * ms and repaints, and paint and update both draw through the buffer.
 */
package velvito.community.reiss.utilityMountain;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class PlatonicCanvas extends java.awt.Canvas implements Runnable
{
    Image bufferImage;

    Graphics bufferGraphics;

    Thread timer;

    PlatonicSolid solid;

    float xr = 1f;

    float yr = -1f;

    float zr = 1f;

    float xrstart = 90f;

    float yrstart = 144f;

    float zrstart = 1f;

    int model = 3;

    Rectangle boundR;

    public PlatonicCanvas(Rectangle boundR, int model, float xr, float yr,
            float zr, float xrstart, float yrstart, float zrstart)
    {
        this.boundR = boundR;
        this.model = model;
        this.xr = xr;
        this.yr = yr;
        this.zr = zr;
        this.xrstart = xrstart;
        this.yrstart = yrstart;
        this.zrstart = zrstart;
    }

    public void init()
    {
        System.out.println("PlatonicCanvas init Anfang");
        System.out.println("init boundR.width " + boundR.width
                + " boundR.height " + boundR.height);
        // The buffer and the solid use boundR's size, not the canvas's own size.
        bufferImage = createImage(boundR.width, boundR.height);
        bufferGraphics = bufferImage.getGraphics();
        solid = new PlatonicSolid(model, boundR.width, boundR.height, false);

        solid.amat.xrot(xrstart);
        solid.amat.yrot(yrstart);
        repaint();
    }

    public void start()
    {
        if(timer == null)
        {
            timer = new Thread(this);
            timer.setPriority(Thread.MIN_PRIORITY);
            timer.start();
        }
    }

    public void stop()
    {
        // Nulling timer before interrupting means the loop condition fails as soon as the
        // interrupted sleep returns.
        Thread t = timer;
        timer = null;
        if(t != null) t.interrupt();
    }

    public void run()
    {
        while(timer != null)
        {
            try
            {
                Thread.sleep(100);
            }
            catch(InterruptedException exc)
            {
            }
            solid.amat.xrot(xr);
            solid.amat.yrot(yr);
            solid.amat.zrot(zr);
            repaint();
        }
    }

    // Draws the solid into the off-screen buffer, then copies the buffer to g.
    public void update(Graphics g)
    {
        // Before init there is neither solid nor buffer, so nothing is drawn.
        if(solid != null)
        {
            solid.paint(bufferGraphics);
            g.drawImage(bufferImage, 0, 0, this);
        }
    }

    /**
     * Sending paint through update makes exposes use the same buffered drawing.
     */
    public void paint(Graphics g)
    {
        update(g);
    }
}

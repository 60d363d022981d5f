/*
 * Shows a PlatonicSolid turning on screen as a component configured from XML "param" elements.
 * init reads the model number and rotation angles, then builds a small panel of three text fields
 * for the per-tick rotations. The first paint creates the solid at the component's size and
 * applies the starting rotations. It then launches a low-priority thread that rotates the solid by
 * xr, yr and zr every 100 ms and repaints. setParameter shows that panel in a dialog whose values
 * land in setValues, and cleanUp stops the thread.
 */
package velvito.community.reiss.utilityMountain;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.DIC;
import velvito.VelviToToolBar;
import velvito.utilities.VelviToDialog;
import velvito.xml.XMLComponent;

public class PlatonicBody extends XMLComponent implements Runnable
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

    JPanel dialogPanel;

    TextField XR;

    TextField YR;

    TextField ZR;

    public void init(Node node)
    {
        if(node instanceof Element)
        {
            Element element = (Element)node;
            paramList = element.getElementsByTagName("param");
            try
            {
                // Each parameter is parsed in its own try block, so a missing or malformed value
                // keeps only that field's default; e.g. model "x" leaves model at 3 while xr and
                // the rest still load.
                model = Integer.valueOf(getParameter("model"));
            }
            catch(Exception e)
            {
            }
            try
            {
                xr = Float.valueOf(getParameter("xr"));
            }
            catch(Exception e)
            {
            }
            try
            {
                yr = Float.valueOf(getParameter("yr"));
            }
            catch(Exception e)
            {
            }
            try
            {
                zr = Float.valueOf(getParameter("zr"));
            }
            catch(Exception e)
            {
            }
            try
            {
                xrstart = Float.valueOf(getParameter("xrstart"));
            }
            catch(Exception e)
            {
            }
            try
            {
                yrstart = Float.valueOf(getParameter("yrstart"));
            }
            catch(Exception e)
            {
            }
            try
            {
                zrstart = Float.valueOf(getParameter("zrstart"));
            }
            catch(Exception e)
            {
            }
            // Two rows by three columns: labels on top and text fields below. The fields are
            // pre-filled with the current step values that setValues reads back.
            dialogPanel = new JPanel(new java.awt.GridLayout(2, 3, 1, 1));
            dialogPanel.setBackground(new Color(207, 207, 207));
            dialogPanel.add(new Label("xr", Label.RIGHT));
            dialogPanel.add(new Label("yr", Label.RIGHT));
            dialogPanel.add(new Label("zr", Label.RIGHT));
            dialogPanel.add(XR = new TextField("" + xr, 3));
            dialogPanel.add(YR = new TextField("" + yr, 3));
            dialogPanel.add(ZR = new TextField("" + zr, 3));
        }
    }

    public void begin()
    {
        VelviToToolBar.parameterButton.setEnabled(true);
        repaint();
    }
    public void start()
    {
        // Guards against a second thread; paint calls start right after it first creates the
        // solid.
        if(timer == null)
        {
            timer = new Thread(this);
            timer.setPriority(Thread.MIN_PRIORITY);
            timer.start();
        }
    }

    public void stop()
    {
        // Interrupting cuts the 100 ms sleep short, and nulling timer makes run's loop condition
        // fail so the thread ends.
        if(timer != null)
            timer.interrupt();
        timer = null;
    }

    /**
     * With the defaults 1, -1, 1, each pass sleeps 100 ms, then applies rotations of 1, -1 and 1
     * to solid.amat and repaints. An interrupted sleep is swallowed and the loop condition decides
     * whether to go on.
     */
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

    public void paint(Graphics g)
    {
        // The solid is built on first paint so it takes the component's current width and height;
        // start is called here, which sets solid before run ever uses it.
        if(solid == null)
        {
            solid = new PlatonicSolid(model, getSize().width, getSize().height, false);
            solid.amat.xrot(xrstart);
            solid.amat.yrot(yrstart);
            solid.paint(g);
            start();
        }
        else
            solid.paint(g);
    }

    public void setValues() 
    {
        try
        {
            // Commas become points, so "1,5" parses as 1.5. A bad entry throws at that field,
            // leaving it and the later fields unchanged while earlier ones keep their new values.
            xr = Float.valueOf(XR.getText().replace(',','.')).floatValue();
            yr = Float.valueOf(YR.getText().replace(',','.')).floatValue();
            zr = Float.valueOf(ZR.getText().replace(',','.')).floatValue();
        }
        catch(java.lang.NumberFormatException ex)
        {
        }
        repaint();
    }
    public void setParameter() 
    {
        // The dialog gets the panel built in init and the method name "setValues", the method that
        // reads that panel's fields.
        new VelviToDialog(velvitoFrame,this,"AAA","BBB",dialogPanel,20,20,280,150,"Mikro_Dialog-"+DIC.l+".html#cdIndiff_ParameterDialog","setValues").show();
    }
    public void cleanUp()
    {
        // Ends the rotation thread before the superclass cleanup runs.
        stop();
        isDisplayed = false; 
        super.cleanUp();   
    }

}

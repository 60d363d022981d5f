/*
 * Simulates and animates a driven, damped pendulum whose state xv holds the angle and angular
 * velocity. init reads gg, q and d from XML params and builds text fields for them; begin wires
 * the toolbar repaint button to actionPerformed and adds the controls. Each repaint press reads
 * the fields and starts a thread that advances xv and t with fourth-order Runge-Kutta steps of
 * tStep, repainting between steps, while paint draws the pendulum from the current angle.
 */
package velvito.community.reiss.analyse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import velvito.VelviToGraphics;
import velvito.VelviToStatusBar;
import velvito.VelviToToolBar;
import velvito.xml.XMLComponent;

public class Pendulum extends XMLComponent implements MouseListener {
    Color[] colors = {Color.blue, Color.green, Color.red, Color.orange, Color.black, Color.cyan, Color.magenta};
    VelviToGraphics G;
    JTextField A, B, D;
    /**
     * gg is passed to accel as the amplitude of the cos(w*t) forcing term and q divides the
     * velocity term; init overwrites both.
     */
    double gg = 2;
    double q = 1;
    double d = 0;
    double x_int = 1;
    double v_int = 1;
    double t_min = 1;
    double t_max = 10;
    double x_min = -1;
    double y_min = -1;
    double x_max = 1;
    double y_max = 1;
    /**
     * t is the simulated time, advanced by tStep after each step.
     */
    double t = 0.5;
    double tStep = 0.5;
    /**
     * xv holds {angle, angular velocity}, starting from x_int and v_int; each step replaces it
     * with a new array.
     */
    double[] xv = {x_int, v_int};
    /**
     * w is the forcing frequency in cos(w*t); speed is the delay in milliseconds between animation
     * steps.
     */
    double w = 0.6666600000;
    double speed = 100;
    double angle;
    Vector mouseVector = new Vector();

    /**
     * Initialize
     */
    public void init(Node node) {
        try {
            super.init(node);
            setBackground(Color.white);
            // For a non-Element node the method returns here, before the parameters are read and
            // the controls are built.
            if (!(node instanceof Element)) {
                return;
            }
            Element element = (Element) node;
            paramList = element.getElementsByTagName("param");
            setBackground(Color.white);
            setBackground(Color.white);
            addMouseListener(this);
            gg = 2;
            q = 1;
            d = 0;
            try {
                // mouseVector starts with the point (0, -1); mousePressed appends further points.
                mouseVector.addElement(new double[]{Double.valueOf("0"), Double.valueOf("-1")});
            } catch (Exception exc) {
            }

            // These values are the fallbacks kept when the parameters below cannot be read.
            gg = 1;
            q = 0.2;
            try {
                // The three parameters are read in order inside one try, so one that fails stops
                // the rest: if q fails, gg takes its parameter while q stays 0.2 and d stays 0.
                gg = Double.valueOf(getParameter("gg"));
                q = Double.valueOf(getParameter("q"));
                d = Double.valueOf(getParameter("d"));
            } catch (NumberFormatException nume) {
            } catch (Exception exc) {
            }


            controlJPanel = new JPanel(new BorderLayout());

            // A 2x3 grid: labels a, b and d on top, with the text fields for gg, q and d below
            // them in the same order.
            JPanel DOPanel = new JPanel(new GridLayout(2, 3));
            controlJPanel.add("North", DOPanel);
            JLabel aLabel = new JLabel("a", JLabel.CENTER);
            aLabel.setBackground(java.awt.Color.white);
            DOPanel.add(aLabel);
            JLabel bLabel = new JLabel("b", JLabel.CENTER);
            bLabel.setBackground(java.awt.Color.white);
            DOPanel.add(bLabel);
            JLabel dLabel = new JLabel("d", JLabel.CENTER);
            dLabel.setBackground(java.awt.Color.white);
            DOPanel.add(dLabel);

            DOPanel.add(A = new JTextField("" + gg, 4));
            DOPanel.add(B = new JTextField("" + q, 4));
            DOPanel.add(D = new JTextField("" + d, 4));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Start animation
     */
    public void begin() {
        super.begin();
        System.out.println("  Pendulum ");
        System.out.println("  Animation of its Motion ");
        VelviToToolBar.repaintButton.setEnabled(true);
        // Presses on the shared repaint button reach actionPerformed, which starts a
        // recalculation.
        VelviToToolBar.repaintButton.addActionListener(this);
        // The controls go into the parent container's West region.
        getParent().add("West", controlJPanel);
        VelviToToolBar.okButton.setEnabled(true);
        VelviToStatusBar.messageLabelConfigure(0, true);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == VelviToToolBar.repaintButton) setValues();
    }

    public void setValues() {
        try {
            // Fields are read in order; on a parse error the earlier ones keep their new values
            // and later ones their old ones, and the thread is started either way.
            gg = Double.valueOf(A.getText());
            q = Double.valueOf(B.getText());
            d = Double.valueOf(D.getText());
        } catch (ArrayIndexOutOfBoundsException ae) {
        } catch (NumberFormatException nume) {
        }
        // Each call starts a separate thread, so repeated presses run several loops that advance
        // the same xv and t in turn.
        new Thread(this::doRecalculate).start();
    }

    public void doRecalculate() {
        // 999 steps of 0.5 advance t by 499.5; with speed 100 the sleeps alone take about 100
        // seconds.
        for (int i = 1; i < 1000; i++) {
            // Locking this makes the state update and the time increment one unit, so another
            // recalculation thread cannot step with a stale t.
            synchronized (this) {
                xv = RungeKutta(xv, tStep, t, w, gg, q);
                t += tStep;
            }
            repaint();
            // wait to slow down the animation
            try {
                Thread.sleep((long) speed);
            } catch (InterruptedException e) {
            }
        }
    }

    public void paint(Graphics g) {
        int ii;
        Rectangle r = getBounds();
        g.setColor(Color.white);
        g.fillRect(0, 0, r.width, r.height);
        // Maps the cartesian box from (x_min, y_min) to (x_max, y_max) onto the component, inset
        // by the inherited margins FrWidth and FrHeight; G is rebuilt on every paint.
        double[][] xy = {
                {x_min, y_min, x_max, y_max}
        };
        int[][] XY = {
                {FrWidth, r.height - FrHeight, r.width - FrWidth, FrHeight}
        };
        G = new VelviToGraphics(g, xy, XY);
        angle = xv[0];
        g.setColor(Color.blue);
        // ii starts at 0, so the colour used is colors[0], blue.
        ii = 0;
        try {
            g.setColor(colors[ii++]);
        } catch (Exception e) {
            ii = 0;
            g.setColor(colors[ii]);
        }
        // Before the angle is applied the figure is a rod of length 0.5 straight down from the
        // pivot at the origin, ending in a box 0.1 wide and 0.05 high; each call also receives the
        // current angle xv[0].
        G.DrawLine(0, 0, 0, -0.5, angle, 1, 0, 0);
        G.DrawLine(0, -0.5, 0.05, -0.5, angle, 1, 0, 0);
        G.DrawLine(0.05, -0.5, 0.05, -0.55, angle, 1, 0, 0);
        G.DrawLine(0.05, -0.55, -0.05, -0.55, angle, 1, 0, 0);
        G.DrawLine(-0.05, -0.55, -0.05, -0.5, angle, 1, 0, 0);
        G.DrawLine(-0.05, -0.5, 0, -0.5, angle, 1, 0, 0);
    }

    //Mouse Events
    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Converts the pixel position to cartesian coordinates through the G built by the latest
        // paint and records it in mouseVector.
        mouseVector.addElement(G.ScreenToCart(new int[]{e.getX(), e.getY()}));
        repaint();
    }

    //Runge-Kutta Solution
    public double[] RungeKutta(double[] x, double tStep, double t, double w, double g, double q) {
        double vk1, vk2, vk3, vk4, xk1, xk2, xk3, xk4,
                x_new, v_new;
        // Fourth-order Runge-Kutta for x' = v and v' = accel: each k term is a slope times tStep,
        // the middle two taken at t + tStep/2, and the new state adds the 1, 2, 2, 1 weighted sum
        // divided by 6. The input array is left unchanged and a new one returned.
        xk1 = tStep * x[1];
        vk1 = tStep * accel(x[0], x[1], t, w, g, q);
        xk2 = tStep * (x[1] + vk1 / 2.0);
        vk2 = tStep * accel(x[0] + xk1 / 2.0, x[1] + vk1 / 2.0, t + tStep / 2.0, w, g, q);
        xk3 = tStep * (x[1] + vk2 / 2.0);
        vk3 = tStep * accel(x[0] + xk2 / 2.0, x[1] + vk2 / 2.0, t + tStep / 2.0, w, g, q);
        xk4 = tStep * (x[1] + vk3);
        vk4 = tStep * accel(x[0] + xk3, x[1] + vk3, t + tStep, w, g, q);
        v_new = x[1] + (vk1 + 2.0 * vk2 + 2.0 * vk3 + vk4) / 6.0;
        x_new = x[0] + (xk1 + 2.0 * xk2 + 2.0 * xk3 + xk4) / 6.0;

        return new double[]{x_new, v_new};
    }

    //Acceleration (x,v)
    public double accel(double x, double v, double t, double w, double g, double q) {
        double accel;
        // Restoring term -sin(x), damping -v/q and forcing g*cos(w*t). With x = 1, v = 1, t = 0.5,
        // w = 0.66666, g = 1 and q = 0.2 this gives -0.841 - 5 + 0.945 ≈ -4.90; q = 0 makes 1.0/q
        // infinite.
        accel = -java.lang.Math.sin(x) - 1.0 / q * v + g * Math.cos(w * t);
        return (accel);
    }

}

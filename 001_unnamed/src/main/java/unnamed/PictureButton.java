/*
 * An AWT component drawn from four images that acts as a push button and can blink. Mouse
 * callbacks update hovered, pressed and a state code (0 normal, 1 pressed, 2 hover), then repaint,
 * and paint picks an image from those. A release while the pointer is still over an enabled button
 * sends an action event to the listeners. setAnimating starts a thread that flips frameToggle
 * every 500 ms, so paint alternates the normal and hover images while the pointer is away.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class PictureButton
    extends Component
    implements MouseListener, Runnable
{
    private Image normalImage;
    private Image pressedImage;
    private Image hoverImage;
    private Image disabledImage;
    private int width;
    private int height;
    private int state;
    private boolean hovered;
    private boolean pressed;
    private boolean animating;
    private boolean frameToggle;
    private Thread animThread;
    private long frameDelay;
    private ActionListener actionListener;

    public PictureButton(Image normalImage, Image pressedImage, Image hoverImage, Image disabledImage) {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.hoverImage = hoverImage;
        this.disabledImage = disabledImage;

        // Construction blocks until all four images load, because the size is read from the normal
        // image next. An interrupt skips the wait, and the size may then come back as -1.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(normalImage, 0);
        tracker.addImage(pressedImage, 1);
        tracker.addImage(hoverImage, 2);
        tracker.addImage(disabledImage, 3);

        try {
            tracker.waitForAll();
        } catch (InterruptedException interruptedexception) { }

        width = normalImage.getWidth(this);
        height = normalImage.getHeight(this);
        setSize(width, height);

        addMouseListener(this);
    }

    /**
     * Takes four consecutive images from offset, in the order normal, pressed, hover, disabled;
     * the array needs at least offset + 4 entries.
     */
    public PictureButton(Image images[], int offset) {
        this(images[offset], images[offset + 1], images[offset + 2], images[offset + 3]);
    }

    public synchronized void addActionListener(ActionListener actionlistener) {
        // AWTEventMulticaster chains listeners, so each added listener receives every event.
        actionListener = AWTEventMulticaster.add(actionListener, actionlistener);
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    /**
     * Actions fire from mouseReleased instead, so a press that moves before release still counts
     * while the pointer stays over the button.
     */
    public void mouseClicked(MouseEvent mouseevent) {

    }

    /**
     * hovered is tracked even while disabled, so it is correct when the button is enabled again.
     */
    public void mouseEntered(MouseEvent mouseevent) {
        hovered = true;
        if(isEnabled()) {
            state = 2;
            repaint();
        }
    }

    public void mouseExited(MouseEvent mouseevent) {
        hovered = false;
        if(isEnabled()) {
            state = 0;
            repaint();
        }
    }

    public void mousePressed(MouseEvent mouseevent) {
        pressed = true;
        if(isEnabled()) {
            state = 1;
            repaint();
        }
    }

    /**
     * Leaving before release clears hovered, which cancels the action. state returns to normal,
     * not hover, until the pointer enters again.
     */
    public void mouseReleased(MouseEvent mouseevent) {
        pressed = false;
        if(isEnabled()) {
            state = 0;
            repaint();

            if(hovered)
                fireActionPerformed();
        }
    }

    public void paint(Graphics g) {
        Image i = null;

        if(isEnabled()) {
            // Blinking yields to hover: with the pointer over the button, the state image is used.
            // A true frameToggle shows the normal image and a false one the hover image, so the
            // first frame after starting is hover.
            if(animating && !hovered) {
                i = (frameToggle) ? normalImage : hoverImage;
            } else {
                switch(state) {
                case 0:
                    i = normalImage;
                    break;

                case 1:
                    i = pressedImage;
                    break;

                case 2:
                    i = hoverImage;
                    break;
                }
            }
        } else {
            // A disabled button always shows the disabled image, whatever the state or animation.
            i = disabledImage;
        }

        if(i != null) {
            g.drawImage(i, 0, 0, this);
        }
    }

    public void fireActionPerformed() {
        // 1001 is ActionEvent.ACTION_PERFORMED. The listener stays null until one is added.
        if (actionListener != null)
            actionListener.actionPerformed(new ActionEvent(this, 1001, "PictureButton Action"));
    }

    /**
     * Loops until animating is false or animThread no longer refers to this thread. A stopped
     * thread notices only after its current 500 ms sleep.
     */
    public void run() {
        for(;;) {
            if(!animating || Thread.currentThread() != animThread) {
                break;
            }

            try {
                Thread.sleep(500L);
                frameToggle = !frameToggle;
                repaint();
            } catch(InterruptedException interruptedexception) { }
        }
    }

    /**
     * Repaints so the disabled image appears or disappears at once.
     */
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        repaint();
    }

    public void setAnimating(boolean flag) {
        setAnimating(flag, 500);
    }

    /**
     * Starting while already animating does nothing, so only one thread runs and delay is not
     * changed. Stopping clears animThread so the running thread exits on its next check, then
     * repaints to drop the blink frame.
     */
    public void setAnimating(boolean flag, int delay) {
        if(flag) {
            if(!animating) {
                frameDelay = delay;
                animating = true;
                frameToggle = false;
                animThread = new Thread(this);
                animThread.start();
            }
        } else {
            animating = false;
            animThread = null;
            repaint();
        }
    }
}

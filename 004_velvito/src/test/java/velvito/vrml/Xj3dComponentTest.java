/*
 * Renders the demo lesson's VRML page with Xj3dComponent in a real window and reads the screen
 * with Robot. The first test waits for the world's red box to appear and checks its position. It
 * then drags with the mouse and checks that the box's red centre moves by more than 30 pixels. The
 * second test starts XJ3dFrameCaller from inline params with a non-numeric x and checks the bounds
 * of the J3dFrame it opens. The lesson directory is set in Location once, before either test runs.
 */
package velvito.vrml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import velvito.Location;

/** The demo lesson's VRML pages, rendered by Java 3D on the display (Xvfb with Mesa will do). */
class Xj3dComponentTest {
    /**
     * The directory of VRML.oCnt, obtained by resolving "." against that resource's URL.
     */
    static URL lessonDirectory;

    @BeforeAll
    static void lesson() throws Exception {
        lessonDirectory = new URL(Xj3dComponentTest.class.getResource("/Documentation/Demo/VRML.oCnt"), ".");
        Location.setOCntDirectory(lessonDirectory);
    }

    static Element extension(URL page, int index) throws Exception {
        // index picks the nth response_extension element in document order.
        return (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(page.openStream())
            .getElementsByTagName("response_extension").item(index);
    }

    /** the centre of the box's red pixels on the screen, or null when there are hardly any */
    static Point redCentre(Robot robot, Rectangle area) {
        BufferedImage image = robot.createScreenCapture(area);
        long x = 0, y = 0, n = 0;
        for (int i = 0; i < image.getWidth(); i++)
            for (int j = 0; j < image.getHeight(); j++) {
                // Splits the packed ARGB value into its red, green and blue bytes.
                int rgb = image.getRGB(i, j), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
                // Counts only strongly red pixels that have little green or blue.
                if (r > 120 && g < 60 && b < 60) {
                    x += i;
                    y += j;
                    n++;
                }
            }
        // The mean position is relative to the captured area, and fewer than 200 matching pixels
        // mean the box is not drawn yet.
        return n < 200 ? null : new Point((int) (x / n), (int) (y / n));
    }

    static Point waitForRed(Robot robot, Rectangle area) throws InterruptedException {
        Point p = null;
        // Up to 100 polls 200 ms apart, about 20 seconds, for the first render.
        for (int i = 0; i < 100 && p == null; i++) {
            Thread.sleep(200);
            p = redCentre(robot, area);
        }
        return p;
    }

    @Test
    void lessonPageShowsTheWorldAndADragRotatesIt() throws Exception {
        Element page = extension(new URL(lessonDirectory, "VRML.oCnt"), 0);
        JFrame frame = new JFrame("VRML page");
        SwingUtilities.invokeAndWait(() -> {
            Xj3dComponent component = new Xj3dComponent();
            component.init(page);
            frame.getContentPane().add(component);
            frame.setBounds(0, 0, 500, 400);
            frame.setVisible(true);
            component.begin();
        });
        Robot robot = new Robot();
        // The area is taken in screen coordinates once the frame is showing, since
        // getLocationOnScreen needs a showing component.
        Rectangle area = new Rectangle(frame.getContentPane().getLocationOnScreen(), frame.getContentPane().getSize());
        Point before = waitForRed(robot, area);
        assertTrue(before != null, "the world's red box is not shown");
        // before is relative to the area, so comparing it with half the area's size places the box
        // in the upper-left quarter.
        assertTrue(before.x < area.width / 2 && before.y < area.height / 2, "the box is at the upper left: " + before);

        // The drag starts 250 and 200 pixels from the content pane's corner.
        robot.mouseMove(area.x + 250, area.y + 200);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            // Ten steps of (8, 6) pixels end the drag 80 pixels right and 60 pixels down.
            robot.mouseMove(area.x + 250 + 8 * i, area.y + 200 + 6 * i);
            Thread.sleep(50);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Point after = null;
        for (int i = 0; i < 50; i++) { // the behaviour redraws a little later
            Thread.sleep(100);
            after = redCentre(robot, area);
            // Stops as soon as the box has moved more than 30 pixels, and otherwise gives up after
            // about five seconds.
            if (after != null && after.distance(before) > 30) break;
        }
        assertTrue(after != null && after.distance(before) > 30, "a drag did not rotate the world: " + before + " " + after);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void frameCallerOpensItsWindowWithDefaultsForMissingOrBadNumbers() throws Exception {
        Element params = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream((
            "<response_extension class='velvito.vrml.XJ3dFrameCaller'><param name='file' value='World.wrl'/>"
            + "<param name='x' value='left'/><param name='width' value='320'/></response_extension>").getBytes("UTF-8")))
            .getDocumentElement();
        SwingUtilities.invokeAndWait(() -> {
            XJ3dFrameCaller caller = new XJ3dFrameCaller();
            caller.init(params);
            caller.begin();
        });
        J3dFrame window = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof J3dFrame && f.isVisible()) window = (J3dFrame) f;
        assertTrue(window != null, "no J3dFrame opened");
        // The width 320 comes from its param, x falls back to 0 because "left" is not a number,
        // and y 40 and height 400 are taken as the defaults for the params that are missing.
        assertEquals(new Rectangle(0, 40, 320, 400), window.getBounds());
        assertTrue(window.getContentPane().getComponent(0) instanceof Xj3dComponent);
        SwingUtilities.invokeAndWait(window::dispose);
    }
}

/*
 * Renders small scenes through the 2-D compositor and checks pixel colours. Each test builds a
 * node tree, turns it into compositor nodes with ClassFactory.createNode, and render opens it
 * through a StreamController at 5 s, sizes the canvas to 200x100 and draws one frame. The scene
 * origin lands at canvas (100, 50) and y points up: a node at (50, 10) is drawn around (150, 40).
 * The compositor field and the touch node are shared between helpers, so click and updateTime only
 * work after drawScene has rendered.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class CompositorTest {

   /**
    * Slot 0 of the material takes the colour that the tests then look for in the frame.
    */
   private static TreeNode shape(float r, float g, float b, TreeNode geometry) {
      Record59 material = new Record59();
      material.slots[0] = new Vector3Field(r, g, b);
      material.slots[1] = new BoolField(true);
      by appearance = new by();
      appearance.slots[0] = material;
      return new PairNode(appearance, geometry);
   }

   private final SceneController compositor = new SceneController();
   private GateNode touch;

   /** A red 40x20 rectangle moved to (50, 10) with a touch sensor, and a blue text at the origin, on a 200x100 canvas. */
   private BufferedImage drawScene() {
      ConfigBlock77 rectangle = new ConfigBlock77();
      rectangle.slots[0] = new Vector2(40.0F, 20.0F);
      ConfigBlock94 transform = new ConfigBlock94();
      // Slot 7 moves the rectangle by (50, 10), so its centre lands at canvas (150, 40) and it
      // covers x 130 to 170 and y 30 to 50.
      transform.slots[7] = new Vector2(50.0F, 10.0F);
      transform.addChild(shape(1, 0, 0, rectangle));
      transform.addChild(new ConfigBlock92());
      Record43 font = new Record43();
      font.slots[5] = new FloatValue(30.0F);
      ConfigBlock88 text = new ConfigBlock88();
      text.slots[0] = new ValueList(new StringValue("HI"));
      text.slots[2] = font;
      Record45 group = new Record45();
      group.addChild(transform);
      group.addChild(shape(0, 0, 1, text));

      Layer root = ClassFactory.createNode(group);
      SwitchGroup2 moved = (SwitchGroup2)child(root, 0);
      // Through the compositor nodes, the transform's second child leads to the GateNode whose
      // outputValue the touch test reads.
      this.touch = (GateNode)((Layer)moved.selectedSlot.getItems().elementAt(1)).getTarget();
      return render(root);
   }

   private static BaseNode child(Layer root, int i) {
      return ((Layer)((GroupNodeA)root.getTarget()).children.getItems().elementAt(i)).getTarget();
   }

   /** Opens the scene at 5 s and draws a frame of 200x100. */
   private BufferedImage render(Layer root) {
      StreamController manager = new StreamController(null, true, this.compositor, null);
      manager.running = true; // no player window to fit to the scene
      this.compositor.viewer = manager;
      this.compositor.setSize(200, 100);
      manager.openStream(root, 5000L);
      // Draws one frame into renderQueue, which getFrame then returns.
      this.compositor.update(false);
      return this.compositor.renderQueue.getFrame();
   }

   @Test
   void rectangleAndTextArePainted() {
      BufferedImage frame = drawScene();
      // (150, 40) is the centre of the moved rectangle; (150, 70) lies 20 pixels below its lower
      // edge.
      assertEquals(Color.red.getRGB(), frame.getRGB(150, 40));
      assertEquals(Color.black.getRGB(), frame.getRGB(150, 70));
      int blue = 0;
      for(int x = 100; x < 140; ++x) {
         for(int y = 20; y < 52; ++y) {
            // Counts only pure blue pixels in the box right of and above the origin; smoothed
            // glyph edges blend, so the test asks for more than 10 rather than an exact count.
            blue += (frame.getRGB(x, y) & 0xFFFFFF) == 0x0000FF ? 1 : 0;
         }
      }
      assertTrue(blue > 10, "text pixels: " + blue);
      // (90, 40) is left of the origin, where the text starts, so it stays black.
      assertEquals(Color.black.getRGB(), frame.getRGB(90, 40));
   }

   private void click(int x, int y) {
      RenderQueue canvas = this.compositor.renderQueue;
      canvas.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
      canvas.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false));
   }

   @Test
   void touchSensorFiresInsideItsShapeOnly() {
      drawScene();
      // The scene opened at 5000 ms, so this frame is 2 s into it.
      this.compositor.viewer.updateTime(7000L); // a frame 2 s after the scene opened
      click(150, 70);
      // (150, 70) is outside the rectangle, so the sensor does not fire and its output keeps 0.0.
      assertEquals(0.0, this.touch.outputValue.getValue());
      click(150, 40);
      // The click time of 7000 ms shows up as 7.0 in the output.
      assertEquals(7.0, this.touch.outputValue.getValue(), "touchTime is the time of the click");
   }

   @Test
   void bitmapShowsTheFrameOfItsTexture() {
      Record45 group = new Record45();
      group.addChild(new PairNode(new by(new bv(1)), new bz()));
      Layer root = ClassFactory.createNode(group);
      BufferedImage green = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
      Graphics g = green.getGraphics();
      g.setColor(Color.green);
      g.fillRect(0, 0, 10, 10);
      SingleBufferRenderer frames = new SingleBufferRenderer();
      // A fixed 10x10 green frame; flip makes it the frame the texture shows.
      frames.setup(null, new ImageFrame() {
         public int getWidth() { return 10; }
         public int getHeight() { return 10; }
         public Image getImage() { return green; }
         public boolean isOpaque() { return true; }
         public boolean isAnimated() { return false; }
      });
      frames.flip();
      ((PairNode2)child(root, 0)).firstPort.value.portB.value.cache = frames;
      BufferedImage frame = render(root);
      // The bitmap is drawn around the origin: (100, 50) is green and x 106 is past its 10-pixel
      // width.
      assertEquals(Color.green.getRGB(), frame.getRGB(100, 50));
      assertEquals(Color.black.getRGB(), frame.getRGB(106, 50));
   }

   /**
    * Takes x, y pairs in order; an odd count of numbers would index past the end of xy.
    */
   private static Record24 points(float... xy) {
      ValueList list = new ValueList();
      for(int i = 0; i < xy.length; i += 2) {
         list.add(new Vector2(xy[i], xy[i + 1]));
      }
      Record24 coord = new Record24();
      coord.slots[0] = list;
      return coord;
   }

   @Test
   void facesAndLinesArePainted() {
      Record48 triangle = new Record48();
      // On the canvas the vertices are (40, 60), (80, 60) and (60, 30). At canvas y 40 (scene y
      // 10) the triangle spans x about 53 to 67, so (72, 40) is outside it and (60, 50) is inside.
      triangle.slots[4] = points(-60, -10, -20, -10, -40, 20);
      Record50 line = new Record50();
      // Runs from canvas (120, 50) to (180, 50); x 185 is past its end and y 45 is off the line.
      line.slots[3] = points(20, 0, 80, 0);
      Record45 group = new Record45();
      group.addChild(shape(0, 1, 0, triangle));
      group.addChild(shape(1, 0, 0, line));
      BufferedImage frame = render(ClassFactory.createNode(group));
      assertEquals(Color.green.getRGB(), frame.getRGB(60, 50));
      assertEquals(Color.black.getRGB(), frame.getRGB(72, 40));
      // the line along y = 0 is smoothed over the two rows at the centre
      assertEquals(255, (frame.getRGB(150, 49) >> 16 & 0xFF) + (frame.getRGB(150, 50) >> 16 & 0xFF), 2);
      assertEquals(Color.black.getRGB(), frame.getRGB(150, 45));
      assertEquals(Color.black.getRGB(), frame.getRGB(185, 50));
   }
}

package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The canvas a frame is drawn into: the draw commands of the shapes, in
 * order, over the background, with the scene origin at the centre. The
 * pointer wakes the sensors of the group of the shape under it.
 */
public final class RenderQueue extends Canvas implements MouseListener, MouseMotionListener {

   /** frames drawn per second */
   public float zoom;
   /** the scene is scaled to fit the canvas (the player's scaling property) */
   public boolean animating;
   /** the player's speed scaling property */
   public boolean grid;
   /** a frame is being drawn */
   private boolean drawing;
   /** canvas pixels per scene unit of the last frame */
   private float scale = 1.0F;
   private boolean dirty;
   private final Vector commands = new Vector();
   private DirtyState state;
   private BufferedImage frame;
   private Vector over = new Vector();
   private Vector pressed = new Vector();
   private int frames;
   private long since = System.currentTimeMillis();

   public RenderQueue() {
      this.addMouseListener(this);
      this.addMouseMotionListener(this);
   }

   public void add(DrawCommand command, int index) {
      this.commands.insertElementAt(command, index < 0 ? this.commands.size() : index);
      this.dirty = true;
   }

   public void clear() {
      this.commands.removeAllElements();
      this.dirty = true;
   }

   public DrawCommand getEntry(int index) {
      return (DrawCommand)this.commands.elementAt(index);
   }

   public int count() {
      return this.commands.size();
   }

   /** No frame is being drawn: the render loop waits for this after a new time (an empty scene must not hold it). */
   public boolean hasPending() {
      return !this.drawing;
   }

   public boolean isDirty() {
      return this.dirty;
   }

   /** Component.setSize comes here too. */
   public void resize(int width, int height) {
      super.resize(width, height);
      this.dirty = true;
   }

   public void invalidate() {
      this.dirty = true;
      super.invalidate();
   }

   public void rebuild() {
      this.dirty = true;
   }

   public void setState(DirtyState state) {
      this.state = state;
      this.dirty = true;
   }

   /** Scaling (PlayerControl.setScaling): the scene is drawn as large as fits the canvas. */
   public void setGrid(boolean scaling) {
      this.animating = scaling;
      this.dirty = true;
   }

   /** Speed scaling (PlayerControl.setSpeedScaling), kept for the player to read back. */
   public void setSnapping(boolean speedScaling) {
      this.grid = speedScaling;
   }

   /** The size of what the commands draw; false if there is nothing. */
   public boolean measure(Dimension size) {
      Rectangle bounds = null;
      for(int i = 0; i < this.count(); ++i) {
         Painter p = this.getEntry(i).painter;
         p.place(this.getEntry(i).transform);
         Rectangle r = new Rectangle(p.originX, p.originY, Math.round(p.width * p.scaleX), Math.round(p.height * p.scaleY));
         bounds = bounds == null ? r : bounds.union(r);
      }
      if(bounds != null) {
         size.setSize(bounds.width, bounds.height);
      }
      return bounds != null;
   }

   /** Draws the frame and shows it. */
   public void flush() {
      int w = this.getWidth();
      int h = this.getHeight();
      if(w > 0 && h > 0) {
         this.drawing = true;
         Dimension scene = new Dimension();
         this.scale = this.animating && this.measure(scene) && scene.width > 0 && scene.height > 0 ? Math.min((float)w / scene.width, (float)h / scene.height) : 1.0F;
         if(this.frame == null || this.frame.getWidth() != w || this.frame.getHeight() != h) {
            this.frame = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
         }
         Graphics2D g = this.frame.createGraphics();
         g.setColor(this.state != null ? this.state.getColor() : Color.black);
         g.fillRect(0, 0, w, h);
         g.translate(w / 2, h / 2);
         g.scale(this.scale, this.scale);
         for(int i = 0; i < this.count(); ++i) {
            this.getEntry(i).draw(g);
         }
         g.dispose();
         this.dirty = false;
         this.drawing = false;
         this.countFrame();
         this.repaint();
      }
   }

   private void countFrame() {
      ++this.frames;
      long now = System.currentTimeMillis();
      if(now - this.since >= 1000L) {
         this.zoom = this.frames * 1000.0F / (now - this.since);
         this.frames = 0;
         this.since = now;
      }
   }

   /** The last frame drawn. */
   public BufferedImage getFrame() {
      return this.frame;
   }

   public void paint(Graphics g) {
      if(this.frame != null) {
         g.drawImage(this.frame, 0, 0, null);
      }
   }

   public void update(Graphics g) {
      this.paint(g);
   }

   /** The enabled sensors of the group of the topmost shape at a point of the canvas. */
   private Vector sensorsAt(int x, int y) {
      Vector sensors = new Vector();
      Graphics g = this.frame == null ? null : this.frame.getGraphics();
      for(int i = this.count() - 1; i >= 0; --i) {
         DrawCommand c = this.getEntry(i);
         if(c.hit(Math.round((x - this.getWidth() / 2) / this.scale), Math.round((y - this.getHeight() / 2) / this.scale), g)) {
            for(Enumeration e = c.callback == null ? new Vector().elements() : c.callback.children.elements(); e.hasMoreElements(); ) {
               Object field = e.nextElement();
               for(int j = 0; field instanceof StreamGroup && j < ((StreamGroup)field).getItems().size(); ++j) {
                  BaseNode n = ((Layer)((StreamGroup)field).getItems().elementAt(j)).getTarget();
                  if(n instanceof InteractionHandler && ((InteractionHandler)n).isActive()) {
                     sensors.addElement(n);
                  }
               }
            }
            break;
         }
      }
      return sensors;
   }

   private void pointerAt(int x, int y) {
      Vector now = this.sensorsAt(x, y);
      for(int i = 0; i < this.over.size(); ++i) {
         if(!now.contains(this.over.elementAt(i))) {
            ((InteractionHandler)this.over.elementAt(i)).onStop();
         }
      }
      for(int i = 0; i < now.size(); ++i) {
         InteractionHandler sensor = (InteractionHandler)now.elementAt(i);
         if(!this.over.contains(sensor)) {
            sensor.onStart();
         }
         sensor.applyFrame((x - this.getWidth() / 2) / this.scale, (this.getHeight() / 2 - y) / this.scale, 0.0F, System.currentTimeMillis() / 1000.0F);
      }
      this.over = now;
   }

   public void mouseMoved(MouseEvent e) {
      this.pointerAt(e.getX(), e.getY());
   }

   public void mouseDragged(MouseEvent e) {
      this.pointerAt(e.getX(), e.getY());
   }

   public void mousePressed(MouseEvent e) {
      this.pointerAt(e.getX(), e.getY());
      this.pressed = (Vector)this.over.clone();
      for(int i = 0; i < this.pressed.size(); ++i) {
         ((InteractionHandler)this.pressed.elementAt(i)).enable();
      }
   }

   public void mouseReleased(MouseEvent e) {
      for(int i = 0; i < this.pressed.size(); ++i) {
         ((InteractionHandler)this.pressed.elementAt(i)).disable();
      }
      this.pressed = new Vector();
   }

   public void mouseExited(MouseEvent e) {
      this.pointerAt(Integer.MIN_VALUE / 2, Integer.MIN_VALUE / 2);
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseClicked(MouseEvent e) {
   }
}

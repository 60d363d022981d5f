package unnamed;

import java.util.Vector;

/**
 * The command queue of a scene stream: the decoder's sections become
 * handlers, which are due at the access unit's time and run on the scene
 * before the next frame. The presentation's own queue also sets the scene
 * up with the table of what the object descriptors hold.
 */
public class Scheduler implements CachedData {

   /** What each object descriptor id holds (renderers, queues), for the object descriptor stream. */
   public ChannelTable table;
   private StreamControl control;
   private SectionList buffer;
   private Vector prepared = new Vector();
   private Vector due = new Vector();

   public Scheduler() {
   }

   public Scheduler(StreamControl control, StreamManager manager, Attributes player) {
      this.control = control;
      this.table = new ChannelTable();
      control.configure(null, player, this.table, manager);
   }

   /** config: the stream's scene configuration; source: the section list the decoder reads each access unit into. */
   public void setup(Object config, Object source) {
      this.buffer = (SectionList)source;
   }

   public void setListener(Output output) {
   }

   public synchronized void prepareFrame() {
      Section[] sections = this.buffer.toArray();
      for(int i = 0; i < sections.length; i++) {
         HandlerRegistry handler = HandlerRegistry.createFor(sections[i], this.buffer.length);
         if(handler != null) {
            this.prepared.addElement(handler);
         }
      }
   }

   public synchronized void flip() {
      for(int i = 0; i < this.prepared.size(); i++) {
         this.due.addElement(this.prepared.elementAt(i));
      }
      this.prepared.removeAllElements();
   }

   public synchronized void flush() {
      if(this.control != null) {
         for(int i = 0; i < this.due.size(); i++) {
            ((HandlerRegistry)this.due.elementAt(i)).handle(this.control);
         }
      }
      this.due.removeAllElements();
   }

   public void reset() {
   }
}

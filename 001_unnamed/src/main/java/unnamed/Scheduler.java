package unnamed;

import java.util.Vector;

/**
 * The command queue of a scene stream: the decoder's sections become
 * handlers, which are due at the access unit's time and run on the scene
 * at the next frame. The presentation's own queue is the scene's command
 * writer (the commands a Conditional node sends run at once) and sets the
 * scene up with the table of what the object descriptors hold.
 */
public class Scheduler implements CachedData, ByteWriter {

   /** What each object descriptor id holds (renderers, queues), for the object descriptor stream. */
   public ChannelTable table;
   private StreamControl control;
   private StreamManager manager;
   private SliceHeader config;
   private SectionList buffer;
   private Vector prepared = new Vector();
   private Vector due = new Vector();

   public Scheduler() {
   }

   public Scheduler(StreamControl control, StreamManager manager, Attributes player) {
      this.control = control;
      this.manager = manager;
      this.table = new ChannelTable();
      control.configure(this, player, this.table, manager);
   }

   /** config: the stream's scene configuration; source: the section list the decoder reads each access unit into. */
   public void setup(Object config, Object source) {
      this.config = (SliceHeader)config;
      this.buffer = (SectionList)source;
   }

   /** A command buffer: its commands are due now. */
   public synchronized void write(byte[] bytes) {
      SectionList commands = new SectionList(this.config, this.buffer.table);
      try {
         commands.read(new BitStream(bytes));
      } catch (FormatException ex) {
         return;
      }
      this.queue(commands.toArray(), this.manager.getCurrentTrackTime(), this.due);
   }

   private void queue(Section[] sections, long time, Vector handlers) {
      for(int i = 0; i < sections.length; i++) {
         HandlerRegistry handler = HandlerRegistry.createFor(sections[i], time);
         if(handler != null) {
            handlers.addElement(handler);
         }
      }
   }

   public void setListener(Output output) {
   }

   public synchronized void prepareFrame() {
      this.queue(this.buffer.toArray(), this.buffer.length, this.prepared);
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

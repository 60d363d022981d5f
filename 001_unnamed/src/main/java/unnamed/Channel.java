package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The access units of one elementary stream: the service's output writes
 * them in on a thread of its own, the stream's decoder reads them out in
 * order.
 */
public class Channel implements SampleSink, Runnable {

   /** The ES id, under which the StreamManager keeps the stream's clock. */
   public int bufferSize;
   public int trackId;
   private SampleOutput output;
   private StreamManager manager;
   private AttributeValue attribute;
   private Vector packets = new Vector();
   private boolean ended;
   private boolean closed;

   public Channel(SampleOutput output, ChannelDescriptor descriptor, StreamManager manager) {
      this(output, descriptor, manager, null);
   }

   public Channel(SampleOutput output, ChannelDescriptor descriptor, StreamManager manager, AttributeValue attribute) {
      this.output = output;
      this.manager = manager;
      this.attribute = attribute;
      this.bufferSize = descriptor.id;
      this.trackId = descriptor.id;
      if(output != null) {
         new Thread(this).start();
      }
   }

   public void run() {
      this.output.writeTo(this);
   }

   public void setStartTime(long time) {
      this.manager.startTrackAt(this.bufferSize, time);
   }

   public synchronized void writeSample(byte[] data, int off, int len, long time, boolean flag) throws IOException {
      if(this.closed) {
         throw new IOException("channel closed");
      }
      byte[] copy = new byte[len];
      System.arraycopy(data, off, copy, 0, len);
      this.packets.addElement(new MediaPacket(copy, len, time));
      this.notifyAll();
   }

   public synchronized void endOfStream() {
      this.ended = true;
      this.notifyAll();
   }

   /** The number of access units waiting: 0 if none yet, -1 at the end of the stream. */
   public synchronized int available() {
      if(!this.packets.isEmpty()) {
         return this.packets.size();
      }
      return this.ended || this.closed ? -1 : 0;
   }

   /** The next access unit, once there is one; null at the end of the stream. */
   public synchronized MediaPacket readPacket() throws InterruptedException {
      while(this.packets.isEmpty() && !this.ended && !this.closed) {
         this.wait();
      }
      if(this.packets.isEmpty()) {
         return null;
      }
      MediaPacket packet = (MediaPacket)this.packets.firstElement();
      this.packets.removeElementAt(0);
      return packet;
   }

   public void close() throws IOException {
      synchronized(this) {
         this.closed = true;
         this.packets.removeAllElements();
         this.notifyAll();
      }
      if(this.output != null) {
         this.output.release();
      }
   }
}

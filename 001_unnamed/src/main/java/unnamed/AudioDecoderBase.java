package unnamed;

import java.util.Vector;

/**
 * An audio stream's decoder: a thread of its own decodes the access units of its
 * channel and keeps about half a second of samples for the audio output, which it
 * hands itself to (setup) with the first decoded frame and starts (flip) at that
 * frame's time. The output's playing time then sets the stream's clock.
 */
public abstract class AudioDecoderBase extends DecoderBase implements Handler, Runnable {

   /** the samples of the last decoded frame, from outputLength on, outputCount of them */
   public short[] samples;
   public AudioHeader header;
   public int outputLength;
   public int outputCount;

   private final Channel channel;
   private final StreamManager manager;
   private final ComponentContext output;
   private final Vector blocks = new Vector();
   private short[] current;
   private int currentPos;
   private float duration = 20.0f;
   private long firstTime = -1L;
   private int latency;
   private volatile boolean active;
   private volatile boolean stopped;
   private boolean ended;
   private Thread worker;

   public AudioDecoderBase(Channel channel, DataBox config, StreamManager manager, ComponentContext output) {
      super(channel, manager, output);
      this.channel = channel;
      this.manager = manager;
      this.output = output;
   }

   /** Decodes an access unit into samples; returns the samples out. */
   public abstract int decode(MediaPacket packet);

   public abstract String getDescription();

   public abstract int getFrameSize();

   /** Drops what the decoder keeps of earlier access units. */
   public abstract void reset();

   public static String describe(AudioDecoderBase decoder) {
      return decoder.getClass().getName();
   }

   public final void start(String name) {
      this.worker = new Thread(this, name);
      this.worker.start();
   }

   /** The milliseconds of one decoded frame. */
   public void setDuration(float ms) {
      this.duration = ms;
   }

   public AudioHeader getHeader() {
      return this.header;
   }

   public int getChunkSize() {
      return this.getFrameSize();
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void setLatencyOffset(int ms) {
      this.latency = ms;
   }

   public void setPlaybackTime(long ms) {
      if(this.firstTime >= 0L) {
         this.manager.correctTrackDrift(this.channel.bufferSize, this.firstTime + ms, 100L);
      }
   }

   public void run() {
      try {
         MediaPacket packet;
         while(!this.stopped && (packet = this.channel.readPacket()) != null) {
            if(this.decode(packet) <= 0) {
               continue;
            }
            short[] block = new short[this.outputCount];
            System.arraycopy(this.samples, this.outputLength, block, 0, this.outputCount);
            this.put(block);
            if(this.firstTime < 0L) {
               this.firstTime = packet.timestamp;
               this.output.setup(null, this);
               this.manager.startTrack(packet.timestamp - this.latency, this.channel.bufferSize);
               this.output.flip();
            }
         }
      } catch (InterruptedException ex) {
      } finally {
         synchronized(this) {
            this.ended = true;
            this.notifyAll();
         }
      }
   }

   /** Queues a frame's samples once fewer than half a second of them wait. */
   private synchronized void put(short[] block) throws InterruptedException {
      while(!this.stopped && this.blocks.size() * this.duration >= 500.0f) {
         this.wait(50L);
      }
      this.blocks.addElement(block);
      this.notifyAll();
   }

   public synchronized int read(short[] buf, int off, int len) {
      int n = 0;
      while(this.active && n < len) {
         if(this.current == null || this.currentPos == this.current.length) {
            if(this.blocks.isEmpty()) {
               if(n > 0 || this.ended) {
                  break;
               }
               try {
                  this.wait(50L);
               } catch (InterruptedException ex) {
                  break;
               }
               continue;
            }
            this.current = (short[])this.blocks.firstElement();
            this.blocks.removeElementAt(0);
            this.currentPos = 0;
            this.notifyAll();
         }
         int k = Math.min(len - n, this.current.length - this.currentPos);
         System.arraycopy(this.current, this.currentPos, buf, off + n, k);
         this.currentPos += k;
         n += k;
      }
      return n == 0 && this.ended && this.blocks.isEmpty() ? -1 : n;
   }

   /** A seek drops the queued samples and what the decoder keeps. */
   public void seekTo(Adjustable to, int trackId) {
      synchronized(this) {
         this.blocks.removeAllElements();
         this.current = null;
         this.notifyAll();
      }
      this.reset();
      super.seekTo(to, trackId);
   }

   public void stop() {
      this.stopped = true;
      try {
         this.channel.close();
      } catch (java.io.IOException ex) {
      }
      synchronized(this) {
         this.notifyAll();
      }
   }
}

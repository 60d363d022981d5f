package unnamed;

/** Silence, for an audio output that is kept open while no stream plays. */
public class Listener implements Handler {

   private final AudioHeader header = new AudioHeader(8000, true, false);

   public AudioHeader getHeader() { return this.header; }
   public void setActive(boolean active) { }
   public int getChunkSize() { return 160; }
   public void setLatencyOffset(int ms) { }
   public void setPlaybackTime(long ms) { }

   public int read(short[] buf, int off, int len) {
      java.util.Arrays.fill(buf, off, off + len, (short)0);
      return len;
   }
}

package unnamed;

/** The decoded samples of an audio stream, as an audio output takes them. */
public interface Handler {

   AudioHeader getHeader();

   /** The output plays (true) or holds (false). */
   void setActive(boolean active);

   /** The samples of one decoded frame. */
   int getChunkSize();

   /** The milliseconds the output's buffering adds before a sample is heard. */
   void setLatencyOffset(int ms);

   /** Up to len samples into buf at off; their count, 0 if none are ready, -1 at the end. */
   int read(short[] buf, int off, int len);

   /** The milliseconds the output has played. */
   void setPlaybackTime(long ms);
}

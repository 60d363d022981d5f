package unnamed;

import java.io.IOException;

/** Takes the access units a SampleOutput writes, in order, with their times in milliseconds. */
public interface SampleSink {

   /** The stream sets the clock: its first access unit is due at this time. */
   void setStartTime(long time) throws IOException;

   void writeSample(byte[] data, int off, int len, long time, boolean flag) throws IOException;

   void endOfStream() throws IOException;
}

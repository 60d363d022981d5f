/*
 * Holds count samples in parallel arrays. When given a sink, it writes them all at once and ends
 * the stream, and release drops the sink.
 */
package unnamed;

import java.io.IOException;

public class SampleWriter implements SampleOutput {

   private int count;
   private byte[][] data;
   private int[] sizes;
   private long[] times;
   private SampleSink sink;
   private boolean sync;

   public SampleWriter(int count, byte[][] data, int[] sizes, long[] times, boolean sync) {
      this.count = count;
      this.data = data;
      this.sizes = sizes;
      this.times = times;
      this.sync = sync;
   }

   public void release() {
      this.sink = null;
   }

   private void flush() {
      try {
         // With sync set and one or more samples, the sink's start time is the first sample's
         // time. An IOException stops the writing without being reported.
         if(this.sync && this.count > 0) {
            this.sink.setStartTime(this.times[0]);
         }

         for(int i = 0; i < this.count; ++i) {
            this.sink.writeSample(this.data[i], 0, this.sizes[i], this.times[i], true);
         }

         this.sink.endOfStream();
      } catch (IOException ignored) {
         ;
      }

   }

   public void writeTo(SampleSink sink) {
      this.sink = sink;
      this.flush();
   }
}

package unnamed;

import java.io.IOException;

/** A source of several streams, told apart by their ids (DeferredCommand is the output of one of them). */
public interface SampleTarget {

   /** No more access units of this stream are wanted. */
   void release(int id) throws IOException;

   /** Writes the access units of this stream to the sink. */
   void writeTo(int id, SampleSink sink);
}

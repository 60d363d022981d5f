/*
 * Contract for sending stored samples to a sink and later releasing it.
 */
package unnamed;

import java.io.IOException;

public interface SampleOutput {

   void release() throws IOException;

   void writeTo(SampleSink sink);
}

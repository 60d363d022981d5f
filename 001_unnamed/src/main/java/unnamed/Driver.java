package unnamed;

import java.io.IOException;

/** Opens the presentation at a file path or URL: an MP4 file. */
public class Driver implements ConnectionFactory {

   public DmifService open(String url, int timeoutMs) throws IOException {
      return new Mp4Service(url, timeoutMs);
   }
}

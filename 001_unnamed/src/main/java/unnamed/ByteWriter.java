package unnamed;

/** Sends bytes (server commands) back to the server. */
public interface ByteWriter {

   void write(byte[] bytes);

   void flush();
}

package unnamed;

/** Takes the scene commands a node sends (a Conditional's command buffer); flush runs what is due (each frame). */
public interface ByteWriter {

   void write(byte[] bytes);

   void flush();
}

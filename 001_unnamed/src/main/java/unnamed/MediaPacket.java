package unnamed;

/** One access unit of an elementary stream, with its time in milliseconds. */
public class MediaPacket {

   public byte[] data;
   public int length;
   public long timestamp;

   public MediaPacket(byte[] data, int length, long timestamp) {
      this.data = data;
      this.length = length;
      this.timestamp = timestamp;
   }
}

/*
 * Starts itself on construction and, on that new thread, hands the stored address to the player's
 * setUrl.
 */
package unnamed;

public class GotoAnchorThread extends Thread {

   private final MpegPlayer owner;
   private String url;

   public GotoAnchorThread(MpegPlayer owner, String addr) {
      super("GotoAnchor");
      this.owner = owner;
      this.url = addr;
      this.start();
   }

   public void run() {
      this.owner.setUrl(this.url);
   }
}

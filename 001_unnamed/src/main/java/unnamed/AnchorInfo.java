package unnamed;

/** Where an MFURL entry points: an object descriptor of the presentation (valid, its id in index) or a URL. */
public final class AnchorInfo {

   public boolean valid;
   public int index;
   /** the target is in the presentation */
   public boolean local;
   public String url;

   public AnchorInfo(boolean valid, int index, boolean local, String url) {
      this.valid = valid;
      this.index = index;
      this.local = local;
      this.url = url;
   }
}

package unnamed;

/**
 * Loads the decoder classes the player later looks up by name, so that their
 * static setup (the native video core among them) happens when the player
 * class is loaded, not while the first presentation starts.
 */
public class Preloader {

   public static void load() {
      String[] names = {"unnamed.MpegletDecoder", "unnamed.ke", "unnamed.ImageDecoder", "unnamed.SampleDecoder", "unnamed.au"};
      for (int i = 0; i < names.length; i++) {
         try {
            Class.forName(names[i]);
         } catch (Throwable ignored) {
         }
      }
   }
}

package unnamed;

/** OD command tag 4 (ES descriptor remove); the player does not act on it, its body is skipped. */
public class StringBox extends Box {

   public StringBox(BitStream st) throws ParseException {
      super(st, 4);
   }
}

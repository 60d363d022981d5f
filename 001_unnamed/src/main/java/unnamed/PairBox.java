package unnamed;

/** OD command tag 3 (ES descriptor update); the player does not act on it, its body is skipped. */
public class PairBox extends Box {

   public PairBox(BitStream st) throws ParseException {
      super(st, 3);
   }
}

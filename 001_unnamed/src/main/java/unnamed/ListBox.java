package unnamed;

/** OD command tag 5 (IPMP descriptor update); the player does not act on it, its body is skipped. */
public class ListBox extends Box {

   public ListBox(BitStream st) throws ParseException {
      super(st, 5);
   }
}

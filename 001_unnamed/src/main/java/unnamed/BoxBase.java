/*
 * Abstract element base whose three constructors hand a code, a stream with size, or a byte range
 * to Element.
 */
package unnamed;

public abstract class BoxBase extends Element {

   public BoxBase(int code) {
      super(code);
   }

   public BoxBase(BitStream st, int size) throws ParseException {
      super(st, size);
   }

   public BoxBase(byte[] src, int pos, int len) throws ParseException {
      super(src, pos, len);
   }
}

/*
 * Base for boxes that parse themselves from a bit stream and read nested boxes one after another.
 * readBox reads type codes until one yields a known box. It skips the payload of each unknown
 * type. It returns null once readType gives -1.
 */
package unnamed;

public abstract class Box extends Element {

   public Box() {
      super(0);
   }

   public Box(int tag) {
      super(tag);
   }

   public Box(BitStream t, int size) throws ParseException {
      super(size);
      this.parse(t);
   }

   /**
    * Codes 1 to 6 build box classes from the shared stream; null tells readBox to try the next
    * code.
    */
   private Box createBox(int code) throws ParseException {
      switch(code) {
      case 1:
         return new FlagsBox(this.stream);
      case 2:
         return new RefBox(this.stream);
      case 3:
         return new PairBox(this.stream);
      case 4:
         return new StringBox(this.stream);
      case 5:
         return new ListBox(this.stream);
      case 6:
         return new IntVectorBlock(this.stream);
      default:
         // unknown box type: skip its payload
         this.stream.skip(readSize(this.stream));
         return null;
      }
   }

   public Box readBox() throws ParseException {
      int type;
      Box box;

      do {
         if((type = readType()) == -1) {
            return null;
         }
      } while((box = this.createBox(type)) == null);

      return box;
   }
}

/*
 * Indexed node built with code 8, a ten-entry defaults table and 2. The int constructor also puts
 * a value list holding that rotation into slot 3.
 */
package unnamed;

public class ContainerNode extends IndexedNode {

   private static final Property[] defaults3 = new Property[]{null, null, null, null, new FloatValue(1.0F), new FloatValue(1.0F), new DoubleValue(0.0D), new DoubleValue(0.0D), new IntValue(1), null};

   public ContainerNode() {
      super(8, defaults3, 2);
   }

   public ContainerNode(int rotation) {
      super(8, defaults3, 2);
      this.slots[3] = new ValueList(new FlexibleValue(rotation));
   }
}

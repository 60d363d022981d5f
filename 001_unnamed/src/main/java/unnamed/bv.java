/*
 * Node of type 60 with nine default slot values; the width constructor puts a one-element list
 * holding an int FlexibleValue into slot 4, whose default is null.
 */
package unnamed;

/**
 * Node of type 60.
 */
public class bv extends TreeNode {
    private static final Property[] defaults6 = {
        new BoolField(false),
        new FloatValue(1.0F),
        new DoubleValue(0.0),
        new DoubleValue(0.0),
        null,
        new BoolField(true),
        new BoolField(true),
        null,
        null,
    };


    public bv() {
        super(60, defaults6);
    }
    public bv(int _width) {
        super(60, defaults6);
        slots[4] = new ValueList(new FlexibleValue(_width));
    }
}

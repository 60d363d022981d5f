/*
 * Passes 112, the integer 2 and a static 13-slot default table shared by all instances to
 * IndexedNode; slots 0–3 and 12 are null.
 */
package unnamed;

public class ConfigBlock112 extends IndexedNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, null, null, null, new DoubleValue(-1.0), new DoubleValue(-1.0), new BoolField(false), new FloatValue(1.0f), new Vector2(1.0f, 1.0f), new ValueList(new IntValue(0)), new ValueList(new IntValue(0)), new DoubleValue(0.0), null };
    }
    
    public ConfigBlock112() {
        super(112, ConfigBlock112.defaults, 2);
    }
}

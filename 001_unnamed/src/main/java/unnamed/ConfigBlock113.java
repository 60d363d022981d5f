/*
 * Passes 113 and 2 to IndexedNode with a shared 9-slot default table whose only set slots, 3–5,
 * are booleans.
 */
package unnamed;

public class ConfigBlock113 extends IndexedNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, null, null, new BoolField(true), new BoolField(false), new BoolField(false), null, null, null };
    }
    
    public ConfigBlock113() {
        super(113, ConfigBlock113.defaults, 2);
    }
}

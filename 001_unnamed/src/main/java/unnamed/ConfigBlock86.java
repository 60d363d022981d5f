/*
 * Passes 86 and 0 to IndexedNode; slot 1 defaults to IntValue -1 and slot 0 is null.
 */
package unnamed;

public class ConfigBlock86 extends IndexedNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, new IntValue(-1) };
    }
    
    public ConfigBlock86() {
        super(86, ConfigBlock86.defaults, 0);
    }
}

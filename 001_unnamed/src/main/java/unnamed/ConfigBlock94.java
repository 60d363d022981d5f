/*
 * Passes 94 and 2 to IndexedNode; of eight shared defaults, slots 0–2 are null and slots 3–7
 * alternate zero or unit Vector2 values with 0.0f.
 */
package unnamed;

public class ConfigBlock94 extends IndexedNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, null, null, new Vector2(0.0f, 0.0f), new FloatValue(0.0f), new Vector2(1.0f, 1.0f), new FloatValue(0.0f), new Vector2(0.0f, 0.0f) };
    }
    
    public ConfigBlock94() {
        super(94, ConfigBlock94.defaults, 2);
    }
}

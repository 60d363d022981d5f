/*
 * Passes 88 to TreeNode; of four shared default slots only slot 3 is set, to 0.0f.
 */
package unnamed;

public class ConfigBlock88 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, null, null, new FloatValue(0.0f) };
    }
    
    public ConfigBlock88() {
        super(88, ConfigBlock88.defaults);
    }
}

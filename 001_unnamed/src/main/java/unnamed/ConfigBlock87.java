/*
 * Passes 87 to TreeNode; of three shared default slots only slot 1 is set, to IntValue 0.
 */
package unnamed;

public class ConfigBlock87 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, new IntValue(0), null };
    }
    
    public ConfigBlock87() {
        super(87, ConfigBlock87.defaults);
    }
}

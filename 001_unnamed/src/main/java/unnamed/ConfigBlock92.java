/*
 * Passes 92 to TreeNode; of seven shared default slots only slot 0 is set, to true.
 */
package unnamed;

public class ConfigBlock92 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { new BoolField(true), null, null, null, null, null, null };
    }
    
    public ConfigBlock92() {
        super(92, ConfigBlock92.defaults);
    }
}

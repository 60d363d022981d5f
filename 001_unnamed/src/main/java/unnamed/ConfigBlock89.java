/*
 * Passes 89 to TreeNode with a single shared default slot that is null.
 */
package unnamed;

public class ConfigBlock89 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null };
    }
    
    public ConfigBlock89() {
        super(89, ConfigBlock89.defaults);
    }
}

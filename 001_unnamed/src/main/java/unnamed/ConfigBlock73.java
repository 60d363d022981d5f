/*
 * Passes 73 to TreeNode with a shared four-slot default table that is entirely null.
 */
package unnamed;

public class ConfigBlock73 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, null, null, null };
    }
    
    public ConfigBlock73() {
        super(73, ConfigBlock73.defaults);
    }
}

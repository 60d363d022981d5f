/*
 * Passes 78 to TreeNode with a shared four-slot default table that is entirely null.
 */
package unnamed;

public class ConfigBlock78 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, null, null, null };
    }
    
    public ConfigBlock78() {
        super(78, ConfigBlock78.defaults);
    }
}

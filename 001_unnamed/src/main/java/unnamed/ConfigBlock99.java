/*
 * Passes 99 to TreeNode; of two shared default slots, slot 0 is null and slot 1 is an empty
 * string.
 */
package unnamed;

public class ConfigBlock99 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, new StringValue("") };
    }
    
    public ConfigBlock99() {
        super(99, ConfigBlock99.defaults);
    }
}

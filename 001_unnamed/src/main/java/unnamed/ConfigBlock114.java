/*
 * Passes 114 to TreeNode; shared defaults put false at slot 1 and an empty string at slot 3.
 */
package unnamed;

public class ConfigBlock114 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { null, new BoolField(false), null, new StringValue("") };
    }
    
    public ConfigBlock114() {
        super(114, ConfigBlock114.defaults);
    }
}

/*
 * Passes 91 to TreeNode; of nine shared default slots the first five hold 1.0, true, false, 0.0
 * and 0.0, and the last four are null.
 */
package unnamed;

public class ConfigBlock91 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { new DoubleValue(1.0), new BoolField(true), new BoolField(false), new DoubleValue(0.0), new DoubleValue(0.0), null, null, null, null };
    }
    
    public ConfigBlock91() {
        super(91, ConfigBlock91.defaults);
    }
}

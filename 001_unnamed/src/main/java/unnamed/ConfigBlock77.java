/*
 * Passes 77 to TreeNode with a single shared default, a Vector2 of 2.0 and 2.0.
 */
package unnamed;

public class ConfigBlock77 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { new Vector2(2.0f, 2.0f) };
    }
    
    public ConfigBlock77() {
        super(77, ConfigBlock77.defaults);
    }
}

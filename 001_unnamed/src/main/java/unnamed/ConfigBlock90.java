/*
 * Passes 90 to TreeNode; all four shared defaults are set: a zero Vector2, 0.0f, a unit Vector2
 * and another zero Vector2.
 */
package unnamed;

public class ConfigBlock90 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { new Vector2(0.0f, 0.0f), new FloatValue(0.0f), new Vector2(1.0f, 1.0f), new Vector2(0.0f, 0.0f) };
    }
    
    public ConfigBlock90() {
        super(90, ConfigBlock90.defaults);
    }
}

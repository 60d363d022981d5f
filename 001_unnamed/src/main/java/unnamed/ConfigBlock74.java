/*
 * Passes 74 to TreeNode; shared defaults give two zero Vector2 values and true in slots 0–2, then
 * five nulls.
 */
package unnamed;

public class ConfigBlock74 extends TreeNode
{
    private static final Property[] defaults;
    
    static {
        defaults = new Property[] { new Vector2(0.0f, 0.0f), new Vector2(0.0f, 0.0f), new BoolField(true), null, null, null, null, null };
    }
    
    public ConfigBlock74() {
        super(74, ConfigBlock74.defaults);
    }
}

package unnamed;

/**
 * Node of type 13.
 */
public class bz extends TreeNode {
    private static final Property[] defaults8 = {
        new Vector2(-1.0F, -1.0F)
    };

    /** 
     * Constructs a node with all fields
     * set to their defaults.
     */
    public bz() {
        // Slot 0 is written only when it differs from (-1, -1).
        super(13, defaults8);
    }
}

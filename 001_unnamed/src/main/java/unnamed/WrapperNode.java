/*
 * Adds a style slot, which SceneController fills with a painter, a text layer or a DirtyState.
 */
package unnamed;

public abstract class WrapperNode extends BaseNode {
    public Style style;
}

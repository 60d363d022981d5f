package unnamed;

/**
 * Abstract base for group nodes.
 */
public abstract class BaseGroup extends BaseNode
{
}

package unnamed;

/**
 * Abstract base for group nodes; a layer is added to or removed from them through onLayerEvent.
 */
public abstract class Callback extends BaseNode
{
}

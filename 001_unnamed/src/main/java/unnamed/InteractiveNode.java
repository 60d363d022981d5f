package unnamed;

/** The base of the pointer sensor nodes. */
public abstract class InteractiveNode extends BaseNode implements InteractionHandler {
}

package unnamed;

/** The base of the texture nodes. */
public abstract class ColorSpec extends BaseNode {
}

package unnamed;

/** The base of the geometry nodes made of coordinates. */
public abstract class ElementBase extends WrapperNode implements PaintSource {
}

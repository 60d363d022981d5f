package unnamed;

/** A geometry node, which a painter draws for a shape. */
public interface PaintSource {
}

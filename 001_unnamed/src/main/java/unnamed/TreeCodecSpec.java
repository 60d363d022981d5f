package unnamed;

/** The node and field coding that TreeCodec implements over the BitMath tables. */
public interface TreeCodecSpec {
}

package unnamed;

/** What an AttributeSink keeps for a stream, handed to the stream's Channel. */
public interface AttributeValue {
}

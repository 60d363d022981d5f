package unnamed;

/** A sound source that plays a stream. */
public interface StyledTextSource extends TextSource {
}

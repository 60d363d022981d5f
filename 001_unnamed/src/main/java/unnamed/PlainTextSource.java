package unnamed;

/** A sound source that plays a clip. */
public interface PlainTextSource extends TextSource {
}

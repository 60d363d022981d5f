package unnamed;

/** A node a sound plays from. */
public interface TextSource {
}

package unnamed;

/** A node that needs the MPEG-J engine. */
public interface Resource {
}

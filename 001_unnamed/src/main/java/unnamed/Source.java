package unnamed;

/** A field value that routes carry: the field classes implement the typed getters. */
public interface Source {
}

package unnamed;

/** An item of an MF field of nodes. */
public interface ElementDescriptor {

   BaseNode getValue();
}

/*
 * Collection that can be copied out as an ElementDescriptor array.
 */
package unnamed;

public interface ElementList extends ElementCollection {
    ElementDescriptor[] toArray();
}

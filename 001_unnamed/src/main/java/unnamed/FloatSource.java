package unnamed;

/**
 * FloatSource is an interface specifying
 * that a property evaluates into a float.
 */
public abstract interface FloatSource extends Source {
    /**
     * FloatProperty.process casts its source to this type and reads it here.
     */
    public float getValue();
}

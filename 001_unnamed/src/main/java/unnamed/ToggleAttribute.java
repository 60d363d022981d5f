/*
 * A behavior that holds one boolean, set from a BoolField property or copied from another
 * BoolProvider.
 */
package unnamed;

public final class ToggleAttribute extends ProcessingNode implements BoolProvider {
    public boolean enabled;

    public ToggleAttribute(BaseNode owner, int kind, int priority, int flags, String name) {
        super(owner, kind, priority, flags, (String) name);
    }

    public ToggleAttribute(BaseNode owner, int kind, int priority, int flags, String name, boolean enabled) {
        super(owner, kind, priority, flags, (String) name);
        this.enabled = enabled;
    }

    /**
     * A null property, or one that is not a BoolField, leaves the value unchanged.
     */
    public void apply(Property property) {
        if ((property != null) && ((property instanceof BoolField))) {
            enabled = ((BoolField) property).value;
        }
    }

    public boolean isSet() {
        return enabled;
    }

    /**
     * The source must be a BoolProvider; it is cast without a check.
     */
    public void process(Source source) {
        enabled = ((BoolProvider) source).isSet();
    }

    /**
     * Static reads that use the same casts, so property must be a BoolField.
     */
    public static boolean readFlag(Property property) {
        return ((BoolField) property).value;
    }

    public static boolean readFlagFrom(Source source) {
        return ((BoolProvider) source).isSet();
    }
}

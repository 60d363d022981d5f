/*
 * Holds one float that is replaced by a decoded FloatValue through apply or copied from another
 * FloatSource through process, and is itself readable as a FloatSource.
 */
package unnamed;

/**
 * FloatProperty encapsulates a property
 * storing only a single float.
 */
public final class FloatProperty extends ProcessingNode implements FloatSource{
    public float value;
    public FloatProperty(BaseNode _parent, int _id, int _archetypeId, int _sourceId, String _targetClass) {
        super(_parent, _id, _archetypeId, _sourceId, _targetClass);
    }
    public FloatProperty(BaseNode _parent, int _id, int _archetypeId, int _sourceId, String _targetClass,
                        float _value) {
        super(_parent, _id, _archetypeId, _sourceId, _targetClass);
        value = _value;
    }

    public void apply(Property newVal) {
        // A null update leaves the current value unchanged; a non-null argument that is not a
        // FloatValue throws ClassCastException.
        if (newVal != null)
			value = ((FloatValue)newVal).value;
    }
    public float getValue() {
        return value;
    }
    public void process(Source _src) {
        value = ((FloatSource)_src).getValue();
    }
}

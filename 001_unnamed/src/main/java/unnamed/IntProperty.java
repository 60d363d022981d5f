/*
 * Holds one int that is replaced by a decoded IntValue through apply or copied from another
 * IntSource through process, and is itself readable as an IntSource.
 */
package unnamed;

public final class IntProperty extends ProcessingNode implements IntSource {
    public int value;
    public IntProperty(BaseNode _parent, int _id, int _archetypeId, int _sourceId, String _targetClass) {
        super(_parent, _id, _archetypeId, _sourceId, _targetClass);
    }
    public IntProperty(BaseNode _parent, int _id, int _archetypeId, int _sourceId, String _targetClass,
                       int _value) {
        super(_parent, _id, _archetypeId, _sourceId, _targetClass);
        value = _value;
    }

    public void apply(Property newVal) {
        // Null leaves the value unchanged; an argument that is not an IntValue throws
        // ClassCastException.
        if (newVal != null)
			value = ((IntValue)newVal).value;
    }
    public int getValue() {
        return value;
    }
    public void process(Source _src) {
        value = ((IntSource)_src).getValue();
    }
}

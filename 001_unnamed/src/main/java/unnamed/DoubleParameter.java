/*
 * A processing node holding one double, set at construction, from a DoubleValue property or from a
 * DoubleValued source; the static helpers read the same values without a node.
 */
package unnamed;

public final class DoubleParameter extends ProcessingNode implements DoubleValued {

    public double value;

    public DoubleParameter(BaseNode parent, int x, int y, int align, String name) {
        super(parent, x, y, align, name);
    }

    public DoubleParameter(BaseNode parent, int x, int y, int align, String name, double val) {
        super(parent, x, y, align, name);
        value = val;
    }

    public void apply(Property cis) {
        // A null property keeps the current value; any other property must be a DoubleValue.
        if (cis!=null)
            value = ((DoubleValue)cis).value;
    }

    public double getValue() {
        return value;
    }

    public void process(Source dsProt) {
        value = ((DoubleValued)dsProt).getValue();
    }

    static public double readValue(Property cis) {
        return ((DoubleValue)cis).value;
    }

    static public double readValueFrom(Source dsProt) {
        return ((DoubleValued)dsProt).getValue();
    }

}

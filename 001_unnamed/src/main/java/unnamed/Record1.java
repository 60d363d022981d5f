/*
 * Node type 1 with seven slots: false, 1.0f, two 0.0 doubles, then three without defaults.
 */
package unnamed;

public class Record1 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new BoolField(false), new FloatValue(1.0f),
				new DoubleValue(0.0), new DoubleValue(0.0), null, null, null, };
	}

	public Record1() {
		super(1, Record1.fields);
	}
}

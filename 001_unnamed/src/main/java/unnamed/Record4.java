/*
 * Node type 4 with eight slots: an empty string, false, 1.0f, two 0.0 doubles, then three without
 * defaults.
 */
package unnamed;

public class Record4 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new StringValue(""), new BoolField(false),
				new FloatValue(1.0f), new DoubleValue(0.0), new DoubleValue(0.0),
				null, null, null, };
	}

	public Record4() {
		super(4, Record4.fields);
	}
}

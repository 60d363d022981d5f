/*
 * Node type 31 with eight slots: two true flags, the floats -1.0, -1.0 and 0.0, then three without
 * defaults.
 */
package unnamed;

public class Record31 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new BoolField(true), new BoolField(true),
				new FloatValue(-1.0f), new FloatValue(-1.0f),
				new FloatValue(0.0f), null, null, null, };
	}

	public Record31() {
		super(31, Record31.fields);
	}
}

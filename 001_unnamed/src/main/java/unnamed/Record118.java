/*
 * Node type 118 with nine slots: a list holding an empty value, the doubles -1.0 and 0.0, float
 * 1.0, the flags false, true, false and true, and one slot without a default.
 */
package unnamed;

public class Record118 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new ValueList(new FlexibleValue("")),
				new DoubleValue(-1.0), new DoubleValue(0.0),
				new FloatValue(1.0f), new BoolField(false),
				new BoolField(true), new BoolField(false), new BoolField(true),
				null, };
	}

	public Record118() {
		super(118, Record118.fields);
	}
}

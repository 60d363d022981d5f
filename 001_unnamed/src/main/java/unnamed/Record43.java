/*
 * Node type 43 with nine defaulted properties: lists holding "SERIF" and "BEGIN", an empty string,
 * "PLAIN", two 1.0 floats and three true flags.
 */
package unnamed;

public class Record43 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new ValueList(new StringValue("SERIF")),
				new BoolField(true), new ValueList(new StringValue("BEGIN")),
				new StringValue(""), new BoolField(true), new FloatValue(1.0f),
				new FloatValue(1.0f), new StringValue("PLAIN"),
				new BoolField(true), };
	}

	public Record43() {
		super(43, Record43.fields);
	}
}

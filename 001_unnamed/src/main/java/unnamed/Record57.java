/*
 * Node type 57 with seven slots: a true flag, the four-part vector (0, 0, 1, 0), the vector (0, 0,
 * 1) and an empty string, plus three without defaults.
 */
package unnamed;

public class Record57 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] {
				null,
				new BoolField(true),
				new Vector4(0.0f, 0.0f, 1.0f, 0.0f),
				new Vector3(0.0f, 0.0f, 1.0f),
				new StringValue(""),
				null,
				null, };
	}

	public Record57() {
		super(57, Record57.fields);
	}
}

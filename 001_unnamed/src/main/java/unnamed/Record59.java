/*
 * Node type 59 with four slots: the vector (0.8, 0.8, 0.8), false, one slot without a default, and
 * float 0.0.
 */
package unnamed;

public class Record59 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new Vector3Field(0.8f, 0.8f, 0.8f),
				new BoolField(false), null, new FloatValue(0.0f), };
	}

	public Record59() {
		super(59, Record59.fields);
	}
}

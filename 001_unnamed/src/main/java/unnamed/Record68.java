/*
 * Node type 68 with eight slots: two true flags, three zero two-part vectors, then three without
 * defaults.
 */
package unnamed;

public class Record68 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new BoolField(true), new BoolField(true),
				new Vector2(0.0f, 0.0f), new Vector2(0.0f, 0.0f),
				new Vector2(0.0f, 0.0f), null, null, null, };
	}

	public Record68() {
		super(68, Record68.fields);
	}
}

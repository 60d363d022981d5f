/*
 * Node type 48 with eleven slots; only the eighth and ninth have defaults, both true.
 */
package unnamed;

public class Record48 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, null, null, null, null,
				new BoolField(true), new BoolField(true), null, null, };
	}

	public Record48() {
		super(48, Record48.fields);
	}
}

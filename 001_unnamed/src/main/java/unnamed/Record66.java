/*
 * Node type 66 with three slots; the last two default to true.
 */
package unnamed;

public class Record66 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, new BoolField(true),
				new BoolField(true), };
	}

	public Record66() {
		super(66, Record66.fields);
	}
}

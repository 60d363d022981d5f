/*
 * Node type 18 with four property slots, none of them with a default.
 */
package unnamed;

public class Record18 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, null, };
	}

	public Record18() {
		super(18, Record18.fields);
	}
}

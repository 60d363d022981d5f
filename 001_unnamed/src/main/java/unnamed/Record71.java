/*
 * Node type 71 with two property slots, neither of them with a default.
 */
package unnamed;

public class Record71 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, };
	}

	public Record71() {
		super(71, Record71.fields);
	}
}

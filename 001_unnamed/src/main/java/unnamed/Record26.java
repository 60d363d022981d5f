/*
 * Node type 26 with four property slots, none of them with a default.
 */
package unnamed;

public class Record26 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, null, };
	}

	public Record26() {
		super(26, Record26.fields);
	}
}

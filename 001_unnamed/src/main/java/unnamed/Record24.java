/*
 * Node type 24 with a single property slot that has no default.
 */
package unnamed;

public class Record24 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, };
	}

	public Record24() {
		super(24, Record24.fields);
	}
}

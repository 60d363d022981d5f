/*
 * Node type 17 with a single property slot that has no default.
 */
package unnamed;

public class Record17 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, };
	}

	public Record17() {
		super(17, Record17.fields);
	}
}

/*
 * Node type 119 with six property slots, none of them with a default.
 */
package unnamed;

public class Record119 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, null, null, null, };
	}

	public Record119() {
		super(119, Record119.fields);
	}
}

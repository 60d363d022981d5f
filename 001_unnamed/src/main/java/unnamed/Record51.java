/*
 * Node type 51 with a single property slot that has no default.
 */
package unnamed;

public class Record51 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, };
	}

	public Record51() {
		super(51, Record51.fields);
	}
}

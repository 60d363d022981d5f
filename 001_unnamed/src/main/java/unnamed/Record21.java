/*
 * Node type 21 with four slots; only the third has a default, an empty string.
 */
package unnamed;

public class Record21 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, new StringValue(""), null, };
	}

	public Record21() {
		super(21, Record21.fields);
	}
}

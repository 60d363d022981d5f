/*
 * Node type 27 with three slots; only the middle one has a default, float 0.5.
 */
package unnamed;

public class Record27 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, new FloatValue(0.5f), null, };
	}

	public Record27() {
		super(27, Record27.fields);
	}
}

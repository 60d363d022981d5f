/*
 * Node type 50 with seven slots; only the sixth has a default, true.
 */
package unnamed;

public class Record50 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, null, null,
				new BoolField(true), null, };
	}

	public Record50() {
		super(50, Record50.fields);
	}
}

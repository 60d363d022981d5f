/*
 * Node type 15 with one property, a float defaulting to 1.0.
 */
package unnamed;

public class Record15 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new FloatValue(1.0f), };
	}

	public Record15() {
		super(15, Record15.fields);
	}
}

/*
 * Node type 110 with six defaults: two true flags, a zero vector and three float zeros.
 */
package unnamed;

public class Record110 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new BoolField(true), new BoolField(true),
				new Vector3Field(0.0f, 0.0f, 0.0f), new FloatValue(0.0f),
				new FloatValue(0.0f), new FloatValue(0.0f), };
	}

	public Record110() {
		super(110, Record110.fields);
	}
}

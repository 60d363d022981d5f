/*
 * Node type 11 with four slots; only the second has a default, a zero vector.
 */
package unnamed;

public class Record11 extends TreeNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, new Vector3Field(0.0f, 0.0f, 0.0f),
				null, null, };
	}

	public Record11() {
		super(11, Record11.fields);
	}
}

/*
 * Indexed node type 0 with seven slots; only the fourth has a default, an empty string.
 */
package unnamed;

public class Record0 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new StringValue(""), null,
				null, null, };
	}

	public Record0() {
		super(0, Record0.fields, 2);
	}
}

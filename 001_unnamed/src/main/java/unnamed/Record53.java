/*
 * Indexed node type 53 with extra argument 2 and six slots; the fourth defaults to the vector (-1,
 * -1).
 */
package unnamed;

public class Record53 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new Vector2(-1.0f, -1.0f),
				null, null, };
	}

	public Record53() {
		super(53, Record53.fields, 2);
	}
}

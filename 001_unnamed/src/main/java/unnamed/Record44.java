/*
 * Indexed node type 44 with extra argument 2 and seven slots; the fourth defaults to the vector
 * (-1, -1).
 */
package unnamed;

public class Record44 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new Vector2(-1.0f, -1.0f),
				null, null, null, };
	}

	public Record44() {
		super(44, Record44.fields, 2);
	}
}

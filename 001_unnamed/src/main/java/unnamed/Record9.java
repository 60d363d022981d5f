/*
 * Indexed node type 9 with extra argument 2 and six slots; only the fifth has a default, integer
 * 1.
 */
package unnamed;

public class Record9 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, null, new IntValue(1),
				null, };
	}

	public Record9() {
		super(9, Record9.fields, 2);
	}
}

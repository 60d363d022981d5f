/*
 * Indexed node type 7 with extra argument 2 and seven slots; the fourth and sixth default to
 * integer 1.
 */
package unnamed;

public class Record7 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new IntValue(1), null,
				new IntValue(1), null, };
	}

	public Record7() {
		super(7, Record7.fields, 2);
	}
}

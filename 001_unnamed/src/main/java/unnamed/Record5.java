/*
 * Indexed node type 5 with extra argument 2 and six slots; its defaults are double 0.0 and integer
 * 1.
 */
package unnamed;

public class Record5 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new DoubleValue(0.0),
				new IntValue(1), null, };
	}

	public Record5() {
		super(5, Record5.fields, 2);
	}
}

/*
 * Indexed node type 3 with ten slots and extra argument 4; its defaults include false, 1.0f, two
 * 0.0 doubles, integer 1 and float 0.0.
 */
package unnamed;

public class Record3 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { new BoolField(false), new FloatValue(1.0f),
				new DoubleValue(0.0), new DoubleValue(0.0), null,
				new IntValue(1), null, new FloatValue(0.0f), null, null, };
	}

	public Record3() {
		super(3, Record3.fields, 4);
	}
}

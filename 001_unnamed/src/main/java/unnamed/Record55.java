/*
 * Indexed node type 55 with extra argument 2 and fourteen slots. After three slots without
 * defaults come flags, a (-1, -1) vector, a list holding "BEGIN", and the floats 1.0 and 0.0.
 */
package unnamed;

public class Record55 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new BoolField(false),
				new Vector2(-1.0f, -1.0f), new BoolField(true),
				new ValueList(new StringValue("BEGIN")), new BoolField(true),
				new BoolField(true), new FloatValue(1.0f),
				new BoolField(false), new BoolField(false),
				new BoolField(true), new FloatValue(0.0f), };
	}

	public Record55() {
		super(55, Record55.fields, 2);
	}
}

/*
 * Indexed node type 6 with extra argument 2 and eight slots; its defaults are two empty strings
 * and integer 1.
 */
package unnamed;

public class Record6 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, new StringValue(""),
				new StringValue(""), null, new IntValue(1), null, };
	}

	public Record6() {
		super(6, Record6.fields, 2);
	}
}

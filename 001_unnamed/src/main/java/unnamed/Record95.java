package unnamed;

/** Node of type 95 (Valuator): 16 inputs and 16 outputs, one of each field type, then factors, offsets and sum. */
public class Record95 extends TreeNode {
	private static final Property[] fields = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new FloatValue(1.0f), new FloatValue(1.0f), new FloatValue(1.0f), new FloatValue(1.0f), new FloatValue(0.0f), new FloatValue(0.0f), new FloatValue(0.0f), new FloatValue(0.0f), new BoolField(false) };

	public Record95() {
		super(95, Record95.fields);
	}
}

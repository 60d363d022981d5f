/*
 * Indexed node type 45 with three slots that have no defaults and extra argument 2; the second
 * constructor also forwards an id, a SliceHeader and a Hashtable.
 */
package unnamed;

public class Record45 extends IndexedNode {
	private static final Property[] fields;
	static {
		fields = new Property[] { null, null, null, };
	}

	public Record45() {
		super(45, Record45.fields, 2);
	}

	public Record45(int id, SliceHeader context, java.util.Hashtable registry) {
		super(45, Record45.fields, 2, id, context, registry);
	}
}

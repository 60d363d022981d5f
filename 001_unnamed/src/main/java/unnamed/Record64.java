/*
 * Declares node type 64 with four fields, none given a default value.
 */
package unnamed;

/** Node of type 64 (OrderedGroup). */
public class Record64 extends IndexedNode {
	private static final Property[] fields = { null, null, null, null, };

	public Record64() {
		super(64, Record64.fields, 2);
	}
}

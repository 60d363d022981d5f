/*
 * Defines node type 56 with a table of six line-style names and three default properties: a zero
 * vector, integer 0 and float 1.0.
 */
package unnamed;

public class LineStyleRecord56 extends TreeNode {
	public static final String[] lineStyleNames;
	private static final Property[] fields;
	static {
		lineStyleNames = new String[] { "solid", "dash", "dot", "dash-dot",
				"dash-dash-dot", "dash-dot-dot", };
		fields = new Property[] { new Vector3Field(0.0f, 0.0f, 0.0f),
				new IntValue(0), new FloatValue(1.0f), };
	}

	public LineStyleRecord56() {
		super(56, LineStyleRecord56.fields);
	}
}

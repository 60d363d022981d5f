package ralridor.QTIDataModel;

/** A literal (leaf) of a boolean selection expression, such as a selection_metadata rule. */
public interface LiteralType {
}

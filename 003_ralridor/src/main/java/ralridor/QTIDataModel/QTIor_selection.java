package ralridor.QTIDataModel;

import java.util.Hashtable;
import ralridor.QTIDataModel.booleanExpressions.BoolExpType;

/** <code>&lt;or_selection&gt;</code>: one of the selection rules it holds is true. */
public class QTIor_selection extends QTIand_selection {


  public QTIor_selection() {
    super();
  }


  public static final String OR_SELECTION = "OR";

  public String getNameOperator() { return OR_SELECTION; }
  public String getBinOptor() { return OR_SELECTION; }

  /**
   * Tests selection_metadata, then the nested and, or and not selections, returning true at the
   * first that holds, so the rest are not evaluated. Null arrays are skipped, and with no rules at
   * all it returns false.
   */
  public boolean evaluate(QTIitem item, Hashtable oTable) {
    BoolExpType[][] ops = { getSelection_metadata(), getAnd_selection(), getOr_selection(), getNot_selection() };
    for (int i = 0; i < ops.length; i++)
      for (int j = 0; ops[i] != null && j < ops[i].length; j++)
        if (ops[i][j].evaluate(item, oTable))
          return true;
    return false;
  }
}

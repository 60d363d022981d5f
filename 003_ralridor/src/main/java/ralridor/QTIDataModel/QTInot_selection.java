/*
 * Negates the and_selection it extends, and reports itself as a one-operand NOT operator.
 */
package ralridor.QTIDataModel;

import java.util.Hashtable;
import ralridor.QTIDataModel.booleanExpressions.BoolExpType;

/** <code>&lt;not_selection&gt;</code>: negates the selection rule it holds. */
public class QTInot_selection extends QTIand_selection {


  public QTInot_selection() {
    super();
  }


  public static final String NOT_SELECTION = "NOT";

  /**
   * No binary operator, NOT as the unary one, and getExp gives the first operand.
   */
  public String getNameOperator() { return NOT_SELECTION; }
  public String getBinOptor() { return null; }
  public String getOneOptor() { return NOT_SELECTION; }
  public BoolExpType getExp() { return getExp1(); }

  public boolean evaluate(QTIitem item, Hashtable oTable) {
    // True exactly when the inherited evaluation is false.
    return !super.evaluate(item, oTable);
  }
}

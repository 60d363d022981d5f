package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;

/** <code>&lt;or&gt;</code>: one of the conditions it holds is true. */
public class QTIor extends QTIand {


  public QTIor() {
    super();
  }


  /**
   * Tests the nested not, and and or conditions first, then the variable tests, and returns true
   * at the first that holds, so later ones are not evaluated. With no conditions at all it returns
   * false.
   */
  public boolean evaluate(QTIresponse[] aResponses) {
    QTIand[][] ops = { getNot(), getAnd(), getOr() };
    for (int i = 0; i < ops.length; i++)
      for (int j = 0; ops[i] != null && j < ops[i].length; j++)
        if (ops[i][j].evaluate(aResponses))
          return true;
    // Null arrays, for tests that do not appear, are skipped by the ops[i] != null check in each
    // loop.
    QTIvar[][] vars = { getVarequal(), getVarlt(), getVarlte(), getVargt(), getVargte(), getVarsubset(), getVarsubstring(), getUnanswered() };
    for (int i = 0; i < vars.length; i++)
      for (int j = 0; vars[i] != null && j < vars[i].length; j++)
        if (vars[i][j].evaluate(aResponses))
          return true;
    return false;
  }
}

/*
 * Matches when a value given, after fold of QTIvarequal, contains the text after the same fold.
 */
package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;

/** <code>&lt;varsubstring&gt;</code>: a value contains the text. */
public class QTIvarsubstring extends QTIvarequal {


  public QTIvarsubstring() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return matches(aResponses, (value, given) -> fold(value).contains(fold(given)));
  }
}

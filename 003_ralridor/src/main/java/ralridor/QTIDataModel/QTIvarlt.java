package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.util.StringUtils;

/** <code>&lt;varlt&gt;</code>: a numeric value is less than the text. */
public class QTIvarlt extends QTIvar {


  public QTIvarlt() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return matches(aResponses, StringUtils::isLessThan);
  }
}

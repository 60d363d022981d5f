package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.util.StringUtils;

/** <code>&lt;vargt&gt;</code>: a numeric value is greater than the text. */
public class QTIvargt extends QTIvar {


  public QTIvargt() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return matches(aResponses, StringUtils::isGreatherThan);
  }
}

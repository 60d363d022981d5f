package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.util.StringUtils;

/** <code>&lt;vargte&gt;</code>: a numeric value is at least the text. */
public class QTIvargte extends QTIvar {


  public QTIvargte() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return matches(aResponses, StringUtils::isGreatherThanOrEquals);
  }
}

package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.util.StringUtils;

/** <code>&lt;varlte&gt;</code>: a numeric value is at most the text. */
public class QTIvarlte extends QTIvar {


  public QTIvarlte() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return matches(aResponses, StringUtils::isLessThanOrEquals);
  }
}

package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;

/** <code>&lt;unanswered&gt;</code>: no value was given for respident. */
public class QTIunanswered extends QTIvar {


  public QTIunanswered() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return getValues(aResponses).isEmpty();
  }
}

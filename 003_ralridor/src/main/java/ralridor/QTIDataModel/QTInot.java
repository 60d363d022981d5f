package ralridor.QTIDataModel;

import ralridor.QTIDataModel.results.QTIresponse;

/** <code>&lt;not&gt;</code>: negates the condition it holds. */
public class QTInot extends QTIand {


  public QTInot() {
    super();
  }


  public boolean evaluate(QTIresponse[] aResponses) {
    return !super.evaluate(aResponses);
  }
}

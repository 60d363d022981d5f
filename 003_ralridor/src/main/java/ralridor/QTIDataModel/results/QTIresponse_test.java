package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;response_test&gt;</code>: the item results of a whole test, one <code>&lt;result&gt;</code> per item. */
public class QTIresponse_test extends XMLObject {

  private QTIitem_result[] result;

  public QTIresponse_test() {
    super();
  }

  public QTIitem_result[] getResult() { return result; }
  public void setResult(QTIitem_result[] value) { result = value; }
}

package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;response_value&gt;</code>: one value given (text). */
public class QTIresponse_value extends XMLObject {


  public QTIresponse_value() {
    super();
  }

}

package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;order&gt;</code>: the order of the selected items, Sequential or Random. */
public class QTIorder extends XMLObject {

  private StringAttr order_type = new StringAttr("Sequential");

  public QTIorder() {
    super();
  }

  public StringAttr getOrder_type() { return order_type; }
  public void setOrder_type(StringAttr attr) { order_type = attr; }
}

/*
 * Pairs a response ident reference with the array of values given for it; both start null. The
 * evaluate methods of the var conditions take an array of these.
 */
package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;response&gt;</code>: the values given for one response ident. */
public class QTIresponse extends XMLObject {

  private StringAttr ident_ref;
  private QTIresponse_value[] response_value;

  public QTIresponse() {
    super();
  }

  public StringAttr getIdent_ref() { return ident_ref; }
  public void setIdent_ref(StringAttr attr) { ident_ref = attr; }
  public QTIresponse_value[] getResponse_value() { return response_value; }
  public void setResponse_value(QTIresponse_value[] value) { response_value = value; }
}

/*
 * Adds numtype, starting as Integer, to the label-ident response; every base-class member and
 * default carries over.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;

/** <code>&lt;response_num&gt;</code>: a numeric response. */
public class QTIresponse_num extends QTIresponse_lid {

  private StringAttr numtype = new StringAttr("Integer");

  public QTIresponse_num() {
    super();
  }

  public StringAttr getNumtype() { return numtype; }
  public void setNumtype(StringAttr attr) { numtype = attr; }
}

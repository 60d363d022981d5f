/*
 * Holds the three string attributes of a varinside condition (response ident, area type and an
 * index) in fields with getters and setters; unlike the other var conditions here it extends
 * XMLObject directly and has no evaluate method.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;varinside&gt;</code>: a point given lies inside the area of the text. */
public class QTIvarinside extends XMLObject {

  private StringAttr respident;
  private StringAttr areatype;
  private StringAttr sindex;

  public QTIvarinside() {
    super();
    // The field sindex is registered under the name index, so the two names differ.
    setNameMapping("sindex", "index");
  }

  public StringAttr getRespident() { return respident; }
  public void setRespident(StringAttr attr) { respident = attr; }
  public StringAttr getAreatype() { return areatype; }
  public void setAreatype(StringAttr attr) { areatype = attr; }
  public StringAttr getSindex() { return sindex; }
  public void setSindex(StringAttr attr) { sindex = attr; }
}

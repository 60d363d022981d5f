package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;response_extension&gt;</code>: a response of another kind; class names the VelviTo component, the content is kept verbatim. */
public class QTIresponse_extension extends XMLObject {

  private StringAttr sclass;

  public QTIresponse_extension() {
    super();
    setNameMapping("sclass", "class");
  }

  public StringAttr getSclass() { return sclass; }
  public void setSclass(StringAttr attr) { sclass = attr; }
}

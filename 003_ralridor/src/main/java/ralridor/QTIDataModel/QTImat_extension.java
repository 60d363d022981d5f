package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;mat_extension&gt;</code>: material in another format, kept verbatim (style is a VelviTo addition). */
public class QTImat_extension extends XMLObject {

  private StringAttr style;

  public QTImat_extension() {
    super();
  }

  public StringAttr getStyle() { return style; }
  public void setStyle(StringAttr attr) { style = attr; }
}

package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;render_extension&gt;</code>: a rendering of another kind, kept verbatim. */
public class QTIrender_extension extends XMLObject {


  /**
   * Declares no fields of its own; its content is whatever XMLObject keeps.
   */
  public QTIrender_extension() {
    super();
  }

}

package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;selection_number&gt;</code>: how many items a selection picks (text). */
public class QTIselection_number extends XMLObject {


  public QTIselection_number() {
    super();
  }

}

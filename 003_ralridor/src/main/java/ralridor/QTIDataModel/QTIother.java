package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;other&gt;</code>: the condition that holds when no other does. */
public class QTIother extends XMLObject {


  public QTIother() {
    super();
  }

}

/*
 * Models an element with no fields or attributes of its own.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

public class QTIduration extends XMLObject {
  public QTIduration() {
    super();
  }
}

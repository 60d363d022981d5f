package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;
import java.io.InputStream;

/** <code>&lt;sourcebank_ref&gt;</code>: names the object bank to select from, a QTI file at the classpath root like the tests. */
public class QTIsourcebank_ref extends XMLObject {


  public QTIsourcebank_ref() {
    super();
  }


  /** The items of the object bank; null if it cannot be read. */
  public QTIitem[] getItem() {
    try (InputStream in = QTIsourcebank_ref.class.getResourceAsStream("/" + getText().trim())) {
      QTIquestestinterop bank = new QTIquestestinterop();
      bank.fromXML(in);
      return bank.getObjectbank().getItem();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}

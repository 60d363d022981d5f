package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;
import ralridor.QTIDataModel.QTIitem;

/** <code>&lt;asi_description&gt;</code>: the item an item_result belongs to. */
public class QTIasi_description extends XMLObject {

  private QTIitem item;

  public QTIasi_description() {
    super();
  }

  /** Not written by default, as it leads back to the item that holds the result. */
  public QTIasi_description(QTIitem item) {
    this();
    this.item = item;
    setForGeneration(false);
  }

  public QTIitem getItem() { return item; }
  public void setItem(QTIitem value) { item = value; }
}

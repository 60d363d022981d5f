package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;
import ralridor.QTIDataModel.QTIitem;

/** <code>&lt;result&gt;</code>: the result of one item. */
public class QTIresult extends XMLObject {

  private QTIitem_result item_result;

  public QTIresult() {
    super();
  }

  /** A result for an item just presented; it is left out of the item's XML until set for generation. */
  public QTIresult(QTIitem item) {
    this();
    item_result = new QTIitem_result(item, "presented");
    setForGeneration(false);
  }

  public QTIitem_result getItem_result() { return item_result; }
  public void setItem_result(QTIitem_result value) { item_result = value; }
}

package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;
import ralridor.QTIDataModel.QTIitem;

/** <code>&lt;result&gt;</code>: the result of one item. */
public class QTIresult extends XMLObject {

  private QTIitem_result item_result;

  public QTIresult() {
    super();
  }

  /** A result for an item just presented, written after the item's own children. */
  public QTIresult(QTIitem item) {
    this();
    item_result = new QTIitem_result(item, "presented");
    setIndex(Integer.MAX_VALUE);
  }

  public QTIitem_result getItem_result() { return item_result; }
  public void setItem_result(QTIitem_result value) { item_result = value; }
}

/*
 * Holds the result of one item: the ident it refers to, a status, a description leading back to
 * the item, the responses and an outcomes holder. The second constructor fills the ident, status
 * and description from a QTIitem, the description being one that is not generated.
 */
package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;
import ralridor.QTIDataModel.QTIitem;

/** <code>&lt;item_result&gt;</code>: status, responses and scores of an item (status is a RalriDor addition). */
public class QTIitem_result extends XMLObject {

  private StringAttr ident_ref;
  private StringAttr status;
  private QTIasi_description asi_description;
  private QTIresponse[] response;
  /**
   * Created at once, so getOutcomes returns an object until it is replaced; the other fields start
   * null with the no-argument constructor.
   */
  private QTIoutcomes outcomes = new QTIoutcomes();

  public QTIitem_result() {
    super();
  }

  public QTIitem_result(QTIitem item, String status) {
    this();
    // Copies the ident's string into a new attribute instead of sharing the item's; item and its
    // ident must not be null.
    ident_ref = new StringAttr(item.getIdent().string());
    this.status = new StringAttr(status);
    asi_description = new QTIasi_description(item);
  }

  public StringAttr getIdent_ref() { return ident_ref; }
  public void setIdent_ref(StringAttr attr) { ident_ref = attr; }
  public StringAttr getStatus() { return status; }
  public void setStatus(StringAttr attr) { status = attr; }
  public QTIasi_description getAsi_description() { return asi_description; }
  public void setAsi_description(QTIasi_description value) { asi_description = value; }
  public QTIresponse[] getResponse() { return response; }
  public void setResponse(QTIresponse[] value) { response = value; }
  public QTIoutcomes getOutcomes() { return outcomes; }
  public void setOutcomes(QTIoutcomes value) { outcomes = value; }
}

/*
 * Holds one selection_ordering: a sequence type starting as Normal, optional selections, and an
 * order.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;selection_ordering&gt;</code>: rules that select and order items. */
public class QTIselection_ordering extends XMLObject {

  private StringAttr sequence_type = new StringAttr("Normal");
  private QTIqticomment qticomment;
  private QTIselection[] selection;
  /**
   * order starts as a new QTIorder rather than null, so callers can read it without a null check
   * unless it is set to null.
   */
  private QTIorder order = new QTIorder();

  public QTIselection_ordering() {
    super();
  }

  public StringAttr getSequence_type() { return sequence_type; }
  public void setSequence_type(StringAttr attr) { sequence_type = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIselection[] getSelection() { return selection; }
  public void setSelection(QTIselection[] value) { selection = value; }
  public QTIorder getOrder() { return order; }
  public void setOrder(QTIorder value) { order = value; }
}

/*
 * Root of a result report: an optional qticomment and the array of results, each a QTIresult
 * wrapping one item_result. Both fields start null until set.
 */
package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;qti_result_report&gt;</code>: the results of a test. */
public class QTIqti_result_report extends XMLObject {

  private ralridor.QTIDataModel.QTIqticomment qticomment;
  private QTIresult[] result;

  public QTIqti_result_report() {
    super();
  }

  public ralridor.QTIDataModel.QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(ralridor.QTIDataModel.QTIqticomment value) { qticomment = value; }
  public QTIresult[] getResult() { return result; }
  public void setResult(QTIresult[] value) { result = value; }
}

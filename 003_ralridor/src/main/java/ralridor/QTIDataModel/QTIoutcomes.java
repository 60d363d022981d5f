/*
 * Binds outcomes to one optional qticomment and to repeated decvar and interpretvar children, each
 * array in document order and null when absent.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;outcomes&gt;</code>: the scoring variables of resprocessing. */
public class QTIoutcomes extends XMLObject {

  private QTIqticomment qticomment;
  private QTIdecvar[] decvar;
  private QTIinterpretvar[] interpretvar;

  public QTIoutcomes() {
    super();
  }

  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIdecvar[] getDecvar() { return decvar; }
  public void setDecvar(QTIdecvar[] value) { decvar = value; }
  public QTIinterpretvar[] getInterpretvar() { return interpretvar; }
  public void setInterpretvar(QTIinterpretvar[] value) { interpretvar = value; }
}

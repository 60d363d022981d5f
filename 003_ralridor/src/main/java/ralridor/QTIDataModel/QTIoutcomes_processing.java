/*
 * Binds outcomes_processing: the scoremodel attribute, one qticomment and one outcomes child.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;outcomes_processing&gt;</code>: how an assessment's score is built. */
public class QTIoutcomes_processing extends XMLObject {

  /**
   * fromNode only sets attributes that are present, so an element without scoremodel keeps
   * SumofScores.
   */
  private StringAttr scoremodel = new StringAttr("SumofScores");
  private QTIqticomment qticomment;
  private QTIoutcomes outcomes;

  public QTIoutcomes_processing() {
    super();
  }

  public StringAttr getScoremodel() { return scoremodel; }
  public void setScoremodel(StringAttr attr) { scoremodel = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIoutcomes getOutcomes() { return outcomes; }
  public void setOutcomes(QTIoutcomes value) { outcomes = value; }
}

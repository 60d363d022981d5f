/*
 * Groups an item's scoring setup: the scoremodel attribute, the outcomes, and the response
 * conditions.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;resprocessing&gt;</code>: scoring variables and response conditions of an item. */
public class QTIresprocessing extends XMLObject {

  private StringAttr scoremodel;
  private QTIqticomment qticomment;
  private QTIoutcomes outcomes;
  /**
   * scoremodel has no default and stays null unless set; respcondition is null when no conditions
   * are given.
   */
  private QTIrespcondition[] respcondition;

  public QTIresprocessing() {
    super();
  }

  public StringAttr getScoremodel() { return scoremodel; }
  public void setScoremodel(StringAttr attr) { scoremodel = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIoutcomes getOutcomes() { return outcomes; }
  public void setOutcomes(QTIoutcomes value) { outcomes = value; }
  public QTIrespcondition[] getRespcondition() { return respcondition; }
  public void setRespcondition(QTIrespcondition[] value) { respcondition = value; }
}

/*
 * Holds one response condition: its condition variable, the setvar actions and feedback displays
 * tied to it, and a flag for whether processing goes on afterwards. It only stores these; no
 * evaluation logic lives here.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;respcondition&gt;</code>: a condition and what follows when it holds. */
public class QTIrespcondition extends XMLObject {

  private StringAttr title;
  /**
   * Starts as No. The field cannot be named continue because Java reserves that word, so the
   * constructor maps scontinue to the name continue.
   */
  private StringAttr scontinue = new StringAttr("No");
  private QTIqticomment qticomment;
  private QTIconditionvar conditionvar;
  private QTIsetvar[] setvar;
  private QTIdisplayfeedback[] displayfeedback;

  public QTIrespcondition() {
    super();
    setNameMapping("scontinue", "continue");
  }

  public StringAttr getTitle() { return title; }
  public void setTitle(StringAttr attr) { title = attr; }
  public StringAttr getScontinue() { return scontinue; }
  public void setScontinue(StringAttr attr) { scontinue = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIconditionvar getConditionvar() { return conditionvar; }
  public void setConditionvar(QTIconditionvar value) { conditionvar = value; }
  public QTIsetvar[] getSetvar() { return setvar; }
  public void setSetvar(QTIsetvar[] value) { setvar = value; }
  public QTIdisplayfeedback[] getDisplayfeedback() { return displayfeedback; }
  public void setDisplayfeedback(QTIdisplayfeedback[] value) { displayfeedback = value; }
}

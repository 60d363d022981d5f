/*
 * Binds the item element: the StringAttr fields to the ident, title, maxattempts and label
 * attributes, and the other declared fields to child elements, with the arrays as repeated ones.
 * XMLObject sets each field through the public setter named after it. Alongside, the item keeps
 * the state of a test being taken: setItemResult fills the result, addScore and setCorrectOrNot
 * work on its scores, and setFeedBackDisplayed, setFeedBackForResponse and restoreFeedBacks swap
 * the feedback array. The status and score methods read result, so it must be non-null first, for
 * example after setItemResult.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;
import java.util.Vector;
import ralridor.QTIDataModel.results.QTIitem_result;
import ralridor.QTIDataModel.results.QTIresult;
import ralridor.QTIDataModel.results.QTIscore;

/** <code>&lt;item&gt;</code>: a question, with its state while a test is taken (result, scores, feedback shown). */
public class QTIitem extends XMLObject {

  private StringAttr ident;
  private StringAttr title;
  private StringAttr maxattempts;
  private StringAttr label;
  private QTIqticomment qticomment;
  private QTIduration duration;
  private QTIitemmetadata itemmetadata;
  private QTIpresentation presentation;
  private QTIresprocessing[] resprocessing;
  private QTIitemfeedback[] itemfeedback;
  private QTIresult result;

  public QTIitem() {
    super();
  }

  public StringAttr getIdent() { return ident; }
  public void setIdent(StringAttr attr) { ident = attr; }
  public StringAttr getTitle() { return title; }
  public void setTitle(StringAttr attr) { title = attr; }
  public StringAttr getMaxattempts() { return maxattempts; }
  public void setMaxattempts(StringAttr attr) { maxattempts = attr; }
  public StringAttr getLabel() { return label; }
  public void setLabel(StringAttr attr) { label = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIduration getDuration() { return duration; }
  public void setDuration(QTIduration value) { duration = value; }
  public QTIitemmetadata getItemmetadata() { return itemmetadata; }
  public void setItemmetadata(QTIitemmetadata value) { itemmetadata = value; }
  public QTIpresentation getPresentation() { return presentation; }
  public void setPresentation(QTIpresentation value) { presentation = value; }
  public QTIresprocessing[] getResprocessing() { return resprocessing; }
  public void setResprocessing(QTIresprocessing[] value) { resprocessing = value; }
  public QTIitemfeedback[] getItemfeedback() { return itemfeedback; }
  public void setItemfeedback(QTIitemfeedback[] value) { itemfeedback = value; }
  public QTIresult getResult() { return result; }
  public void setResult(QTIresult value) { result = value; }

  /**
   * These three fields are never bound to XML. A Vector, an Object[] and a boolean are neither
   * XMLAttribute nor XMLObject types, so XMLObject's field scan skips them.
   */
  private Vector vFeedBackDisplayed;   // the itemfeedback chosen by response processing
  private Object[] savedFeedBack;      // the item's own itemfeedback while only the chosen one is set
  private boolean correct;

  /** Takes the responses, and the status if it has one, of a user's item_result. */
  public void setItemResult(QTIitem_result userResult) {
    // result is created only when missing, so an existing result keeps its other content; only the
    // response, and the status when one is given, are overwritten.
    if (result == null)
      result = new QTIresult(this);
    QTIitem_result own = result.getItem_result();
    own.setResponse(userResult.getResponse());
    // A user result without a status leaves the item's current status as it is.
    if (userResult.getStatus() != null)
      own.setStatus(userResult.getStatus());
  }

  /**
   * Both methods need result, its item_result and, for the getter, its status to be non-null.
   */
  public String getStatusValue() { return result.getItem_result().getStatus().string(); }
  public void setStatusValue(String status) { result.getItem_result().setStatus(new StringAttr(status)); }

  public QTIscore[] getScoreObjects() {
    QTIscore[] s = result.getItem_result().getOutcomes().getScore();
    // A null score array becomes an empty one, so callers can loop without a null check.
    return s == null ? new QTIscore[0] : s;
  }

  /** Adds a scoring variable; one of the same name is replaced. */
  public void addScore(QTIscore score) {
    // Example: with scores SCORE and BONUS, adding one named score drops the old SCORE (varnames
    // are compared ignoring case) and appends the new one, giving BONUS, score. A replaced score
    // therefore moves to the end.
    Vector v = new Vector();
    QTIscore[] s = getScoreObjects();
    for (int i = 0; i < s.length; i++)
      if (!s[i].getVarname().string().equalsIgnoreCase(score.getVarname().string()))
        v.addElement(s[i]);
    v.addElement(score);
    result.getItem_result().getOutcomes().setScore((QTIscore[]) v.toArray(new QTIscore[0]));
  }

  /** The item is correct when each of its scores reaches its maximum. */
  public void setCorrectOrNot() {
    QTIscore[] s = getScoreObjects();
    // With no scores the item is not correct. Example: max 2 and value 2 pass, but a score with
    // max 0 makes the item incorrect whatever its value.
    correct = s.length > 0;
    for (int i = 0; i < s.length; i++)
      correct &= s[i].getScore_max().getDoubleValue() > 0
          && s[i].getScore_value().getDoubleValue() >= s[i].getScore_max().getDoubleValue();
  }

  /**
   * The value from the last setCorrectOrNot call; false until that is called.
   */
  public boolean isCorrect() { return correct; }

  public void setFeedBackDisplayed(Vector feedback) { vFeedBackDisplayed = feedback; }

  /** Leaves only the feedback chosen for the response in the item, until restoreFeedBacks. */
  public void setFeedBackForResponse() {
    // The array is wrapped in a one-slot array so that a null itemfeedback can be saved too. On a
    // repeat call the first saved original is kept.
    if (savedFeedBack == null)
      savedFeedBack = new Object[] { itemfeedback };
    // toElement reads the fields directly, so XML written now holds only the chosen feedback, or
    // no itemfeedback at all when none was chosen.
    itemfeedback = vFeedBackDisplayed == null || vFeedBackDisplayed.isEmpty() ? null
        : (QTIitemfeedback[]) vFeedBackDisplayed.toArray(new QTIitemfeedback[0]);
  }

  public void restoreFeedBacks() {
    // Without an earlier save, nothing changes.
    if (savedFeedBack != null)
      itemfeedback = (QTIitemfeedback[]) savedFeedBack[0];
    savedFeedBack = null;
  }

  public String getXMLIdent() {
    // ident is joined through its toString(); string concatenation writes "null" when it is unset.
    return "<item ident=\"" + ident + "\"/>";
  }

  public String getXMLIdentAndTitle() {
    // A missing title is written as an empty attribute.
    return "<item ident=\"" + ident + "\" title=\"" + (title == null ? "" : title.string()) + "\"/>";
  }
}

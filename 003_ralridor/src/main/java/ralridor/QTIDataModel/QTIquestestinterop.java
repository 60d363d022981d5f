/*
 * Models the document root and decides which items a delivery uses. When an assessment is present,
 * item selection and the scoring algorithm come from it. Without one, the root's own sections and
 * items are treated as one unnamed section. The Hashtable given to getMyItems is handed down
 * unchanged to the selection code.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;
import java.util.Hashtable;
import java.util.Vector;

/** <code>&lt;questestinterop&gt;</code>: root of a QTI document (a test, an object bank, sections or items). */
public class QTIquestestinterop extends XMLObject {

  private QTIqticomment qticomment;
  private QTIcomment comment;
  private QTIobjectbank objectbank;
  private QTIassessment assessment;
  private QTIsection[] section;
  private QTIitem[] item;

  public QTIquestestinterop() {
    super();
  }

  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIcomment getComment() { return comment; }
  public void setComment(QTIcomment value) { comment = value; }
  public QTIobjectbank getObjectbank() { return objectbank; }
  public void setObjectbank(QTIobjectbank value) { objectbank = value; }
  public QTIassessment getAssessment() { return assessment; }
  public void setAssessment(QTIassessment value) { assessment = value; }
  public QTIsection[] getSection() { return section; }
  public void setSection(QTIsection[] value) { section = value; }
  public QTIitem[] getItem() { return item; }
  public void setItem(QTIitem[] value) { item = value; }

  /** The items to deliver, in order, after selection and ordering. */
  public Vector getMyItems(Hashtable oTable) {
    if (assessment != null)
      return assessment.getMyItems(oTable);
    QTIsection all = new QTIsection();
    all.setSection(section);
    all.setItem(item);
    return all.getMyItems(oTable);
  }

  /** The assessment's scoremodel, by default "SumofScores". */
  public String getScoringAlgorithm() {
    return assessment != null ? assessment.getScoringAlgorithm() : "SumofScores";
  }
}

/*
 * Holds the array of scores of an item result; the array starts null and setScore replaces it as a
 * whole.
 */
package ralridor.QTIDataModel.results;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;outcomes&gt;</code> of an item_result: its scores. */
public class QTIoutcomes extends XMLObject {

  private QTIscore[] score;

  public QTIoutcomes() {
    super();
  }

  public QTIscore[] getScore() { return score; }
  public void setScore(QTIscore[] value) { score = value; }
}

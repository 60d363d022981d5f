/*
 * Stores an item's solution: display attributes, with feedbackstyle starting as Complete, and an
 * array of solution material.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;solution&gt;</code>: the solution of an item (width and height as in hint). */
public class QTIsolution extends XMLObject {

  private StringAttr feedbackstyle = new StringAttr("Complete");
  /**
   * width and height have no default and stay null unless given, so readers must handle null.
   */
  private StringAttr width;
  private StringAttr height;
  private QTIqticomment qticomment;
  /**
   * Null when no material is given; each entry has the same content model as hint material.
   */
  private QTIsolutionmaterial[] solutionmaterial;

  public QTIsolution() {
    super();
  }

  public StringAttr getFeedbackstyle() { return feedbackstyle; }
  public void setFeedbackstyle(StringAttr attr) { feedbackstyle = attr; }
  public StringAttr getWidth() { return width; }
  public void setWidth(StringAttr attr) { width = attr; }
  public StringAttr getHeight() { return height; }
  public void setHeight(StringAttr attr) { height = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIsolutionmaterial[] getSolutionmaterial() { return solutionmaterial; }
  public void setSolutionmaterial(QTIsolutionmaterial[] value) { solutionmaterial = value; }
}

/*
 * Binds the itemfeedback element: ident, title and view as attributes, and flow_mat, material,
 * solution and hint as repeated children. Each array is filled in document order and stays null
 * when no such child appears. Text and unknown elements stay in the unmapped content and are
 * written back. Each child's parsed index lets toElement restore the order across the four arrays.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;itemfeedback&gt;</code>: feedback, hints or solutions of an item. */
public class QTIitemfeedback extends XMLObject {

  private StringAttr ident;
  private StringAttr title;
  private StringAttr view;
  private QTIflow_mat[] flow_mat;
  private QTImaterial[] material;
  private QTIsolution[] solution;
  private QTIhint[] hint;

  public QTIitemfeedback() {
    super();
  }

  public StringAttr getIdent() { return ident; }
  public void setIdent(StringAttr attr) { ident = attr; }
  public StringAttr getTitle() { return title; }
  public void setTitle(StringAttr attr) { title = attr; }
  public StringAttr getView() { return view; }
  public void setView(StringAttr attr) { view = attr; }
  public QTIflow_mat[] getFlow_mat() { return flow_mat; }
  public void setFlow_mat(QTIflow_mat[] value) { flow_mat = value; }
  public QTImaterial[] getMaterial() { return material; }
  public void setMaterial(QTImaterial[] value) { material = value; }
  public QTIsolution[] getSolution() { return solution; }
  public void setSolution(QTIsolution[] value) { solution = value; }
  public QTIhint[] getHint() { return hint; }
  public void setHint(QTIhint[] value) { hint = value; }
}

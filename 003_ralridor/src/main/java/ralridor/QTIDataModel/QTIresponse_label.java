/*
 * Describes one possible answer by its ident and other attributes, together with its content as
 * material, material references or flow material. No attribute has a default.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;response_label&gt;</code>: a possible answer; its text holds the area or value for hotspots and sliders. */
public class QTIresponse_label extends XMLObject {

  /**
   * Every attribute starts null, so a reader must test for null before calling string() on any of
   * them.
   */
  private StringAttr ident;
  private StringAttr rshuffle;
  private StringAttr rarea;
  private StringAttr rrange;
  private StringAttr labelrefid;
  /**
   * The three content arrays are independent of each other; any of them may be null when the label
   * has no content of that kind.
   */
  private QTImaterial[] material;
  private QTImaterial_ref[] material_ref;
  private QTIflow_mat[] flow_mat;

  public QTIresponse_label() {
    super();
  }

  public StringAttr getIdent() { return ident; }
  public void setIdent(StringAttr attr) { ident = attr; }
  public StringAttr getRshuffle() { return rshuffle; }
  public void setRshuffle(StringAttr attr) { rshuffle = attr; }
  public StringAttr getRarea() { return rarea; }
  public void setRarea(StringAttr attr) { rarea = attr; }
  public StringAttr getRrange() { return rrange; }
  public void setRrange(StringAttr attr) { rrange = attr; }
  public StringAttr getLabelrefid() { return labelrefid; }
  public void setLabelrefid(StringAttr attr) { labelrefid = attr; }
  public QTImaterial[] getMaterial() { return material; }
  public void setMaterial(QTImaterial[] value) { material = value; }
  public QTImaterial_ref[] getMaterial_ref() { return material_ref; }
  public void setMaterial_ref(QTImaterial_ref[] value) { material_ref = value; }
  public QTIflow_mat[] getFlow_mat() { return flow_mat; }
  public void setFlow_mat(QTIflow_mat[] value) { flow_mat = value; }
}

/*
 * Holds the attributes and children a response rendering shares: shuffle, minnumber and maxnumber
 * kept as string attributes, plus arrays of material, material references, response labels and
 * flow labels. The fib, hotspot and slider renderings extend it, so each inherits all of these
 * members.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;render_choice&gt;</code>: choices among labels; the other renderings extend it. */
public class QTIrender_choice extends XMLObject {

  /**
   * Unlike several subclass attributes, these three have no default and stay null until parsed or
   * set, so readers must check for null before calling string().
   */
  private StringAttr shuffle;
  private StringAttr minnumber;
  private StringAttr maxnumber;
  private QTImaterial[] material;
  private QTImaterial_ref[] material_ref;
  private QTIresponse_label[] response_label;
  private QTIflow_label[] flow_label;

  public QTIrender_choice() {
    super();
  }

  public StringAttr getShuffle() { return shuffle; }
  public void setShuffle(StringAttr attr) { shuffle = attr; }
  public StringAttr getMinnumber() { return minnumber; }
  public void setMinnumber(StringAttr attr) { minnumber = attr; }
  public StringAttr getMaxnumber() { return maxnumber; }
  public void setMaxnumber(StringAttr attr) { maxnumber = attr; }
  public QTImaterial[] getMaterial() { return material; }
  public void setMaterial(QTImaterial[] value) { material = value; }
  public QTImaterial_ref[] getMaterial_ref() { return material_ref; }
  public void setMaterial_ref(QTImaterial_ref[] value) { material_ref = value; }
  public QTIresponse_label[] getResponse_label() { return response_label; }
  public void setResponse_label(QTIresponse_label[] value) { response_label = value; }
  public QTIflow_label[] getFlow_label() { return flow_label; }
  public void setFlow_label(QTIflow_label[] value) { flow_label = value; }
}

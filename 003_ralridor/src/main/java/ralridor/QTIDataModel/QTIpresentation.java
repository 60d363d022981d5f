/*
 * Binds presentation: a label attribute, one qticomment, one flow, and repeated material,
 * material_ref and six kinds of response children. Each array is filled in document order and
 * stays null when no such child appears; text between the children that is only layout is dropped.
 * When written, the children are sorted by the index the parser gave them, so the source order
 * across the arrays is restored. An object built in code keeps index 0 and is placed before the
 * parsed ones.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;presentation&gt;</code>: what an item shows: one flow, or material and responses. */
public class QTIpresentation extends XMLObject {

  private StringAttr label;
  private QTIqticomment qticomment;
  /**
   * A single field: when several flow elements appear, each parsed one is set in turn, so the last
   * one is kept.
   */
  private QTIflow flow;
  private QTImaterial[] material;
  private QTImaterial_ref[] material_ref;
  private QTIresponse_lid[] response_lid;
  private QTIresponse_xy[] response_xy;
  private QTIresponse_str[] response_str;
  private QTIresponse_num[] response_num;
  private QTIresponse_grp[] response_grp;
  private QTIresponse_extension[] response_extension;

  public QTIpresentation() {
    super();
  }

  public StringAttr getLabel() { return label; }
  public void setLabel(StringAttr attr) { label = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIflow getFlow() { return flow; }
  public void setFlow(QTIflow value) { flow = value; }
  public QTImaterial[] getMaterial() { return material; }
  public void setMaterial(QTImaterial[] value) { material = value; }
  public QTImaterial_ref[] getMaterial_ref() { return material_ref; }
  public void setMaterial_ref(QTImaterial_ref[] value) { material_ref = value; }
  public QTIresponse_lid[] getResponse_lid() { return response_lid; }
  public void setResponse_lid(QTIresponse_lid[] value) { response_lid = value; }
  public QTIresponse_xy[] getResponse_xy() { return response_xy; }
  public void setResponse_xy(QTIresponse_xy[] value) { response_xy = value; }
  public QTIresponse_str[] getResponse_str() { return response_str; }
  public void setResponse_str(QTIresponse_str[] value) { response_str = value; }
  public QTIresponse_num[] getResponse_num() { return response_num; }
  public void setResponse_num(QTIresponse_num[] value) { response_num = value; }
  public QTIresponse_grp[] getResponse_grp() { return response_grp; }
  public void setResponse_grp(QTIresponse_grp[] value) { response_grp = value; }
  public QTIresponse_extension[] getResponse_extension() { return response_extension; }
  public void setResponse_extension(QTIresponse_extension[] value) { response_extension = value; }
}

/*
 * Holds what responses share: an ident, cardinality and timing attributes with defaults, question
 * material, and one field for each rendering kind. The group and numeric responses extend it, so
 * they inherit these members and defaults.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;response_lid&gt;</code>: a response given as label idents; the other response kinds extend it. */
public class QTIresponse_lid extends XMLObject {

  private StringAttr ident;
  /**
   * rcardinality starts as Single and rtiming as No; ident has no default and stays null until
   * set.
   */
  private StringAttr rcardinality = new StringAttr("Single");
  private StringAttr rtiming = new StringAttr("No");
  private QTImaterial[] material;
  private QTImaterial_ref[] material_ref;
  /**
   * Each rendering kind has its own field, and nothing here stops several being set at once; a
   * reader finds the rendering by testing which fields are non-null.
   */
  private QTIrender_choice render_choice;
  private QTIrender_hotspot render_hotspot;
  private QTIrender_slider render_slider;
  private QTIrender_fib render_fib;
  private QTIrender_extension render_extension;

  public QTIresponse_lid() {
    super();
  }

  public StringAttr getIdent() { return ident; }
  public void setIdent(StringAttr attr) { ident = attr; }
  public StringAttr getRcardinality() { return rcardinality; }
  public void setRcardinality(StringAttr attr) { rcardinality = attr; }
  public StringAttr getRtiming() { return rtiming; }
  public void setRtiming(StringAttr attr) { rtiming = attr; }
  public QTImaterial[] getMaterial() { return material; }
  public void setMaterial(QTImaterial[] value) { material = value; }
  public QTImaterial_ref[] getMaterial_ref() { return material_ref; }
  public void setMaterial_ref(QTImaterial_ref[] value) { material_ref = value; }
  public QTIrender_choice getRender_choice() { return render_choice; }
  public void setRender_choice(QTIrender_choice value) { render_choice = value; }
  public QTIrender_hotspot getRender_hotspot() { return render_hotspot; }
  public void setRender_hotspot(QTIrender_hotspot value) { render_hotspot = value; }
  public QTIrender_slider getRender_slider() { return render_slider; }
  public void setRender_slider(QTIrender_slider value) { render_slider = value; }
  public QTIrender_fib getRender_fib() { return render_fib; }
  public void setRender_fib(QTIrender_fib value) { render_fib = value; }
  public QTIrender_extension getRender_extension() { return render_extension; }
  public void setRender_extension(QTIrender_extension value) { render_extension = value; }
}

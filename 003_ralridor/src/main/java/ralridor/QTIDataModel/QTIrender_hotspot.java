/*
 * Extends the choice rendering with one attribute, showdraw, which starts as No and so is only
 * null if explicitly set to null.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;

/** <code>&lt;render_hotspot&gt;</code>: labels as areas of an image. */
public class QTIrender_hotspot extends QTIrender_choice {

  private StringAttr showdraw = new StringAttr("No");

  public QTIrender_hotspot() {
    super();
  }

  public StringAttr getShowdraw() { return showdraw; }
  public void setShowdraw(StringAttr attr) { showdraw = attr; }
}

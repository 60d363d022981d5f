/*
 * Binds material_ref to its linkrefid attribute; any other attribute or content is kept unmapped
 * and written back as it was read.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;material_ref&gt;</code>: a reference to material. */
public class QTImaterial_ref extends XMLObject {

  private StringAttr linkrefid;

  public QTImaterial_ref() {
    super();
  }

  public StringAttr getLinkrefid() { return linkrefid; }
  public void setLinkrefid(StringAttr attr) { linkrefid = attr; }
}

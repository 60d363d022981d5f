/*
 * Binds matimage's five attributes as StringAttr values. It has no child fields, so any content of
 * the element stays in the unmapped content, returned by getText() and written back by toXML.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;matimage&gt;</code>: an image. */
public class QTImatimage extends XMLObject {

  private StringAttr imagtype;
  private StringAttr label;
  private StringAttr uri;
  private StringAttr width;
  private StringAttr height;

  public QTImatimage() {
    super();
  }

  public StringAttr getImagtype() { return imagtype; }
  public void setImagtype(StringAttr attr) { imagtype = attr; }
  public StringAttr getLabel() { return label; }
  public void setLabel(StringAttr attr) { label = attr; }
  public StringAttr getUri() { return uri; }
  public void setUri(StringAttr attr) { uri = attr; }
  public StringAttr getWidth() { return width; }
  public void setWidth(StringAttr attr) { width = attr; }
  public StringAttr getHeight() { return height; }
  public void setHeight(StringAttr attr) { height = attr; }
}

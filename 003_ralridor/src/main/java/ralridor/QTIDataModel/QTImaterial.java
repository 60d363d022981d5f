/*
 * Binds a material element: the label and width attributes, one qticomment, and repeated mattext,
 * matemtext, matimage and mat_extension children, all filled in document order.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;material&gt;</code>: text, images and extension content (width is a VelviTo addition). */
public class QTImaterial extends XMLObject {

  private StringAttr label;
  private StringAttr width;
  private QTIqticomment qticomment;
  /**
   * mattext and matimage start as empty arrays. A parse without these children leaves them empty
   * rather than null, and an empty array writes no child. matemtext and mat_extension stay null
   * when absent.
   */
  private QTImattext[] mattext = new QTImattext[0];
  private QTImatemtext[] matemtext;
  private QTImatimage[] matimage = new QTImatimage[0];
  private QTImat_extension[] mat_extension;

  public QTImaterial() {
    super();
  }

  public StringAttr getLabel() { return label; }
  public void setLabel(StringAttr attr) { label = attr; }
  public StringAttr getWidth() { return width; }
  public void setWidth(StringAttr attr) { width = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTImattext[] getMattext() { return mattext; }
  public void setMattext(QTImattext[] value) { mattext = value; }
  public QTImatemtext[] getMatemtext() { return matemtext; }
  public void setMatemtext(QTImatemtext[] value) { matemtext = value; }
  public QTImatimage[] getMatimage() { return matimage; }
  public void setMatimage(QTImatimage[] value) { matimage = value; }
  public QTImat_extension[] getMat_extension() { return mat_extension; }
  public void setMat_extension(QTImat_extension[] value) { mat_extension = value; }
}

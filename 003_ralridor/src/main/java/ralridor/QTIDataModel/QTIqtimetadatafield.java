/*
 * Pairs one label with one entry; both start null and are read and written only through plain
 * getters and setters, with no checks on either.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;qtimetadatafield&gt;</code>: a label/entry pair. */
public class QTIqtimetadatafield extends XMLObject {

  private QTIfieldlabel fieldlabel;
  private QTIfieldentry fieldentry;

  public QTIqtimetadatafield() {
    super();
  }

  public QTIfieldlabel getFieldlabel() { return fieldlabel; }
  public void setFieldlabel(QTIfieldlabel value) { fieldlabel = value; }
  public QTIfieldentry getFieldentry() { return fieldentry; }
  public void setFieldentry(QTIfieldentry value) { fieldentry = value; }
}

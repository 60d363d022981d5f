/*
 * Binds objectbank: the ident attribute, one qticomment, and repeated qtimetadata, section and
 * item children. Each array holds its elements in document order and is null when there are none.
 * Sections and items interleaved in the source come back in the same order when written, since
 * toElement sorts the children by the index the parser gave them.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;objectbank&gt;</code>: a bank of sections and items to select from. */
public class QTIobjectbank extends XMLObject {

  private StringAttr ident;
  private QTIqticomment qticomment;
  private QTIqtimetadata[] qtimetadata;
  private QTIsection[] section;
  private QTIitem[] item;

  public QTIobjectbank() {
    super();
  }

  public StringAttr getIdent() { return ident; }
  public void setIdent(StringAttr attr) { ident = attr; }
  public QTIqticomment getQticomment() { return qticomment; }
  public void setQticomment(QTIqticomment value) { qticomment = value; }
  public QTIqtimetadata[] getQtimetadata() { return qtimetadata; }
  public void setQtimetadata(QTIqtimetadata[] value) { qtimetadata = value; }
  public QTIsection[] getSection() { return section; }
  public void setSection(QTIsection[] value) { section = value; }
  public QTIitem[] getItem() { return item; }
  public void setItem(QTIitem[] value) { item = value; }
}

/*
 * Keeps a list of metadata fields as an array that grows by one on each add; the getter returns
 * the stored array itself and the setter stores the given one.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;
import java.util.Arrays;

/** <code>&lt;qtimetadata&gt;</code>: a list of metadata fields. */
public class QTIqtimetadata extends XMLObject {

  private QTIqtimetadatafield[] qtimetadatafield;

  public QTIqtimetadata() {
    super();
  }

  public QTIqtimetadatafield[] getQtimetadatafield() { return qtimetadatafield; }
  public void setQtimetadatafield(QTIqtimetadatafield[] value) { qtimetadatafield = value; }

  public void addQtimetadatafield(QTIqtimetadatafield field) {
    // A null array is treated as empty, so the first add gives length 1; each add copies the whole
    // array into one a slot longer.
    QTIqtimetadatafield[] a = qtimetadatafield == null ? new QTIqtimetadatafield[0] : qtimetadatafield;
    a = Arrays.copyOf(a, a.length + 1);
    a[a.length - 1] = field;
    qtimetadatafield = a;
  }
}

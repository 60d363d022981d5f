/*
 * Binds itemmetadata to its repeated qtimetadata children and flattens their fields into a list of
 * labels and a list of entries.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;
import java.util.Vector;

/** <code>&lt;itemmetadata&gt;</code>: metadata of an item. */
public class QTIitemmetadata extends XMLObject {

  private QTIqtimetadata[] qtimetadata;

  public QTIitemmetadata() {
    super();
  }

  public QTIqtimetadata[] getQtimetadata() { return qtimetadata; }
  public void setQtimetadata(QTIqtimetadata[] value) { qtimetadata = value; }

  public String[] getMetadataNames() { return getFields(true); }
  public String[] getMetadataValues() { return getFields(false); }

  /**
   * Names and values come from the same walk, so entry i of one matches entry i of the other. Null
   * arrays are skipped and each text is trimmed. Example: qtimetadata with 2 and 1 fields give 3
   * names.
   */
  private String[] getFields(boolean labels) {
    Vector v = new Vector();
    for (int i = 0; qtimetadata != null && i < qtimetadata.length; i++) {
      QTIqtimetadatafield[] f = qtimetadata[i].getQtimetadatafield();
      for (int j = 0; f != null && j < f.length; j++)
        v.addElement((labels ? f[j].getFieldlabel().getText() : f[j].getFieldentry().getText()).trim());
    }
    return (String[]) v.toArray(new String[0]);
  }
}

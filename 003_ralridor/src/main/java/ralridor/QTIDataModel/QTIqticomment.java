/*
 * Maps the qticomment element onto the inherited XMLObject text binding.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;qticomment&gt;</code>: a comment (text). */
public class QTIqticomment extends XMLObject {


  public QTIqticomment() {
    super();
  }

}

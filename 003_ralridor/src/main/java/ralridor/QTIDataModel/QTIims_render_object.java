package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/**
 * 
 * This tool supports a very reduced interpretation of this element. Only QTIresponse_label is
 * supported (not material,...) 
 */
public class QTIims_render_object extends XMLObject {

  /**
   * Stays null until set. The setter keeps the caller's array itself, so later changes to that
   * array show through here.
   */
  private QTIresponse_label[] response_label;
  
  
  public QTIims_render_object() {
    super();
  }

  /**
   * Returns the response_label
   * @return QTIresponse_label[]
   */
  public QTIresponse_label[] getResponse_label() {
    return response_label;
  }

  /**
   * Sets the response_label
   * @param iresponse_labels The response_label to set
   */
  public void setResponse_label(QTIresponse_label[] iresponse_labels) {
    response_label = iresponse_labels;
  }

}

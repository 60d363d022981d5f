package ralridor.QTIDataModel;

/** <code>&lt;response_xy&gt;</code>: a response given as x-y coordinates. */
public class QTIresponse_xy extends QTIresponse_lid {


  /**
   * Subclassing QTIresponse_lid gives it render_hotspot and the other response fields.
   */
  public QTIresponse_xy() {
    super();
  }

}

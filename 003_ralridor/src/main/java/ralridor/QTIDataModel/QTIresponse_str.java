package ralridor.QTIDataModel;

/** <code>&lt;response_str&gt;</code>: a string response. */
public class QTIresponse_str extends QTIresponse_lid {


  /**
   * Being a QTIresponse_lid lets PresentationPanel render it through the same code.
   */
  public QTIresponse_str() {
    super();
  }

}

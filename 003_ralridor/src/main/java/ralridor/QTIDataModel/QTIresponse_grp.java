package ralridor.QTIDataModel;

/** <code>&lt;response_grp&gt;</code>: a response given as groups of labels. */
public class QTIresponse_grp extends QTIresponse_lid {


  public QTIresponse_grp() {
    super();
  }

}

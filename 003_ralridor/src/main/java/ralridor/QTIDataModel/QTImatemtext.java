package ralridor.QTIDataModel;

/** <code>&lt;matemtext&gt;</code>: emphasised text; it behaves like mattext. */
public class QTImatemtext extends QTImattext {


  public QTImatemtext() {
    super();
  }

}

package ralridor.QTIDataModel;

/** <code>&lt;solutionmaterial&gt;</code>: material of a solution; same content as hintmaterial. */
public class QTIsolutionmaterial extends QTIhintmaterial {


  public QTIsolutionmaterial() {
    super();
  }

}

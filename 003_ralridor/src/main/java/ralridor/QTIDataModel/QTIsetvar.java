package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/** <code>&lt;setvar&gt;</code>: sets (action Set) or changes (Add, ...) a scoring variable by its text. */
public class QTIsetvar extends XMLObject {

  private StringAttr varname = new StringAttr("SCORE");
  private StringAttr action = new StringAttr("Set");

  public QTIsetvar() {
    super();
  }

  public StringAttr getVarname() { return varname; }
  public void setVarname(StringAttr attr) { varname = attr; }
  public StringAttr getAction() { return action; }
  public void setAction(StringAttr attr) { action = attr; }
}

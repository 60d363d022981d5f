package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;
import java.util.Vector;
import java.util.function.BiPredicate;
import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.QTIDataModel.results.QTIresponse_value;

/** Base of the var* response conditions (not an element): the response respident and the value given by the text. */
public abstract class QTIvar extends XMLObject {

  private StringAttr respident;
  private StringAttr sindex;

  public QTIvar() {
    super();
    setNameMapping("sindex", "index");
  }

  public StringAttr getRespident() { return respident; }
  public void setRespident(StringAttr attr) { respident = attr; }
  public StringAttr getSindex() { return sindex; }
  public void setSindex(StringAttr attr) { sindex = attr; }

  public abstract boolean evaluate(QTIresponse[] aResponses);

  /** The non-empty values given for respident (only the index-th, counting from 1, when index is set). */
  protected Vector getValues(QTIresponse[] aResponses) {
    Vector v = new Vector();
    for (int i = 0; aResponses != null && i < aResponses.length; i++) {
      if (aResponses[i].getIdent_ref() == null || !aResponses[i].getIdent_ref().string().equals(respident.string()))
        continue;
      QTIresponse_value[] rv = aResponses[i].getResponse_value();
      for (int j = 0; rv != null && j < rv.length; j++)
        if (rv[j].getText() != null && !rv[j].getText().trim().equals("")
            && (sindex == null || Integer.parseInt(sindex.string().trim()) == j + 1))
          v.addElement(rv[j].getText().trim());
    }
    return v;
  }

  /** true when test holds for one of the values given and the condition's text. */
  protected boolean matches(QTIresponse[] aResponses, BiPredicate<String, String> test) {
    Vector v = getValues(aResponses);
    for (int i = 0; i < v.size(); i++)
      if (test.test((String) v.elementAt(i), getText().trim()))
        return true;
    return false;
  }
}

/*
 * Matches a response by case-aware equality through the base class's shared matching, folding both
 * sides with fold.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import ralridor.QTIDataModel.results.QTIresponse;

/** <code>&lt;varequal&gt;</code>: a value equals the text (ignoring case unless case="Yes"). */
public class QTIvarequal extends QTIvar {

  private StringAttr scase = new StringAttr("No");

  public QTIvarequal() {
    super();
    setNameMapping("scase", "case");
  }

  public StringAttr getScase() { return scase; }
  public void setScase(StringAttr attr) { scase = attr; }

  public boolean evaluate(QTIresponse[] aResponses) {
    return matches(aResponses, (value, given) -> fold(value).equals(fold(given)));
  }

  protected String fold(String s) {
    // Any case of Yes keeps the strings as given. Example: with No, "Paris" and "PARIS" both fold
    // to "paris" and match.
    return scase.string().equalsIgnoreCase("Yes") ? s : s.toLowerCase();
  }
}

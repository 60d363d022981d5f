/*
 * Tests whether the values given for a response, read by getValues of QTIvar, match the
 * comma-separated set in the text: with setmatch Partial they need only be a non-empty part of it,
 * otherwise each set must contain the other.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import java.util.Vector;
import ralridor.QTIDataModel.results.QTIresponse;
import ralridor.util.StringUtils;

/** <code>&lt;varsubset&gt;</code>: the values given are the comma-separated set of the text (setmatch Exact) or part of it (Partial). */
public class QTIvarsubset extends QTIvar {

  private StringAttr setmatch = new StringAttr("Exact");

  public QTIvarsubset() {
    super();
  }

  public StringAttr getSetmatch() { return setmatch; }
  public void setSetmatch(StringAttr attr) { setmatch = attr; }

  public boolean evaluate(QTIresponse[] aResponses) {
    Vector values = getValues(aResponses);
    Vector set = new Vector();
    // Entries are trimmed, so "a, b" gives the set {a, b}; comparison through containsAll is
    // case-sensitive.
    Vector parts = StringUtils.stringToVector(getText().trim(), ",");
    for (int i = 0; i < parts.size(); i++)
      set.addElement(((String) parts.elementAt(i)).trim());
    // An empty answer never matches, even in Partial mode.
    boolean subset = !values.isEmpty() && set.containsAll(values);
    // For the text "a, b", values {a} pass Partial but fail Exact; duplicates are ignored, so {a,
    // a, b} passes Exact.
    return setmatch.string().equalsIgnoreCase("Partial") ? subset : subset && values.containsAll(set);
  }
}
